package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modmixliststyle13.R;

/**
 * Mixed list 12 row, css_id 5: video: large cover with play mark and duration.
 */
public class ModMixListStyle12UI5 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI5(Context context, ViewGroup parent) {
        super(context, inflate(context, R.layout.mix12_ui_big_pic, parent));
    }

    @Override
    public void setImageSize() {
        setBigPicSize(0.5625);
    }
}
