package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.library.EventUtil;

/**
 * Report: posts the report event ("contribute6_report", with the panel's bundle and its report_*
 * keys) under the opening module's sign; the opening screen opens the report form. Closes the panel.
 */
public class NewReport extends BaseFunc {

    public NewReport(Activity activity) {
        super(activity);
    }

    @Override
    public SharePlatform getSharePlatform() {
        return SharePlatform.SHARE_NEW_REPORT;
    }

    @Override
    public void share(Bundle bundle) {
        EventUtil.getInstance().post(bundle.getString("sign"), "contribute6_report", bundle);
        mActivity.finish();
    }
}
