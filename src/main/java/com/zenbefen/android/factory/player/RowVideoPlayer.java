/* Stand-in for the video player SDK's list players: the part ListVideoPlayer and VideoPlayerOfRecyclerView share. */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.Map;

/**
 * A player over a row of a list: made in a floating container, kept over its row by {@link #follow()},
 * filling the screen in landscape, and handed the page's lifecycle.
 */
public abstract class RowVideoPlayer {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected ViewGroup floatContainer;
    protected VideoPlayerBase player;

    /** Keeps the player over its row. */
    protected abstract void follow();

    /** The video played to its end. */
    protected abstract void onCompletion();

    /** Makes the player ({@code width} x {@code height} in portrait) and shows it in the container. */
    protected VideoPlayerBase createPlayer(String sign, int width, int height, int screenWidth, ViewGroup.LayoutParams params) {
        player = VideoPlayer.createVideoPlayer(mContext, false);
        player.setVideoLayoutBaseData(sign, module_data, width, height, screenWidth).setAutoRoate(true);
        player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                onCompletion();
            }
        });
        floatContainer.addView(player, params);
        floatContainer.setVisibility(View.VISIBLE);
        return player;
    }

    /** Starts the video at {@code url}, showing the loading sign until it plays. */
    protected void load(String url, String id) {
        PlayBean bean = new PlayBean();
        bean.setM3u8(url);
        bean.setId(id);
        player.setPlayBean(bean);
        player.showLoading();
    }

    /** Where {@code row} is from {@code origin} in the window (x, y). */
    protected static int[] offset(View row, View origin) {
        int[] at = new int[2];
        int[] from = new int[2];
        row.getLocationInWindow(at);
        origin.getLocationInWindow(from);
        return new int[]{at[0] - from[0], at[1] - from[1]};
    }

    /** In landscape the player fills the screen ({@code moved} back in place); in portrait it follows its row. */
    protected void turn(boolean landscape, View moved) {
        if (player == null) {
            return;
        }
        if (landscape) {
            moved.setTranslationX(0);
            moved.setTranslationY(0);
            player.onOrientationLandscape();
        } else {
            player.onOrientationPortrait();
            follow();
        }
    }

    public void onResume() {
        if (player != null) {
            player.onResume();
        }
    }

    public void onPause() {
        if (player != null) {
            player.onPause();
        }
    }

    public void onStop() {
        if (player != null) {
            player.onStop();
        }
    }

    /** Tears the player down; nothing when none plays. */
    public void onDestroy() {
        if (player != null) {
            player.onDestroy();
            floatContainer.removeView(player);
            player = null;
        }
    }
}
