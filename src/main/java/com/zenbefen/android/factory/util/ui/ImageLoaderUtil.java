/*
 * Loads pictures into ImageViews. It shows a placeholder and tags the view with the picture's URL
 * or file path under R.id.framework_image_url. It loads the picture off the calling thread, then
 * sets it only if the tag still matches, so a recycled view that was asked for another picture
 * meanwhile keeps the newer one. Network URLs go through the private load method and
 * HGLImageLoader, which can round corners and pass results to a listener. Local files are decoded
 * with downsampling on a cached worker thread and posted back to the main thread. The map overload
 * reads the keys setImageLoadMap writes.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows pictures in ImageViews: the placeholder first, then the picture once loaded (OkHttp and
 * BitmapFactory through {@link HGLImageLoader}). A view reused for another URL meanwhile keeps
 * the newer picture.
 */
public class ImageLoaderUtil {

    /**
     * Default placeholder resources; public and not final, so other code may replace them.
     */
    public static int loading_50 = R.drawable.loading_50;
    public static int loading_400 = R.drawable.loading_400;
    public static int default_avatar = R.drawable.default_avatar;

    public static void loadingImg(Context context, String url, ImageView imageView, int width, int height) {
        loadingImg(context, url, imageView, loading_50, width, height);
    }

    public static void loadingImg(Context context, final String url, final ImageView imageView, int placeholder, int width, int height) {
        // A placeholder of 0 leaves the view's current drawable in place (see load).
        load(context, url, imageView, placeholder, 0, null);
    }

    /** A local picture file, scaled down on a worker thread to about 400 px. */
    public static void loadingImg(Context context, final File file, final ImageView imageView, int placeholder) {
        imageView.setImageResource(placeholder);
        final String key = file.getAbsolutePath();
        // Tagged before the worker starts, so the later check can tell whether the view was given
        // another picture meanwhile.
        imageView.setTag(R.id.framework_image_url, key);
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only the picture's size, without decoding pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(key, options);
                // Example: a 4000x3000 file gives 4000/400 = 10, which BitmapFactory rounds down
                // to a power of two, 8, decoding about 500x375. Files of 400 px or less on the
                // long side, or unreadable ones (size -1), get 1.
                options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 400);
                options.inJustDecodeBounds = false;
                final Bitmap bitmap = BitmapFactory.decodeFile(key, options);
                // Views may only be changed on the main thread, so the result is posted to its
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap from an unreadable file leaves the placeholder showing.
                        if (bitmap != null && key.equals(imageView.getTag(R.id.framework_image_url))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * The request {@link #loadingImg(Context, ImageView, Map, LoadingImageListener)} takes: URL,
     * placeholder, displayed size and source size.
     */
    public static Map<String, Object> setImageLoadMap(String url, int placeholder, int viewWidth, int viewHeight, int srcWidth, int srcHeight) {
        // The keys must match those loadingImg reads.
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("placeholder", placeholder);
        map.put("viewWidth", viewWidth);
        map.put("viewHeight", viewHeight);
        map.put("srcWidth", srcWidth);
        map.put("srcHeight", srcHeight);
        return map;
    }

    public static void loadingImg(Context context, ImageView imageView, Map<String, Object> map, LoadingImageListener listener) {
        // A map without an Integer placeholder fails here: unboxing a missing one throws
        // NullPointerException.
        load(context, (String) map.get("url"), imageView, (Integer) map.get("placeholder"), 0, listener);
    }

    /** The picture with corners of {@code radius} px. */
    public static void loadingCircleImage(Context context, String url, ImageView imageView, int width, int height, int radius, int placeholder) {
        // A radius above 0 selects the rounded-corner branch in load; 0 or less shows the plain
        // bitmap.
        load(context, url, imageView, placeholder, radius, null);
    }

    /** Animated pictures are shown as their still drawable. */
    public static void loadingApngImage(Context context, ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    private static void load(Context context, final String url, final ImageView imageView, int placeholder, final int radius, final LoadingImageListener listener) {
        // A null view is ignored, and the listener is never called.
        if (imageView == null) {
            return;
        }
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        // The tag is set even for an empty URL, so any load still pending for this view no longer
        // matches and is dropped.
        imageView.setTag(R.id.framework_image_url, url);
        // With an empty or null URL only the placeholder shows, and the listener hears nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HGLImageLoader.loadingImg(context, url, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                Bitmap bitmap = (Bitmap) resource;
                // Only a view still tagged with this URL gets the picture. Here url is known to be
                // non-empty.
                if (url.equals(imageView.getTag(R.id.framework_image_url))) {
                    if (radius > 0) {
                        // Rounded corners need a drawable built on the view's resources, which
                        // clips the bitmap at radius px.
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                        drawable.setCornerRadius(radius);
                        imageView.setImageDrawable(drawable);
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                }
                // The listener gets every loaded bitmap, even when the view has moved on to
                // another URL.
                if (listener != null) {
                    listener.onResourceReady(bitmap);
                }
            }

            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
    }
}
