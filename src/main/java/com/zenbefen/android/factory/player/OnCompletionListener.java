/* Stand-in for the video player SDK's end-of-video listener. */
package com.zenbefen.android.factory.player;

/**
 * Told when the player's video has played to its end.
 */
public interface OnCompletionListener {
    void onComplement();
}
