package com.zenbefen.android.factory.util;

import android.graphics.Color;

/** Colour text to colour values. */
public class ColorUtil {

    /** "#rrggbb" or "#aarrggbb" to an ARGB int. */
    public static int getColor(String color) {
        return Color.parseColor(color);
    }
}
