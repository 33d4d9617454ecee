package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.factory.R;

import org.json.JSONObject;

/**
 * Judges the server's replies. A reply is an error when it is a JSON object carrying ErrorCode or ErrorText.
 * The boolean argument says whether to toast an error's text (the two-argument forms do); empty data is
 * rejected without a toast.
 */
public class ValidateHelper {

    /** Valid: not empty, not "null", "[]" or "{}", and not an error. */
    public static boolean isValidData(Context context, String data) {
        return isValidData(context, data, true);
    }

    public static boolean isValidData(Context context, String data, boolean showToast) {
        String text = data == null ? "" : data.trim();
        if (text.isEmpty() || text.equals("null") || text.equals("[]") || text.equals("{}")) {
            return false;
        }
        return isHogeValidData(context, text, showToast);
    }

    /** Valid: not empty and not an error (an empty list is a valid answer). */
    public static boolean isHogeValidData(Context context, String data) {
        return isHogeValidData(context, data, true);
    }

    public static boolean isHogeValidData(Context context, String data, boolean showToast) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        String text = data.trim();
        if (text.startsWith("{") && (text.contains("\"ErrorCode\"") || text.contains("\"ErrorText\""))) {
            try {
                JSONObject obj = new JSONObject(text);
                if (obj.has("ErrorCode") || obj.has("ErrorText")) {
                    if (showToast) {
                        toast(context, obj.optString("ErrorText", obj.optString("ErrorCode")));
                    }
                    return false;
                }
            } catch (Exception e) {
                // not JSON: a plain answer
            }
        }
        return true;
    }

    /** Tells the user that a request failed. */
    public static void showFailureError(Activity activity, String error) {
        toast(activity, activity == null ? null : activity.getString(R.string.net_request_failure));
    }

    private static void toast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
