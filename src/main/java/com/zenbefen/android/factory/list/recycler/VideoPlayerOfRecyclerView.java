package com.zenbefen.android.factory.list.recycler;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.player.RowVideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;

import java.util.Map;

/**
 * Plays a list row's video in a floating container over the row: the container (a view laid over
 * the list in the page's layout) is moved onto the row and follows it while the list scrolls or
 * is pulled; the player is torn down when the row leaves the list, the video ends or the page
 * calls {@link #onDestroy()}. In landscape the player fills the page.
 */
public class VideoPlayerOfRecyclerView extends RowVideoPlayer {

    /** The list's scroll events, handed on by the page. */
    public interface IListScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    private int width, height;
    private LinearLayoutManager layoutManager;
    private ViewGroup fragmentLayout;
    private ListVideoBean playBean;
    private String sign;
    private OnDestoryListener onDestoryListener;
    private View rowView;
    private int rowPosition = RecyclerView.NO_POSITION;

    private final IListScrollListener scrollListener = new IListScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            follow();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            follow();
        }
    };

    private final RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
            follow();
        }
    };

    /** The player's portrait size: the row view's. */
    public void initVideoView(Context context, Map<String, String> module_data, int width, int height) {
        this.mContext = context;
        this.module_data = module_data;
        this.width = width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
        this.height = height > 0 ? height : this.width * 9 / 16;
    }

    /** The floating container (over the list) and the list's layout manager. */
    public void setParams(ViewGroup parent, LinearLayoutManager layoutManager) {
        this.floatContainer = parent;
        this.layoutManager = layoutManager;
    }

    /** The page layout the container is placed in (its origin is the container's). */
    public void setFragmentParent(Object tintManager, ViewGroup layout) {
        this.fragmentLayout = layout;
    }

    public IListScrollListener getScrollListener() {
        return scrollListener;
    }

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return headerMoveListener;
    }

    /** The video to play; full-screen changes are posted under {@code sign}. */
    public void setPlayInfo(ListVideoBean bean, String sign) {
        this.playBean = bean;
        this.sign = sign;
    }

    public void setOnDestoryListener(OnDestoryListener listener) {
        this.onDestoryListener = listener;
    }

    /** Starts the video over {@code view} (a view inside a row of the list). */
    public void startMoveFloatContainer(View view, boolean play) {
        rowView = view;
        View item = view;
        while (item.getParent() instanceof View && !(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        rowPosition = layoutManager.getPosition(item);
        createPlayer(sign, width, height, mContext.getResources().getDisplayMetrics().widthPixels,
                new FrameLayout.LayoutParams(width, height));
        follow();
        if (play) {
            load(playBean.getUrl(), playBean.getId());
        }
    }

    @Override
    protected void onCompletion() {
        onDestroy();
    }

    /** Moves the container onto the row; a row that left the list ends the video. */
    @Override
    protected void follow() {
        if (player == null || player.isFull()) {
            return;
        }
        if (layoutManager.findViewByPosition(rowPosition) == null) {
            onDestroy();
            return;
        }
        int[] at = offset(rowView, fragmentLayout);
        floatContainer.setTranslationX(at[0]);
        floatContainer.setTranslationY(at[1]);
    }

    public VideoPlayerBase getVideoPlayer() {
        return player;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        turn(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, floatContainer);
    }

    /** Tears the player down (telling the destroy listener first); nothing when none plays. */
    @Override
    public void onDestroy() {
        if (player != null && onDestoryListener != null) {
            onDestoryListener.destory();
        }
        super.onDestroy();
    }
}
