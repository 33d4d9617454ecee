package com.zenbefen.android.factory.util.extend;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;

/** Keeps the last opened copy of each content item (its JSON) by id, for history features. */
public class ExtendDBUtil {

    public static void update(String json, String id) {
        BaseApplication.getInstance().getSharedPreferences("framework_extend_db", Context.MODE_PRIVATE)
                .edit().putString(id, json).apply();
    }
}
