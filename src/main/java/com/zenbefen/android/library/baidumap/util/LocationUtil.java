package com.zenbefen.android.library.baidumap.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

/**
 * Stand-in for the Baidu map library's location helper: there is no location service. The fix is
 * the location named in the app config (loaded into Variable at start); without coordinates the
 * request fails. The listener is told on the main thread.
 */
public class LocationUtil {

    public static void getLocation(Context context, final CurrentLocationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(Variable.LAT) || TextUtils.isEmpty(Variable.LNG)) {
                    listener.onReceiveLocationFail();
                } else {
                    listener.onReceiveLocationSuccess(new BDLocation());
                }
            }
        });
    }
}
