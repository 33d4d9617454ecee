package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modmixliststyle13.R;

/**
 * Mixed list 12 row, css_id 16: photo set: three pictures and the picture count.
 */
public class ModMixListStyle12UI16 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI16(Context context, ViewGroup parent) {
        super(context, inflate(context, R.layout.mix12_ui_three_pics, parent));
    }

    @Override
    public void setImageSize() {
        setThreePicSize();
    }
}
