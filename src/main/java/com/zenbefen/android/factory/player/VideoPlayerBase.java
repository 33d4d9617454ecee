/*
 * The app's video player on Android's own VideoView/MediaPlayer (the device stand-in for the player
 * SDK): it plays the URL of the PlayBean it is given inside its container, with a cover picture and a
 * loading sign until the video starts, and play/pause, share and full-screen buttons.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * Holds a VideoView with a cover, a loading sign, a title and buttons inflated from one layout,
 * and switches between its portrait size and filling its parent. Hosts hand it lifecycle calls and
 * orientation changes, and it posts each full-screen change on the event bus.
 */
public abstract class VideoPlayerBase extends FrameLayout {

    protected final VideoView videoView;
    private final FrameLayout cover;
    private final View loading;
    private final TextView titleView;
    private final TextView playButton;
    private final TextView fullButton;
    /**
     * The topic that full-screen events are posted under, set by setVideoLayoutBaseData.
     */
    private String sign;
    /**
     * The size restored on leaving full screen; it is updated even while full, so a later change
     * applies on return.
     */
    private int portraitWidth;
    private int portraitHeight;
    private boolean full;
    private boolean autoRotate;
    /**
     * Set only when onPause stopped a playing video, so onResume restarts that video and leaves
     * one the user paused alone.
     */
    private boolean pausedByLifecycle;
    /**
     * The action bar's visibility from before full screen, put back on return.
     */
    private int actionBarVisibility = VISIBLE;
    private HogeActionBar actionBar;
    private VideoPlayListener videoPlayListener;
    private OnCompletionListener onCompletionListener;

    protected VideoPlayerBase(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // The layout is inflated into this view before the findViewById calls below, which would
        // find nothing otherwise.
        LayoutInflater.from(context).inflate(R.layout.vod_player_layout, this, true);
        videoView = findViewById(R.id.vod_player_video);
        cover = findViewById(R.id.vod_player_cover);
        loading = findViewById(R.id.vod_player_loading);
        titleView = findViewById(R.id.vod_player_title);
        playButton = findViewById(R.id.vod_player_play);
        fullButton = findViewById(R.id.vod_player_full);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The video is ready, so the cover picture and the loading sign give way to it.
                loading.setVisibility(GONE);
                cover.setVisibility(GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The button goes back to play, so a tap restarts the finished video.
                playButton.setText(R.string.vod_player_play);
                if (onCompletionListener != null) {
                    onCompletionListener.onComplement();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loading.setVisibility(GONE);
                playButton.setText(R.string.vod_player_play);
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and does not call the completion listener; the player just stops with the
                // play label shown.
                return true;
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the real playing state, not the label, so it stays right
                // after a completion or an error.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setText(R.string.vod_player_play);
                } else {
                    videoView.start();
                    playButton.setText(R.string.vod_player_pause);
                }
            }
        });
        findViewById(R.id.vod_player_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayListener != null) {
                    videoPlayListener.share();
                }
            }
        });
        fullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the toggle, so isFull still gives the state from before
                // the tap.
                if (videoPlayListener != null) {
                    videoPlayListener.fullScreen();
                }
                toggleFullScreen();
            }
        });
    }

    /**
     * The player's size in portrait ({@code width} x {@code height} px) and the module it plays
     * for; full-screen changes are posted as ("video_play_action", 2 full / 1 back) under that sign
     * and under "video_play_sign".
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int width, int height, int screenWidth) {
        this.sign = sign;
        this.portraitWidth = width;
        this.portraitHeight = height;
        // In full screen the new size is only stored; onOrientationPortrait applies it later.
        if (!full) {
            setSize(width, height);
        }
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
        return this;
    }

    /** The action bar is hidden while the player fills the screen. */
    public VideoPlayerBase showWithActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
        return this;
    }

    /** With auto-rotation the full-screen button turns the activity to landscape and back. */
    public VideoPlayerBase setAutoRoate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        return this;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public boolean isFull() {
        return full;
    }

    private void setSize(int width, int height) {
        // Before the player is added to a container it has no params yet, so new ones are made;
        // once it has some, they are changed in place.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            setLayoutParams(new LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
            requestLayout();
        }
    }

    private void toggleFullScreen() {
        // With auto-rotation the tap only asks the activity to turn. The resize waits until the
        // host calls onOrientationLandscape or onOrientationPortrait on the configuration change.
        // Without auto-rotation, or outside an activity context, the player resizes at once.
        if (autoRotate && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (full) {
            onOrientationPortrait();
        } else {
            onOrientationLandscape();
        }
    }

    public void onOrientationLandscape() {
        // The visibility is saved only on entering full screen, so a repeated landscape call
        // cannot store GONE and keep the bar hidden after return.
        if (actionBar != null && !full) {
            actionBarVisibility = actionBar.getVisibility();
            actionBar.setVisibility(GONE);
        }
        full = true;
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullButton.setText(R.string.vod_player_exit_full);
        // Posted twice with 2 for full: once under this player's sign and once under the shared
        // "video_play_sign".
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        EventUtil.getInstance().post("video_play_sign", "video_play_action", 2);
    }

    public void onOrientationPortrait() {
        if (actionBar != null && full) {
            actionBar.setVisibility(actionBarVisibility);
        }
        full = false;
        // Returns to the stored portrait size, including any change made while full.
        setSize(portraitWidth, portraitHeight);
        fullButton.setText(R.string.vod_player_full);
        EventUtil.getInstance().post(sign, "video_play_action", 1);
        EventUtil.getInstance().post("video_play_sign", "video_play_action", 1);
    }

    /** Starts playing the bean's URL from the beginning. */
    public void setPlayBean(PlayBean playBean) {
        titleView.setText(playBean.getTitle());
        // The cover comes back for each new video and hides again once that video is prepared.
        cover.setVisibility(VISIBLE);
        videoView.setVideoURI(Uri.parse(playBean.getM3u8()));
        // VideoView holds this start until the video is prepared, so calling it straight after
        // setting the URI is enough.
        videoView.start();
        playButton.setText(R.string.vod_player_pause);
        if (videoPlayListener != null) {
            videoPlayListener.loadVideoUrl(playBean.getM3u8());
        }
    }

    public void showLoading() {
        loading.setVisibility(VISIBLE);
    }

    /** The picture shown (at {@code width} x {@code height}) until the video starts. */
    public void setLoadImage(ImageView image, int width, int height) {
        cover.removeAllViews();
        cover.addView(image, new LayoutParams(width, height));
    }

    /** The playing position in ms. */
    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /** Moves playback to {@code position} ms; set after {@link #setPlayBean}, it holds until the video is ready. */
    public void seekTo(long position) {
        // VideoView takes int milliseconds, so the long is narrowed here.
        videoView.seekTo((int) position);
    }

    /** How much of the video has played, 0 to 100. */
    public int getCurrentPercent() {
        int duration = videoView.getDuration();
        // The multiplication is done in long because 30,000,000 ms times 100 exceeds int. Example:
        // 45,000 ms of 180,000 ms gives 25. A duration of 0 or below, as before the video is
        // ready, gives 0.
        return duration > 0 ? (int) (videoView.getCurrentPosition() * 100L / duration) : 0;
    }

    public void onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            videoView.start();
        }
    }

    public void onPause() {
        if (videoView.isPlaying()) {
            pausedByLifecycle = true;
            videoView.pause();
        }
    }

    public void onStop() {
        // Stopping only pauses, so a later onResume restarts a video that was playing.
        onPause();
    }

    public void onDestroy() {
        // Stops playback and frees the media player; the view itself stays in place until its
        // container removes it.
        videoView.stopPlayback();
    }
}
