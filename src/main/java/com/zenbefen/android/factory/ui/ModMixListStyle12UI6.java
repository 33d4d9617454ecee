package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modmixliststyle13.R;

/**
 * Mixed list 12 row, css_id 6: third-party (YouLiao) item: one picture on the right, with "not interested".
 */
public class ModMixListStyle12UI6 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI6(Context context, ViewGroup parent) {
        super(context, inflate(context, R.layout.mix12_ui_right_pic, parent));
        canRemove = true;
    }

    @Override
    public void setImageSize() {
        setRightPicSize();
    }
}
