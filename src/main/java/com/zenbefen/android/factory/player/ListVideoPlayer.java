/* Stand-in for the video player SDK's list player, on VideoPlayer (Android's VideoView). */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Map;

/**
 * Plays a video of a list over the row view it belongs to: the player sits in a container above
 * the list, follows the row while the list scrolls, stops when the row leaves the screen, and fills
 * the screen in landscape.
 */
public class ListVideoPlayer extends RowVideoPlayer {

    /** The screen's side of the list player. */
    public interface OnVideoStateChangeListener {
        /** The row view the player covers. */
        View getCurrentView();

        void back();

        void onCompletion();

        void share();

        void comment();
    }

    private final Activity mActivity;
    private RelativeLayout.LayoutParams layoutParams;
    private View currentView;
    private int currentPosition;
    private OnVideoStateChangeListener listener;

    public ListVideoPlayer(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    /** The container the player is added to, with the params it is added with. */
    public void setContainer(ViewGroup container, RelativeLayout.LayoutParams layoutParams) {
        this.floatContainer = container;
        this.layoutParams = layoutParams;
    }

    public void init(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void setOnVideoStateChangeListener(OnVideoStateChangeListener listener) {
        this.listener = listener;
    }

    /** The row view to play over and its adapter position in the list. */
    public void setCurrentView(View view, int position) {
        this.currentView = view;
        this.currentPosition = position;
    }

    /** Plays {@code url} over the current view, sized by the video's ratio. */
    public void play(String url, int ratioWidth, int ratioHeight) {
        setDestroy();
        int width = currentView.getWidth() > 0 ? currentView.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
        int height = ratioWidth > 0 ? width * ratioHeight / ratioWidth : currentView.getHeight();
        layoutParams.width = width;
        layoutParams.height = height;
        createPlayer(null, width, height, width, layoutParams)
                .setOnVideoPlayListener(new VideoPlayListener() {
                    @Override
                    public void loadVideoUrl(String url) {
                    }

                    @Override
                    public void share() {
                        if (listener != null) {
                            listener.share();
                        }
                    }

                    @Override
                    public void finish() {
                    }

                    @Override
                    public void back() {
                        if (listener != null) {
                            listener.back();
                        }
                    }

                    @Override
                    public void comment() {
                        if (listener != null) {
                            listener.comment();
                        }
                    }

                    @Override
                    public void fullScreen() {
                    }
                });
        load(url, null);
        follow();
    }

    @Override
    protected void onCompletion() {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    /** Keeps the player over its row: it moves with the row view in the container's frame. */
    @Override
    protected void follow() {
        if (player == null || player.isFull() || currentView == null) {
            return;
        }
        player.setTranslationY(offset(currentView, floatContainer)[1]);
    }

    public void setOnScrollStateChanged() {
        follow();
    }

    /** A scroll of the list; once the row is out of the visible range the video stops. */
    public void setOnScroll(int firstVisible, int visibleCount, int totalCount) {
        if (player == null) {
            return;
        }
        if (currentPosition < firstVisible || currentPosition >= firstVisible + visibleCount) {
            setDestroy();
        } else {
            follow();
        }
    }

    public void setOnConfigurationChanged(Activity activity) {
        turn(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, player);
    }

    public void setResume() {
        onResume();
    }

    public void setPause() {
        onPause();
    }

    public void setStop() {
        onStop();
    }

    public void setDestroy() {
        onDestroy();
    }
}
