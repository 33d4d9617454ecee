/*
 * Static helpers built on the application instance: dp-to-px conversion using the system display
 * density, string and system-service lookups, view setters that tolerate null, and a reply cache
 * in a FinalDb keyed by URL. Two lazily made singletons, a main-looper Handler and the FinalDb,
 * sit behind synchronized getters, so concurrent first calls create only one of each. save and
 * find work as a pair: save keeps one row per URL, and find returns the first row stored for a
 * URL.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/** Small helpers every screen uses: sizes, strings, views, network state and the reply cache. */
public class Util {

    /**
     * Created on the first getFinalDb call and then reused for the life of the process.
     */
    private static FinalDb finalDb;
    /**
     * Created on the first getHandler call; the context argument plays no part in it.
     */
    private static Handler handler;

    /** dp to px (despite the name), e.g. 20 at density 3 gives 60. */
    public static int toDip(int dp) {
        // The int form goes through the float form, so both round the same way.
        return toDip((float) dp);
    }

    public static int toDip(float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 13 dp at
        // density 2.625 is 34.125, which gives 34, and 1 dp at density 1.5 gives 1.5 + 0.5 = 2.0,
        // so 2. Resources.getSystem gives the device density, not that of any one context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px, e.g. 40 at density 3 gives 120. */
    public static int dip2px(int dp) {
        return toDip((float) dp);
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    /** A main-thread Handler, so posts from any callback run on the main thread. */
    public static synchronized Handler getHandler(Context context) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static TextView getNewTextView(Context context) {
        return new TextView(context);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Hides the keyboard tied to the view's window, with no flags.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network when the manager or its info is null, so the result is false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            // null text is shown as "".
            textView.setText(text == null ? "" : text);
        }
    }

    /** Null-safe: a view that is not there is left alone. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** The reply cached under {@code url} (a DBListBean-type row), or null when none is. */
    public static Object find(FinalDb fdb, Class<?> cls, String url) {
        // The URL is bound as a query argument; if several rows share it, the first is taken.
        List<?> list = fdb.findAllByWhere(cls, "url=?", url);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** Caches {@code data} under {@code url}, replacing what was cached there before. */
    public static void save(FinalDb fdb, Class<?> cls, String data, String url) {
        try {
            // cls must be a DBListBean type with a no-argument constructor that can be reached; a
            // non-DBListBean class throws ClassCastException, which is not caught.
            DBListBean bean = (DBListBean) cls.newInstance();
            bean.setUrl(url);
            bean.setData(data);
            // Deleting before saving means repeated saves of one URL leave a single row, which is
            // the one find returns.
            fdb.deleteByWhere(cls, "url=?", url);
            fdb.save(bean);
        } catch (InstantiationException | IllegalAccessException e) {
            // A failure to create the row surfaces as IllegalArgumentException carrying the class
            // name.
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    public static synchronized FinalDb getFinalDb() {
        if (finalDb == null) {
            // Built on the application context, so the database does not depend on any one screen.
            finalDb = FinalDb.create(BaseApplication.getInstance());
        }
        return finalDb;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // This looks up the app's own package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package info cannot be read; getVersionName gives "" in that case.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /** "1" for a debug build, else "0". */
    public static String getDebug() {
        // The result is read from the FLAG_DEBUGGABLE bit of the app's ApplicationInfo.
        return (BaseApplication.getInstance().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0";
    }
}
