/*
 * Builds rectangle GradientDrawables with rounded corners, a solid fill and, in the second
 * overload, a stroke; each call returns a new drawable.
 */
package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Rounded rectangle drawables (sizes in px; a fill of 0 is transparent). */
public class ShapeUtil {

    public static Drawable getDrawable(int radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        return drawable;
    }

    public static Drawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        // The cast holds because the two-argument overload always creates a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) getDrawable(radius, fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
