/* Stand-in for the video player SDK's player factory: every player is a VideoPlayerBase on Android's VideoView. */
package com.zenbefen.android.factory.player;

import android.content.Context;

/**
 * The player the screens create (see {@link VideoPlayerBase}).
 */
public class VideoPlayer extends VideoPlayerBase {

    private VideoPlayer(Context context) {
        super(context);
    }

    /**
     * A new player; {@code isLive} is false for on-demand videos, the only kind this player plays.
     */
    public static VideoPlayerBase createVideoPlayer(Context context, boolean isLive) {
        return new VideoPlayer(context);
    }
}
