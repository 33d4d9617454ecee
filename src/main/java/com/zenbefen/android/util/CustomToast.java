package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public class CustomToast {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, 0);
    }

    /**
     * {@code type}: 0 plain, 100 error or offline, 101 failure, 102 success; errors and failures
     * stay longer on screen.
     */
    public static void showToast(Context context, String msg, int type) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg,
                type == 100 || type == 101 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
