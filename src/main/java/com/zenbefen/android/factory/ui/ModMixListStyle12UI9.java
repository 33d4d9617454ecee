/*
 * A mixed-list-12 row on the text-only layout; it overrides nothing, so it keeps the inherited
 * setImageSize.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modmixliststyle13.R;

/**
 * Mixed list 12 row, css_id 9: notice: title and brief.
 */
public class ModMixListStyle12UI9 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI9(Context context, ViewGroup parent) {
        super(context, inflate(context, R.layout.mix12_ui_text, parent));
    }
}
