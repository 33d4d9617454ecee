/*
 * Two static factories build and show platform AlertDialogs and report presses through one
 * OnDialogClick callback. showAlert is a plain confirmation with an optional icon; its listener
 * may be null and receives null for both the result and the field. showInputDialog wraps one
 * EditText and lets the listener prefill it before the dialog is built. It then passes the typed
 * text on OK and the field itself on cancel, so its listener is required.
 */
package com.zenbefen.android.factory.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.widget.EditText;

import com.zenbefen.android.factory.R;

/** Confirmation and one-line input dialogs. */
public class MMAlert {

    /**
     * One callback serves both dialog kinds; which arguments are null depends on the factory that
     * was used.
     */
    public interface OnDialogClick {
        /** OK: {@code result} is the typed text (null for a plain alert). */
        void onOkListener(String result);

        /**
         * The field is null from showAlert and the input field from showInputDialog, so a caller
         * can read or clear it.
         */
        void onCancelListener(EditText editText);

        /** Before the dialog shows: a chance to fill in the input. */
        void onClickPreListener(EditText editText);
    }

    /**
     * With cancelable false, the back key and outside taps cannot close the dialog, leaving the
     * two buttons as the only way out. A cancel by back key does not reach onCancelListener.
     */
    public static AlertDialog showAlert(Context context, Bitmap icon, String message, String title, String okText,
                                        String cancelText, final OnDialogClick listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOkListener(null);
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancelListener(null);
                        }
                    }
                });
        // With no icon, the title shows none.
        if (icon != null) {
            builder.setIcon(new BitmapDrawable(context.getResources(), icon));
        }
        // show() creates and displays the dialog in one step and returns it so the caller can
        // dismiss it later.
        return builder.show();
    }

    /** {@code inputType} 0 asks for a phone number, any other value is an InputType. */
    public static AlertDialog showInputDialog(Context context, Bitmap icon, String title, int inputType, final OnDialogClick listener) {
        final EditText editText = new EditText(context);
        // Input type 0 becomes phone input; any other value, e.g. InputType.TYPE_CLASS_NUMBER (2),
        // is used unchanged.
        editText.setInputType(inputType == 0 ? InputType.TYPE_CLASS_PHONE : inputType);
        // This runs before the dialog is built, so prefilled text is already in place when it
        // appears. The listener is used here without a null check.
        listener.onClickPreListener(editText);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(R.string.framework_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read at click time, so it is whatever the user typed; an
                        // empty field gives "".
                        listener.onOkListener(editText.getText().toString());
                    }
                })
                .setNegativeButton(R.string.framework_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelListener(editText);
                    }
                });
        if (icon != null) {
            builder.setIcon(new BitmapDrawable(context.getResources(), icon));
        }
        return builder.show();
    }
}
