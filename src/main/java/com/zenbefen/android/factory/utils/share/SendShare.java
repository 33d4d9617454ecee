/*
 * Stand-in for the share platforms' SDKs (WeChat, QQ, Weibo ...): sharing to a platform sends
 * Android's ACTION_SEND with the title, the text and the link, through the system chooser.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;

public class SendShare implements IShare {
    private final Activity activity;
    private final SharePlatform platform;
    private String platName;

    public SendShare(Activity activity, SharePlatform platform, String platName) {
        this.activity = activity;
        this.platform = platform;
        this.platName = platName;
    }

    @Override
    public SharePlatform getSharePlatform() {
        return platform;
    }

    @Override
    public String getPlatName() {
        return platName;
    }

    @Override
    public void setPlatName(String platName) {
        this.platName = platName;
    }

    @Override
    public void share(Bundle bundle) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title", ""));
        send.putExtra(Intent.EXTRA_TEXT, bundle.getString("content", "") + " " + bundle.getString("content_url", ""));
        activity.startActivity(Intent.createChooser(send, platName));
    }
}
