package com.zenbefen.android.factory.login;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Stand-in for the sign-in module: there is no login screen, password or account server. A
 * sign-in request signs in the local user named in the "user" block of assets/app_config.json
 * at once (user id, token and mobile into Variable) and tells the listener.
 */
public class LoginUtil {

    private static LoginUtil instance;
    private final Context context;

    private LoginUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil(context);
        }
        return instance;
    }

    public void goLogin(String sign, ILoginListener listener) {
        goLogin(sign, null, listener);
    }

    /** {@code className} is the screen that asked; it plays no part here. */
    public void goLogin(String sign, String className, ILoginListener listener) {
        JSONObject user = readUser();
        Variable.SETTING_USER_ID = user.optString("id");
        Variable.SETTING_USER_TOKEN = user.optString("token");
        Variable.SETTING_USER_MOBILE = user.optString("mobile");
        if (listener != null) {
            listener.onLoginSuccess(context);
        }
    }

    private JSONObject readUser() {
        try (InputStream in = context.getAssets().open("app_config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8")).getJSONObject("user");
        } catch (Exception e) {
            throw new IllegalStateException("app_config.json has no readable \"user\" block", e);
        }
    }

    /** Sign-in events go over the app's event bus. */
    public void register(Object subscriber) {
        EventUtil.getInstance().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventUtil.getInstance().unregister(subscriber);
    }
}
