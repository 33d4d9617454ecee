package com.zenbefen.android.factory.util.fusion;

/**
 * Result of a follow/unfollow request; the boolean is the follow state after the request.
 */
public interface ISubscribeCallback {
    void startSubscribe(boolean isSubscribed);

    void subscribeSuccess(boolean isSubscribed, String msg);

    void subscribeError(boolean isSubscribed, String msg);
}
