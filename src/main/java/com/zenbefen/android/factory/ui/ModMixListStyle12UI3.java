/*
 * A mixed-list-12 row that builds its view from the three-picture layout and sizes its pictures
 * through the base class's three-picture sizing.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modmixliststyle13.R;

/**
 * Mixed list 12 row, css_id 3: title over three pictures.
 */
public class ModMixListStyle12UI3 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI3(Context context, ViewGroup parent) {
        super(context, inflate(context, R.layout.mix12_ui_three_pics, parent));
    }

    @Override
    public void setImageSize() {
        setThreePicSize();
    }
}
