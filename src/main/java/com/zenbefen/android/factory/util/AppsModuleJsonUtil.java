/*
 * Turns the text of an app-list reply into groups of modules. Each array item becomes a
 * LifeModuleBean holding its name, its style and a list of ModuleBeans built from its modules
 * array. Missing text fields become "" through optString.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the "app_list" reply: an array of groups {name, module_style, modules[{name, icon,
 * module_id, outlink}]}.
 */
public class AppsModuleJsonUtil {

    /**
     * Returns null when the text is not a JSON array.
     */
    public static ArrayList<LifeModuleBean> getLifeModuleList(String json, Context context) {
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<LifeModuleBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                LifeModuleBean bean = new LifeModuleBean();
                bean.setName(obj.optString("name"));
                // When module_style is absent or cannot be read as a number, it falls back to 1.
                bean.setModule_style(obj.optInt("module_style", 1));
                ArrayList<ModuleBean> modules = new ArrayList<>();
                JSONArray moduleArray = obj.optJSONArray("modules");
                // A group without a modules array gets an empty list rather than null.
                for (int j = 0; moduleArray != null && j < moduleArray.length(); j++) {
                    JSONObject m = moduleArray.getJSONObject(j);
                    ModuleBean module = new ModuleBean();
                    module.setName(m.optString("name"));
                    module.setIcon(m.optString("icon"));
                    module.setModule_id(m.optString("module_id"));
                    module.setOutlink(m.optString("outlink"));
                    modules.add(module);
                }
                bean.setModules(modules);
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
