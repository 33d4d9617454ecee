/* Stand-in for the video player SDK's listener of the player's buttons. */
package com.zenbefen.android.factory.player;

/**
 * The player's buttons, as the screen that hosts it handles them.
 */
public interface VideoPlayListener {
    /** The player starts the given URL. */
    void loadVideoUrl(String url);

    void share();

    void finish();

    void back();

    void comment();

    /** The full-screen button was tapped. */
    void fullScreen();
}
