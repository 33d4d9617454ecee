package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.zenbefen.android.factory.utils.share.IShare;

/**
 * A function of the share panel (the row below the platforms).
 */
public abstract class BaseFunc implements IShare {
    /** Preferences holding the reading settings the panel sets. */
    public static final String SETTINGS = "share_settings";

    protected final Activity mActivity;
    private String platName;

    public BaseFunc(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public String getPlatName() {
        return platName;
    }

    @Override
    public void setPlatName(String platName) {
        this.platName = platName;
    }

    /** Lets the user pick one of the choices for a setting (stored as its index); then closes the panel. */
    protected void chooseSetting(final String key, String[] choices, int def) {
        final SharedPreferences prefs = mActivity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        new AlertDialog.Builder(mActivity)
                .setTitle(platName)
                .setSingleChoiceItems(choices, prefs.getInt(key, def), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putInt(key, which).apply();
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mActivity.finish();
                    }
                })
                .show();
    }
}
