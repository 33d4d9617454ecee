package com.zenbefen.android.factory.list;

/** Told when a list's video player is about to be torn down (its player can still be read). */
public interface OnDestoryListener {
    void destory();
}
