package com.zenbefen.android.factory.interfaces;

/**
 * "Go on" callback. Callers use it in two forms, with and without a value, so both exist and
 * each implementation overrides the one its caller uses.
 */
public interface DoNextListener {

    default void doNext() {
    }

    default void doNext(String value) {
    }
}
