package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the third-party statistics SDKs: logs the event and sends nothing.
 */
public class ThirdStatisticsUtil {

    private static final String TAG = "ThirdStatistics";

    public static void onListVideoPlayAction(Context context, Bundle bundle) {
        Log.i(TAG, "list video play id=" + (bundle == null ? null : bundle.getString("id")));
    }
}
