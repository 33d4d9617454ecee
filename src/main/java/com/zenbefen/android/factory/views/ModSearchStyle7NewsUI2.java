/*
 * Single-image news search row: it inflates the search7_news_ui2 layout, looks up the cover image,
 * and sizes the image container to a third of the screen width.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

public class ModSearchStyle7NewsUI2 extends ModSearchStyle7BaseUI {
    public ModSearchStyle7NewsUI2(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.search7_news_ui2, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic = retrieveView(R.id.index_pic);
    }

    @Override
    public void setImageSize() {
        // The sizing is (screen width - 40dp) / 3, with height at 75/112 of that; setData also
        // passes these values to the image loader.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(40)) / 3;
        imgHeight = imgWidth * 75 / 112;
        index_layout.getLayoutParams().width = imgWidth;
        index_layout.getLayoutParams().height = imgHeight;
    }
}
