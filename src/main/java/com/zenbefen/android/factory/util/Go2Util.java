package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.factory.CompShareStyle9Activity;
import com.zenbefen.android.factory.MainActivity;
import com.zenbefen.android.factory.R;

import java.util.Map;

/**
 * The one navigator. A link is "sign/ClassName?k=v&..." (join makes it): a class name opens
 * com.zenbefen.android.factory.<ClassName>Activity; a bare module sign opens that module's class
 * from the config (an Activity, or a Fragment hosted in MainActivity); an http(s) outlink opens
 * with ACTION_VIEW. The sign, the link's params and the bundle go into the extras (which the base
 * classes read as their bundle). A target this app lacks shows a short toast and nothing else.
 */
public class Go2Util {

    /** "sign/className?k=v&..." ("sign?k=v" without a class name; "&" when the link has a "?"). */
    public static String join(String sign, String className, Map<String, String> params) {
        StringBuilder link = new StringBuilder(sign == null ? "" : sign);
        if (!TextUtils.isEmpty(className)) {
            link.append('/').append(className);
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                link.append(link.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return link.toString();
    }

    /** Opens outlink when it is non-empty, else link. */
    public static void goTo(Context context, String link, String outlink, String unused, Bundle bundle) {
        String target = TextUtils.isEmpty(outlink) ? link : outlink;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
            return;
        }
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        int slash = path.indexOf('/');
        String sign = slash < 0 ? path : path.substring(0, slash);
        String className = slash < 0 ? "" : path.substring(slash + 1);
        Bundle extras = new Bundle();
        if (bundle != null) {
            extras.putAll(bundle);
        }
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    extras.putString(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
                }
            }
        }
        extras.putString("sign", sign);
        Class<?> cls;
        if (!TextUtils.isEmpty(className)) {
            cls = ConfigureUtils.findClass(className + "Activity");
        } else {
            cls = ConfigureUtils.getModuleClass(sign, "Activity");
            if (cls == null && ConfigureUtils.getModuleClass(sign, "Fragment") != null) {
                // a fragment module: hosted by the launcher Activity
                cls = MainActivity.class;
            }
        }
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            notInApp(context);
            return;
        }
        start(context, new Intent(context, cls).putExtras(extras));
    }

    /** The share panel (CompShareStyle9Activity) with the bundle's flags and content. */
    public static void goShareActivity(Context context, String sign, Bundle bundle, Map<String, String> params) {
        Bundle extras = new Bundle();
        if (bundle != null) {
            extras.putAll(bundle);
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                extras.putString(e.getKey(), e.getValue());
            }
        }
        extras.putString("sign", sign);
        start(context, new Intent(context, CompShareStyle9Activity.class).putExtras(extras));
    }

    /** The comment module is not part of this app. */
    public static void goToComment(Context context, String sign, boolean write, Bundle bundle) {
        notInApp(context);
    }

    /** The camera module is not part of this app. */
    public static void goCamera(Context context, String sign, int a, int maxSeconds, int b, boolean c, boolean d,
                                boolean e, int count, boolean f, String returnClassName, boolean g, boolean h, boolean i) {
        notInApp(context);
    }

    public static void startDetailActivity(Context context, String sign, String className, Map<String, String> params,
                                           Bundle bundle) {
        goTo(context, join(sign, className, params), "", "", bundle);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void notInApp(Context context) {
        Toast.makeText(context, context.getString(R.string.start_not_in_app), Toast.LENGTH_SHORT).show();
    }
}
