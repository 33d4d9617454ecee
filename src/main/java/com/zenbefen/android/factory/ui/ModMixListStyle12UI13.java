package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modmixliststyle13.R;

/**
 * Mixed list 12 row, css_id 13: one picture on the right, with brief.
 */
public class ModMixListStyle12UI13 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI13(Context context, ViewGroup parent) {
        super(context, inflate(context, R.layout.mix12_ui_right_pic, parent));
    }

    @Override
    public void setImageSize() {
        setRightPicSize();
    }
}
