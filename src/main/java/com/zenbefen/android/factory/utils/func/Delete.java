package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.library.EventUtil;

/**
 * Delete: posts the delete event ("contribute6_delete") under the opening module's sign; the
 * opening screen deletes its content. Closes the panel.
 */
public class Delete extends BaseFunc {

    public Delete(Activity activity) {
        super(activity);
    }

    @Override
    public SharePlatform getSharePlatform() {
        return SharePlatform.SHARE_DELETE;
    }

    @Override
    public void share(Bundle bundle) {
        EventUtil.getInstance().post(bundle.getString("sign"), "contribute6_delete", null);
        mActivity.finish();
    }
}
