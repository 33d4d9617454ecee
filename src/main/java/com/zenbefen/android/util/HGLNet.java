package com.zenbefen.android.util;

/**
 * The app's network callbacks. DataRequestUtil calls them on the main thread.
 */
public class HGLNet {

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    /** Upload progress in percent (0-100). */
    public interface ProgressResponseListener {
        void progressResponse(int progress);
    }
}
