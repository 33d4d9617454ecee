package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.MixBottomLayoutListener;

/**
 * Base of the news-detail bottom bars: holds the screen's listener; the bars fill in the hooks.
 */
public class NewsDetailBottomBaseView extends LinearLayout {
    protected MixBottomLayoutListener listener;

    public NewsDetailBottomBaseView(Context context) {
        super(context);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Binds the bar's views from its inflated layout. */
    protected void initView(View view) {
    }

    /** Dark look for photo pages. */
    public void initPhotoView() {
    }

    public void setListeners() {
    }

    public void setStyle(boolean isNight) {
    }

    public void setCommentNum(String commentCount) {
    }

    /** The collect icon, or null when the bar has none. */
    public ImageView getFavor() {
        return null;
    }

    public ImageView getSupportIv() {
        return null;
    }

    public TextView getSupportTv() {
        return null;
    }
}
