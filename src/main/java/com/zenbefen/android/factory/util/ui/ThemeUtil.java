package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/** Puts the app's drawables on views and makes solid backgrounds. */
public class ThemeUtil {

    public static void setImageResource(Context context, ImageView imageView, int res) {
        if (imageView != null) {
            imageView.setImageResource(res);
        }
    }

    public static void setBackground(Context context, View view, int res) {
        if (view != null) {
            view.setBackgroundResource(res);
        }
    }

    /** A solid fill of {@code color} with corners of {@code radius} px. */
    public static Drawable getDrawableOfSolide(int color, int radius) {
        return ShapeUtil.getDrawable(radius, color);
    }
}
