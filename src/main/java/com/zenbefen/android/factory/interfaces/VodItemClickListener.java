package com.zenbefen.android.factory.interfaces;

/** A video item was chosen; {@code object} is its bean. */
public interface VodItemClickListener {
    void next(Object object);
}
