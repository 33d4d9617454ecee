package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modmixliststyle13.R;

/**
 * Mixed list 12 row, css_id 20: promotion: wide banner with its tag.
 */
public class ModMixListStyle12UI20 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI20(Context context, ViewGroup parent) {
        super(context, inflate(context, R.layout.mix12_ui_big_pic, parent));
    }

    @Override
    public void setImageSize() {
        setBigPicSize(0.4);
    }
}
