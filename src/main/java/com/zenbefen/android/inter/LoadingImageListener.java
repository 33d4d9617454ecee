package com.zenbefen.android.inter;

/** Result of a picture load: the decoded Bitmap, or a failure. Called on the main thread. */
public interface LoadingImageListener {

    <T> void onResourceReady(T resource);

    void onLoadFailed();
}
