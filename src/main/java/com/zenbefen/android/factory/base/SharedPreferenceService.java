/*
 * Shares one instance over the app's "framework_preferences" file, with typed reads that take
 * defaults and writes of strings and booleans. The first getInstance call builds it from whatever
 * context it gets, and later calls get the same object.
 */
package com.zenbefen.android.factory.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The small key/value store the screens keep flags and remembered input in (one
 * SharedPreferences file for the app).
 */
public class SharedPreferenceService {

    private static SharedPreferenceService instance;
    private final SharedPreferences preferences;

    private SharedPreferenceService(Context context) {
        // The application context is taken so the shared instance never holds on to the caller's
        // Activity.
        preferences = context.getApplicationContext().getSharedPreferences("framework_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first calls on different threads cannot each build an instance.
     */
    public static synchronized SharedPreferenceService getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceService(context);
        }
        return instance;
    }

    public String get(String key, String def) {
        return preferences.getString(key, def);
    }

    public boolean get(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void put(String key, String value) {
        // apply changes the in-memory values at once and writes the file in the background, so an
        // immediate get already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
