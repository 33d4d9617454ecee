package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modmixliststyle13.R;

/**
 * Mixed list 12 row, css_id 23: news flash: title and info line.
 */
public class ModMixListStyle12UI23 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI23(Context context, ViewGroup parent) {
        super(context, inflate(context, R.layout.mix12_ui_text, parent));
    }
}
