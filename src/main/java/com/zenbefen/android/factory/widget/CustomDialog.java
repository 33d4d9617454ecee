/*
 * Builds a platform Dialog in code: a white vertical column holding a title, a message and a row
 * of buttons. The constructor creates every view and keeps them in fields, so setTitle, setMessage
 * and addButton can fill them in any order before show. Each added button dismisses the dialog
 * before running its own listener.
 */
package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;

/** A dialog with a title, a message and a row of buttons; every button closes it. */
public class CustomDialog {

    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    /**
     * Buttons go into this row left to right, in the order addButton is called, and Gravity.END
     * pushes the row to the trailing edge.
     */
    private final LinearLayout buttonLayout;

    public CustomDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = Util.toDip(16);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        // Only the message gets vertical padding, which spaces it from the title above and the
        // buttons below.
        messageView.setPadding(0, pad, 0, pad);
        buttonLayout = new LinearLayout(context);
        buttonLayout.setGravity(Gravity.END);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttonLayout);
        dialog.setContentView(root);
    }

    public void setTitle(String title, int sizeSp) {
        titleView.setText(title);
        // The size is in scaled pixels, so it follows the user's font-size setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setMessage(String message, int sizeSp) {
        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /** {@code listener} may be null: the button then only closes the dialog. */
    public void addButton(String text, final View.OnClickListener listener) {
        // Buttons are plain text views with click handlers, so they carry no platform button
        // styling.
        TextView button = new TextView(buttonLayout.getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.parseColor("#ef4850"));
        int pad = Util.toDip(12);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closed when the listener runs, even
                // if the listener throws.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        buttonLayout.addView(button);
    }

    public void show() {
        dialog.show();
    }
}
