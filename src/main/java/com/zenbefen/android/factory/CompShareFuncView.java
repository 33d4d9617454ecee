/*
 * Builds a sideways-scrolling row of function items inside one LinearLayout that it owns. setData
 * must come first to supply the icon map, the bundle and the functions. Each call to setIconSize
 * then clears the row and rebuilds one item per function through CompShareView.itemView. A tap
 * runs the function's share with the stored bundle and then tells the listener, if one is set.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.ArrayList;
import java.util.Map;

/**
 * The function row of the share panel (copy link, collect, font, voice, report), scrolling
 * sideways when it is wider than the screen. A tap carries the function out and tells the listener.
 */
public class CompShareFuncView extends HorizontalScrollView {

    public interface OnFuncListener {
        void onFunc(IShare func);
    }

    /**
     * Sole child of the scroll view; items go here because a HorizontalScrollView holds a single
     * direct child.
     */
    private final LinearLayout row;
    private Map<SharePlatform, Integer> iconMap;
    private Bundle bundle;
    private ArrayList<IShare> funcs;
    private OnFuncListener funcListener;

    public CompShareFuncView(Context context) {
        this(context, null);
    }

    public CompShareFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setData(Map<SharePlatform, Integer> iconMap, Bundle bundle, ArrayList<IShare> funcs) {
        this.iconMap = iconMap;
        this.bundle = bundle;
        this.funcs = funcs;
    }

    public void setIconSize(int iconWidth, int fontSize, int padding) {
        // Each item is the icon plus padding on both sides, e.g. icon 40 and padding 10 give an
        // item 60 wide; text is dark grey, and top padding equals padding.
        setIconSize(iconWidth + 2 * padding, iconWidth, fontSize, Color.DKGRAY, padding, padding);
    }

    public void setIconSize(int itemWidth, int iconWidth, int fontSize, int fontColor, int padding, int topPadding) {
        row.removeAllViews();
        // Before setData the row just stays empty.
        if (funcs == null) {
            return;
        }
        for (final IShare func : funcs) {
            // A function with no icon-map entry gets an item without an image.
            View item = CompShareView.itemView(getContext(), iconMap.get(func.getSharePlatform()), func.getPlatName(),
                    itemWidth, iconWidth, fontSize, fontColor, padding, topPadding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    func.share(bundle);
                    if (funcListener != null) {
                        funcListener.onFunc(func);
                    }
                }
            });
            row.addView(item);
        }
    }

    public void setFuncListener(OnFuncListener funcListener) {
        this.funcListener = funcListener;
    }
}
