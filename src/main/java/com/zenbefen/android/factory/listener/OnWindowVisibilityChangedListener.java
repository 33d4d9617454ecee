package com.zenbefen.android.factory.listener;

/**
 * Told when the window holding a list row is shown or hidden (View.VISIBLE / GONE / INVISIBLE).
 */
public interface OnWindowVisibilityChangedListener {
    void onWindowVisibilityChanged(int visibility);
}
