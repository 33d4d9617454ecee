package com.zenbefen.android.factory.constants;

/**
 * Values of the share component; the share panel sets them when it opens.
 */
public class ShareVariable {
    /** Screen width in px. */
    public static int WIDTH;
}
