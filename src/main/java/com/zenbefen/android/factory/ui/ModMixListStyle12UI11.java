/*
 * Fills a ViewFlipper with one single-line headline per child entry, and a tap on a headline opens
 * that child through goDetail. Rolling is driven by windowListener, which the holder exposes
 * through its getter for whoever tracks window visibility. Base setData is not called, so only
 * type_tv shows the row's title.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.listener.OnWindowVisibilityChangedListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle13.R;
import com.zenbefen.android.factory.util.Util;

/**
 * Mixed list 12 row, css_id "toutiao": rolling headlines (the row's child entries), which stop
 * rolling while the window is hidden.
 */
public class ModMixListStyle12UI11 extends ModMixListStyle12BaseUI {
    private ViewFlipper flipper;

    /**
     * Any state other than VISIBLE, whether INVISIBLE or GONE, stops the rolling; it restarts when
     * the window is shown again.
     */
    private final OnWindowVisibilityChangedListener windowListener = new OnWindowVisibilityChangedListener() {
        @Override
        public void onWindowVisibilityChanged(int visibility) {
            if (visibility == View.VISIBLE) {
                flipper.startFlipping();
            } else {
                flipper.stopFlipping();
            }
        }
    };

    public ModMixListStyle12UI11(Context context, ViewGroup parent) {
        super(context, inflate(context, R.layout.mix12_ui_toutiao, parent));
        flipper = retrieveView(R.id.mix12_flipper);
    }

    public OnWindowVisibilityChangedListener getOnWindowVisibilityChangedListener() {
        return windowListener;
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        this.itemBean = bean;
        this.position = position;
        showText(type_tv, bean.getTitle());
        // Cleared first so a recycled holder does not pile new headlines on top of the old ones.
        flipper.removeAllViews();
        for (final Mix12Bean child : bean.getChilds()) {
            TextView tv = Util.getNewTextView(mContext);
            tv.setSingleLine(true);
            // Size is in sp, the unit setTextSize(float) uses.
            tv.setTextSize(14);
            tv.setTextColor(0xff5e5e5e);
            tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
            tv.setText(child.getTitle());
            tv.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goDetail(child);
                }
            });
            // Each headline fills the flipper's whole frame, so one shows at a time.
            flipper.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
