package com.zenbefen.android.factory.interfaces;

/** A list's vertical scrolling: true asks to show the column bar (scrolling up), false to hide it. */
public interface OnScrollYListener {
    void setOnShowColumnListener(boolean show);
}
