/*
 * Resolves string resources, by default through the application instance so callers without a
 * context can use them. It also sets a view's visibility, but only when the view exists.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.base.BaseApplication;

/** Resource and view helpers. */
public class ResourceUtils {

    public static String getString(int res) {
        return getString(BaseApplication.getInstance(), res);
    }

    public static String getString(Context context, int res) {
        return context.getString(res);
    }

    /** Null-safe. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
