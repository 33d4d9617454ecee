/*
 * Lays out one title view per adapter position in a row. The row either scrolls sideways or, in
 * adjust mode, splits the full width with equal weights. The adapter's indicator is placed over
 * the titles. notifyDataSetChanged rebuilds everything from the adapter, so setAdjustMode only
 * takes effect at the next rebuild, and setAdapter triggers one. onPageSelected tells each title
 * whether it is chosen and forwards the index to the indicator. When the row scrolls, it also
 * centres the chosen title.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's common navigator: a row of title views that scrolls sideways, or,
 * in adjust mode, shares the full width evenly. Only the members this app calls.
 */
public class CommonNavigator extends FrameLayout {
    private boolean mAdjustMode;
    private CommonNavigatorAdapter mAdapter;
    private LinearLayout mTitleContainer;
    private HorizontalScrollView mScrollView;
    private IPagerIndicator mIndicator;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    /** Rebuilds the titles from the adapter and selects the first one. */
    public void notifyDataSetChanged() {
        removeAllViews();
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        if (mAdjustMode) {
            mScrollView = null;
            addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the row to at least the bar's width when the titles together
            // are narrower.
            mScrollView.setFillViewport(true);
            mScrollView.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped, so the row can hold fewer children than
            // getCount. onPageSelected counts the row's children, not the adapter's.
            if (title instanceof View) {
                // Zero width with weight 1 gives each title an equal share. For example, 4 titles
                // in a 360px bar get 90px each.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        // Added after the row or scroll view, so the indicator draws above the titles.
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            addView((View) mIndicator);
        }
        // Every rebuild marks index 0 as selected, even if the pager is elsewhere. A later
        // onPageSelected call re-syncs it.
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        // Before the first rebuild there is no row, so the selection is ignored.
        if (mTitleContainer == null) {
            return;
        }
        int total = mTitleContainer.getChildCount();
        for (int i = 0; i < total; i++) {
            // The cast holds because only IPagerTitleView instances are added to the row.
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, total);
            } else {
                title.onDeselected(i, total);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        if (mScrollView != null && position >= 0 && position < total) {
            final View target = mTitleContainer.getChildAt(position);
            // Posted so the scroll runs on a later pass of the UI thread, using the widths the
            // views have at that point.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Centres the title. A 100px title at left 500 in a 300px view scrolls to 500
                    // - (300 - 100) / 2 = 400. The max with 0 stops titles near the start from
                    // giving a negative offset.
                    mScrollView.smoothScrollTo(Math.max(0, target.getLeft() - (mScrollView.getWidth() - target.getWidth()) / 2), 0);
                }
            });
        }
    }
}
