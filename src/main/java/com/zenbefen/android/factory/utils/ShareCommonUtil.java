package com.zenbefen.android.factory.utils;

import android.view.View;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.base.BaseApplication;

public class ShareCommonUtil {
    /** dp to px. */
    public static int toDip(int dp) {
        return (int) (dp * BaseApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Null-safe. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** The text that ends a shared text, naming this app. */
    public static String getShareClientName() {
        return BaseApplication.getInstance().getString(R.string.share_client_name);
    }
}
