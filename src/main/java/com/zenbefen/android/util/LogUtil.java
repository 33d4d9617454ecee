/*
 * Writes error-level log lines under one fixed tag.
 */
package com.zenbefen.android.util;

import android.util.Log;

/** The app's log tag. */
public class LogUtil {

    private static final String TAG = "zenbefen";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
