package com.zenbefen.android.factory.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card with two sides: its first child is the front, its second the back. flipTheView() turns
 * it to the other side: the side shown changes at once and the new side turns in about its
 * vertical axis.
 */
public class EasyFlipView extends FrameLayout {
    private static final int FLIP_DURATION = 400;
    private boolean frontShowing = true;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(INVISIBLE);
        }
    }

    public void flipTheView() {
        if (getChildCount() < 2) {
            return;
        }
        View from = getChildAt(frontShowing ? 0 : 1);
        View to = getChildAt(frontShowing ? 1 : 0);
        frontShowing = !frontShowing;
        from.setVisibility(INVISIBLE);
        to.setVisibility(VISIBLE);
        to.setRotationY(frontShowing ? 90 : -90);
        to.animate().rotationY(0).setDuration(FLIP_DURATION).start();
    }
}
