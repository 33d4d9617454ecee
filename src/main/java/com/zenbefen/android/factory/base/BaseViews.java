package com.zenbefen.android.factory.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.HashMap;
import java.util.Map;

/** What the base screens share: reading a module's config and placing the action bar. */
final class BaseViews {

    private BaseViews() {
    }

    /** The module's config; an unknown sign gives an empty map so lookups use their defaults. */
    static Map<String, String> moduleData(String sign) {
        Map<String, String> data = ConfigureUtils.getModuleData(sign);
        return data != null ? data : new HashMap<String, String>();
    }

    static Map<String, String> apiData(Map<String, String> module_data) {
        Map<String, String> data = ConfigureUtils.toMap(module_data.get("api"));
        return data != null ? data : new HashMap<String, String>();
    }

    /** Title from the module name, colours from the module or app config. */
    static void initActionBar(HogeActionBar actionBar, Map<String, String> module_data) {
        String name = module_data.get("name");
        actionBar.setTitle(name != null ? name : "");
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
    }

    static void initActionBarColor(HogeActionBar actionBar, Map<String, String> module_data) {
        String colorScheme = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850");
        String navBar = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", colorScheme);
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", navBar));
    }

    /**
     * Puts the content below the bar ({@code below}) or under it (the bar is drawn over the top of
     * the content).
     */
    static ViewGroup wrap(Context context, HogeActionBar actionBar, View content, boolean below) {
        detach(actionBar);
        detach(content);
        ViewGroup root;
        if (below) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(actionBar);
            layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            root = layout;
        } else {
            FrameLayout layout = new FrameLayout(context);
            layout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.addView(actionBar);
            root = layout;
        }
        root.setBackgroundColor(Color.WHITE);
        return root;
    }

    static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
