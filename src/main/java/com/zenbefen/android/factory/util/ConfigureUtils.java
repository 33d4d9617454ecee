package com.zenbefen.android.factory.util;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app config (assets/app_config.json, loaded by BaseApplication): global attrs in config_map
 * (keys "attrs/..."), global APIs in api_map (keys "module/api"), and per module its data
 * (attrs as full "attrs/..." paths, plus name, sign, uniqueid and api as JSON text).
 */
public class ConfigureUtils {
    public static Map<String, String> config_map = new HashMap<>();
    public static Map<String, String> api_map = new HashMap<>();
    /** The content server address; "{server}" in API URLs is replaced by it. */
    public static String server = "";
    /** Sign of the module the launcher shows. */
    public static String home = "";

    private static final Map<String, Map<String, String>> modules = new LinkedHashMap<>();
    /** Module sign -> class-name stem (Activity <stem>Activity or Fragment <stem>Fragment). */
    static final Map<String, String> module_class = new HashMap<>();

    private static final String PACKAGE = "com.zenbefen.android.factory.";

    /** Fills the maps from the config text. */
    public static void loadConfig(String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        server = config.optString("server");
        home = config.optString("home");
        config_map.clear();
        api_map.clear();
        modules.clear();
        module_class.clear();
        flatten("attrs", config.optJSONObject("attrs"), config_map);
        JSONObject api = config.optJSONObject("api");
        if (api != null) {
            for (Iterator<String> it = api.keys(); it.hasNext(); ) {
                String module = it.next();
                Map<String, String> urls = toMap(api.getJSONObject(module).toString().replace("{server}", server));
                for (Map.Entry<String, String> e : urls.entrySet()) {
                    api_map.put(module + "/" + e.getKey(), e.getValue());
                }
            }
        }
        JSONObject mods = config.optJSONObject("modules");
        if (mods != null) {
            for (Iterator<String> it = mods.keys(); it.hasNext(); ) {
                String sign = it.next();
                JSONObject m = mods.getJSONObject(sign);
                Map<String, String> data = new HashMap<>();
                flatten("attrs", m.optJSONObject("attrs"), data);
                data.put("name", m.optString("name"));
                data.put("sign", sign);
                data.put("uniqueid", sign);
                JSONObject moduleApi = m.optJSONObject("api");
                data.put("api", (moduleApi == null ? "{}" : moduleApi.toString()).replace("{server}", server));
                modules.put(sign, data);
                module_class.put(sign, m.optString("class"));
            }
        }
    }

    private static void flatten(String prefix, JSONObject obj, Map<String, String> into) {
        if (obj == null) {
            return;
        }
        for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = obj.opt(key);
            if (value instanceof JSONObject) {
                flatten(prefix + "/" + key, (JSONObject) value, into);
            } else {
                into.put(prefix + "/" + key, String.valueOf(value));
            }
        }
    }

    /** The data of the module with this sign, or null for a sign the config does not have. */
    public static Map<String, String> getModuleData(String sign) {
        return sign == null ? null : modules.get(sign);
    }

    /** The value at the full path ("attrs/..."); def when the map lacks it or it is empty. */
    public static String getMultiValue(Map<String, String> map, String path, String def) {
        String value = map == null ? null : map.get(path);
        return TextUtils.isEmpty(value) ? def : value;
    }

    public static int getMultiNum(Map<String, String> map, String path, int def) {
        try {
            return Integer.parseInt(getMultiValue(map, path, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The colour ("#rrggbb") at the path; defColor when missing or not a colour. */
    public static int getMultiColor(Map<String, String> map, String path, String defColor) {
        try {
            return Color.parseColor(getMultiValue(map, path, defColor));
        } catch (IllegalArgumentException e) {
            return Color.parseColor(defColor);
        }
    }

    /** The URL of an API (it already holds a "?"); "" when the map lacks it. */
    public static String getUrl(Map<String, String> apiMap, String key) {
        String url = apiMap == null ? null : apiMap.get(key);
        return url == null ? "" : url;
    }

    /** The URL of an API with each param appended as "&k=v"; params may be null. */
    public static String getUrl(Map<String, String> apiMap, String key, Map<String, String> params) {
        StringBuilder url = new StringBuilder(getUrl(apiMap, key));
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return url.toString();
    }

    /** A JSON object's text as a flat map of strings (empty when it is not one). */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, obj.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            // not a JSON object: no entries
        }
        return map;
    }

    /**
     * The fragment of the module whose sign the bundle carries ("sign"), with the bundle (sign,
     * Constants.MENU_HEIGHT, HIDE_ACTIONBAR, outLink) as its arguments; null when the sign is not a
     * fragment module of this app.
     */
    public static Fragment getFragment(Bundle bundle) {
        Class<?> cls = getModuleClass(bundle.getString("sign"), "Fragment");
        if (cls == null) {
            return null;
        }
        try {
            Fragment fragment = (Fragment) cls.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }

    /** The module's class with this suffix ("Activity" or "Fragment"), or null when this app lacks it. */
    static Class<?> getModuleClass(String sign, String suffix) {
        String stem = module_class.get(sign);
        return TextUtils.isEmpty(stem) ? null : findClass(stem + suffix);
    }

    /** com.zenbefen.android.factory.<name>, or null when this app lacks it. */
    static Class<?> findClass(String name) {
        try {
            return Class.forName(PACKAGE + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A "more" module is one reached from the app's links rather than shown as the main menu
     * page; this app's only menu page is the home module.
     */
    public static boolean isMoreModule(String sign) {
        return !TextUtils.equals(sign, home);
    }

    /** Whether the app is built of several apps (config attrs/multiAppModel "1"). */
    public static boolean isMultiAppModle() {
        return "1".equals(config_map.get("attrs/multiAppModel"));
    }
}
