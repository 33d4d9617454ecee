/* Stand-in for the share SDK's platform list: the platforms offered, each sent as Android's ACTION_SEND (SendShare). */
package com.zenbefen.android.factory.utils;

import android.app.Activity;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.SendShare;

import java.util.ArrayList;

public class ShareUtils {
    /** The platforms this app shares to (each through the ACTION_SEND stand-in). */
    public static ArrayList<IShare> getSharePlats(Activity activity) {
        ArrayList<IShare> plats = new ArrayList<>();
        plats.add(new SendShare(activity, SharePlatform.SHARE_WEIXINFRIEND, "微信"));
        plats.add(new SendShare(activity, SharePlatform.SHARE_WEIXINTIMELINE, "朋友圈"));
        plats.add(new SendShare(activity, SharePlatform.SHARE_QQ, "QQ"));
        plats.add(new SendShare(activity, SharePlatform.SHARE_SINA, "微博"));
        return plats;
    }
}
