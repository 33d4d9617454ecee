/*
 * Turns a drawable resource into a Bitmap. It reuses the bitmap of a BitmapDrawable and otherwise
 * draws the drawable into a new ARGB bitmap.
 */
package com.zenbefen.android.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** Bitmaps from resources. */
public class ImageUtils {

    /** The drawable {@code res} as a Bitmap (shape drawables are drawn at their size, or 48 px). */
    public static Bitmap getBitMapFromResource(Context context, int res) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable instanceof BitmapDrawable) {
            // This is the drawable's own bitmap, not a copy, so callers should not recycle or
            // alter it.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, which reports e.g. -1, gets 48 px each way.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
