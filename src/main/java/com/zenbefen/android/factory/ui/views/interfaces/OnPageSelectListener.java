package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * Told which tab of a column bar the user picked.
 */
public interface OnPageSelectListener {
    void onPageSelect(int index);
}
