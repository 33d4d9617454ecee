/*
 * Share-panel function that toggles whether an item is collected, using ShareCollectionBean rows
 * keyed by content_id in the FinalDb from Util.getFinalDb. The id comes from the constructor,
 * while title, link and module sign come from the panel's bundle at share time. Each share shows a
 * toast and closes the panel.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.ShareCollectionBean;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Util;

/** Collects the item, or takes it out of the collection when it is in it (local database). */
public class ShareCollection extends BaseFunc {
    private final String id;

    public ShareCollection(Activity activity, String id) {
        super(activity);
        this.id = id;
    }

    /** Whether the item with this id is collected. */
    public static boolean isCollected(String id) {
        // Any row with this content_id counts, so duplicate rows still read as collected.
        return !Util.getFinalDb().findAllByWhere(ShareCollectionBean.class, "content_id=?", id).isEmpty();
    }

    @Override
    public SharePlatform getSharePlatform() {
        return SharePlatform.SHARE_COLLECTION;
    }

    @Override
    public void share(Bundle bundle) {
        if (isCollected(id)) {
            // Removes every row with this id, including any duplicates.
            Util.getFinalDb().deleteByWhere(ShareCollectionBean.class, "content_id=?", id);
            Toast.makeText(mActivity, R.string.share_collect_cancel, Toast.LENGTH_SHORT).show();
        } else {
            ShareCollectionBean bean = new ShareCollectionBean();
            bean.setContent_id(id);
            // Bundle keys that are missing are stored as null.
            bean.setTitle(bundle.getString("title"));
            bean.setContent_url(bundle.getString("content_url"));
            bean.setModule(bundle.getString("sign"));
            Util.getFinalDb().save(bean);
            Toast.makeText(mActivity, R.string.share_collect_success, Toast.LENGTH_SHORT).show();
        }
        mActivity.finish();
    }
}
