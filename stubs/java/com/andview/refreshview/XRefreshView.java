/*
 * Stand-in for XRefreshView (com.andview.refreshview, the in-house fork), the pull-to-refresh container
 * that RecyclerViewLayout wraps. Only what the app uses: pulling the content down at its top opens a
 * header that follows the finger; letting go past the header's height starts a refresh; the fork's
 * header-move listener hears every header move.
 */
package com.andview.refreshview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;

public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        /** A refresh started: by a pull ({@code isPullDown} true) or by {@link #startRefresh()}. */
        void onRefresh(boolean isPullDown);
    }

    private View header;
    private View content;
    private final int headerHeight;
    private final int touchSlop;
    private int headerOffset;
    private float downY;
    private boolean pullRefreshEnable = true;
    private boolean refreshing;
    private XRefreshViewListener listener;
    private RecyclerHeaderMoveListener headerMoveListener;

    public XRefreshView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        this.header = header;
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setContentView(View content) {
        this.content = content;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    /** Kept for the call; in this stand-in the footer row exists only while loading more is on. */
    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
    }

    public void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener) {
        this.headerMoveListener = headerMoveListener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Opens the header and starts a refresh, whether pulling is on or not. */
    public void startRefresh() {
        refreshing = true;
        moveHeader(headerHeight);
        if (listener != null) {
            listener.onRefresh(false);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        moveHeader(0);
    }

    private void moveHeader(int offset) {
        headerOffset = offset;
        if (header != null) {
            header.getLayoutParams().height = offset;
            header.requestLayout();
        }
        if (headerMoveListener != null) {
            headerMoveListener.onHeaderMove(offset * 1.0 / headerHeight, offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return pullRefreshEnable && !refreshing && ev.getY() - downY > touchSlop
                    && content != null && !content.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullRefreshEnable && !refreshing) {
                    moveHeader((int) Math.max(0, (ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    if (headerOffset >= headerHeight) {
                        refreshing = true;
                        moveHeader(headerHeight);
                        if (listener != null) {
                            listener.onRefresh(true);
                        }
                    } else {
                        moveHeader(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
