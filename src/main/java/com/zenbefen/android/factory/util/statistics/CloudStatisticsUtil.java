/*
 * Reports content statistics events by writing them to the Android log under the tag
 * CloudStatistics; neither method sends anything over the network or returns a result.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.util.Log;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;

/**
 * Stand-in for the cloud content-statistics service: logs each event and sends nothing.
 */
public class CloudStatisticsUtil {

    private static final String TAG = "CloudStatistics";

    /**
     * The bean appears in the log through its toString.
     */
    public static void sendContent(Context context, CloudStatisticsShareBean bean, String event) {
        Log.i(TAG, "content event=" + event + " bean=" + bean);
    }

    /**
     * The duration arrives as text and is logged under the label seconds together with the event,
     * id, title and content type.
     */
    public static void sendDuraContent(Context context, String siteId, String id, String contentFromId, String title,
                                       String columnId, String columnName, String bundleId, String event,
                                       String duration, String contentType) {
        Log.i(TAG, "duration event=" + event + " id=" + id + " title=" + title + " seconds=" + duration
                + " type=" + contentType);
    }
}
