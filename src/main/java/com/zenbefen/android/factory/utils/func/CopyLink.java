/*
 * Share-panel function that copies the item's content_url to the system clipboard, confirms with a
 * toast and closes the panel activity.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.constants.SharePlatform;

/** Puts the share link (content_url) on the clipboard. */
public class CopyLink extends BaseFunc {

    public CopyLink(Activity activity) {
        super(activity);
    }

    @Override
    public SharePlatform getSharePlatform() {
        return SharePlatform.SHARE_COPYLINK;
    }

    @Override
    public void share(Bundle bundle) {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A bundle without content_url copies an empty string instead of failing.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", bundle.getString("content_url", "")));
        Toast.makeText(mActivity, R.string.share_link_copied, Toast.LENGTH_SHORT).show();
        // The toast is queued before finish, so it still appears after the panel closes.
        mActivity.finish();
    }
}
