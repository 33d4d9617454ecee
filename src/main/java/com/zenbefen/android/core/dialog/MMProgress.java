/*
 * Shows a ProgressDialog with the given message and returns it as a plain Dialog, so the caller
 * keeps the handle and later passes it to dismissProgress.
 */
package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/** A modal "working…" dialog. */
public class MMProgress {

    public static Dialog showProgress(Context context, String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // When false, the Back key does not close the dialog.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /** Null-safe. */
    public static void dismissProgress(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
