/*
 * Fetches a picture off the main thread and reports back on it. loadingImg queues a job on the
 * shared cached pool, and the job downloads and decodes synchronously through download. The job
 * then posts the outcome to a main-looper handler, which calls onResourceReady with the Bitmap or
 * onLoadFailed. The OkHttp client and the handler are shared by all calls.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.inter.LoadingImageListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads pictures: fetches the URL with OkHttp on a worker thread, decodes it with BitmapFactory
 * and hands the Bitmap to the listener on the main thread.
 */
public class HGLImageLoader {

    /**
     * One client serves every load, so its connection pool is reused across pictures.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void loadingImg(Context context, final String url, final LoadingImageListener listener) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener, the download still happens, but its result is dropped.
                        if (listener == null) {
                            return;
                        }
                        // A null bitmap covers every failure: an HTTP error, a missing body, an
                        // exception, or bytes BitmapFactory cannot decode.
                        if (bitmap != null) {
                            listener.onResourceReady(bitmap);
                        } else {
                            listener.onLoadFailed();
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        // try-with-resources closes the response on every path, which releases its connection.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // The whole body is read into memory before decoding.
            byte[] bytes = response.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            // A bad or unreachable URL leaves the placeholder in place.
            LogUtil.e("image load failed: " + url + " " + e);
            return null;
        }
    }
}
