/*
 * Plain news search row that inflates the search7_news_ui1 layout and keeps every base binding and
 * click behavior.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modsearchstyle7.R;

public class ModSearchStyle7NewsUI1 extends ModSearchStyle7BaseUI {
    public ModSearchStyle7NewsUI1(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.search7_news_ui1, parent, false));
    }

}
