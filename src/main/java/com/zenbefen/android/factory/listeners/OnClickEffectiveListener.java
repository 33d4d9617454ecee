package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores repeat taps: a click within 500 ms of the last one it passed on
 * is dropped, so a double tap opens a screen once.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {

    private static final long INTERVAL = 500;
    private long lastClick;
    private boolean clicked;

    public abstract void onClickEffective(View view);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClick < INTERVAL) {
            return;
        }
        clicked = true;
        lastClick = now;
        onClickEffective(v);
    }
}
