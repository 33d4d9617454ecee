package com.zenbefen.android.factory.util;

import android.content.Context;
import android.util.Log;

import com.zenbefen.android.factory.bean.ListVideoBean;

/**
 * Stand-in for the list-video statistics of style list 3: what the player reports when it is torn
 * down is only logged (this app sends no statistics).
 */
public class StyleListUtil {
    private static final String TAG = "StyleListUtil";

    public static void onVideoStatisticsAction(Context context, ListVideoBean bean, long position) {
        Log.d(TAG, "list video " + bean.getId() + " stopped at " + position + " ms");
    }

    public static void onWatchAction(ListVideoBean bean) {
        Log.d(TAG, "list video " + bean.getId() + " watched " + bean.getCurrentPercent() + "%");
    }
}
