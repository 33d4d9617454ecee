package com.zenbefen.android.library;

/**
 * Callbacks of the core network layer, as YouLiaoOkgoImpl calls them (on the main thread).
 */
public interface ICoreNet {

    interface SuccessResponseListener {
        void successResponse(String response);
    }

    interface ErrorResponseListener {
        void errorResponse(String error);
    }
}
