/*
 * Runs at app start: reads assets/app_config.json as UTF-8, hands it to ConfigureUtils and copies
 * the optional location block into Variable, then fills Variable with screen size, main colour,
 * default count and share links. The config must load before the values read back from
 * ConfigureUtils, and any failure to read or parse it stops start-up with an
 * IllegalStateException.
 */
package com.zenbefen.android.factory.base;

import android.app.Application;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The Application: loads the app config (assets/app_config.json) into ConfigureUtils and sets
 * the Variable values from the display and the config.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this application from here on.
        instance = this;
        try {
            String json = readAsset("app_config.json");
            ConfigureUtils.loadConfig(json);
            JSONObject location = new JSONObject(json).optJSONObject("location");
            if (location != null) {
                // optString gives an empty string for a missing key; the city fills two variables.
                Variable.LOCATION_CITY_NAME = location.optString("city");
                Variable.MIX8_CITY_NAME = location.optString("city");
                Variable.LOCATION_DISTRICT_NAME = location.optString("district");
                Variable.LOCATION_ADDRESS = location.optString("address");
                Variable.LAT = location.optString("lat");
                Variable.LNG = location.optString("lng");
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load assets/app_config.json", e);
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        // Falls back to "#ef4850" when the config has no colour scheme.
        Variable.MAIN_COLOR = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850");
        Variable.DEFAULT_COUNT = 20;
        Variable.SHARE_Default_Link = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareDefaultLink", "");
        // Read only after loadConfig has run on the config.
        Variable.SHARE_URL_DEFAULT = ConfigureUtils.server + "/";
    }

    private String readAsset(String name) throws IOException {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies 4096-byte chunks until read returns -1 at the end of the asset.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decoded once from all the bytes, so a multi-byte character split across two chunks
            // still decodes right.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
