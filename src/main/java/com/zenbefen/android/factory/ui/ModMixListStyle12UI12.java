package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modmixliststyle13.R;

/**
 * Mixed list 12 row, css_id 12: picture story: one picture on the right.
 */
public class ModMixListStyle12UI12 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI12(Context context, ViewGroup parent) {
        super(context, inflate(context, R.layout.mix12_ui_right_pic, parent));
    }

    @Override
    public void setImageSize() {
        setRightPicSize();
    }
}
