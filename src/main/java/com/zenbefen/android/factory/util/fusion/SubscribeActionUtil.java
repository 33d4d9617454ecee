/*
 * Follows or unfollows a site. It first reports the current state to startSubscribe, then finds
 * the module's "subscribe" URL in the configuration and requests it with the site id and current
 * state appended. Every path after that ends in exactly one of subscribeSuccess or subscribeError.
 * A success carries the state the server reports, while an error carries the state from before the
 * request.
 */
package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.util.Map;

/**
 * Follows or unfollows a subscription account (site) through the "subscribe" API of the module named by
 * the bundle's sign. Bundle: sign, className, id (site_id), isSubsbried (followed now).
 */
public class SubscribeActionUtil {

    public static void goSubscribe(Context context, Bundle bundle, final ISubscribeCallback callback) {
        // If the bundle has no "isSubsbried" entry, the site counts as not followed.
        final boolean subscribed = bundle.getBoolean("isSubsbried", false);
        callback.startSubscribe(subscribed);
        Map<String, String> module = ConfigureUtils.getModuleData(bundle.getString("sign"));
        Map<String, String> api = module == null ? null : ConfigureUtils.toMap(module.get("api"));
        String url = api == null ? null : ConfigureUtils.getUrl(api, "subscribe");
        // A missing module, api map or URL ends here with an empty message, and no request is
        // sent.
        if (url == null || url.isEmpty()) {
            callback.subscribeError(subscribed, "");
            return;
        }
        // The parameters are appended with "&", so the configured URL must already carry a query
        // string. is_subscribe sends the state before the request, so a site that is followed now
        // sends "1".
        url += "&site_id=" + bundle.getString("id") + "&is_subscribe=" + (subscribed ? "1" : "0");
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only a reply with is_follow counts as success; its value "1" means followed,
                    // and anything else means not followed.
                    if (obj.has("is_follow")) {
                        callback.subscribeSuccess("1".equals(obj.optString("is_follow")), response);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reply that is not JSON or has no is_follow reports an error, passing the raw
                // reply and the old state.
                callback.subscribeError(subscribed, response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network failure leaves the state as it was before the request.
                callback.subscribeError(subscribed, error);
            }
        });
    }
}
