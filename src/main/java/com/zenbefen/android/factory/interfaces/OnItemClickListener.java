package com.zenbefen.android.factory.interfaces;

/** An item at {@code position} was tapped. */
public interface OnItemClickListener {
    void setOnItemClickListener(int position);
}
