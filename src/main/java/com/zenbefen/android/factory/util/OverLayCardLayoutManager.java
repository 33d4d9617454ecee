package com.zenbefen.android.factory.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays the cards out as a stack: each card centred, the first adapter item on top, the ones behind it
 * a little smaller and lower. At most maxCount (and never more than MAX_SHOW_COUNT) cards are shown.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {
    private static final int MAX_SHOW_COUNT = 4;
    private static final float SCALE_GAP = 0.05f;
    private static final int TRANS_Y_GAP_DP = 12;

    private int maxCount = MAX_SHOW_COUNT;

    /** How many cards the stack may show; asks for a new layout. */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(Math.min(getItemCount(), maxCount), MAX_SHOW_COUNT);
        // from the bottom card up, so the first item is drawn last (on top)
        for (int position = count - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 5,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 5 + getDecoratedMeasuredHeight(view));
            float scale = 1 - SCALE_GAP * position;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(position * TRANS_Y_GAP_DP * view.getResources().getDisplayMetrics().density);
        }
    }
}
