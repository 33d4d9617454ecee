package com.zenbefen.android.factory.interfaces;

/** The item at {@code position} is to be removed. */
public interface OnItemRemoveListener {
    void removeItem(int position);
}
