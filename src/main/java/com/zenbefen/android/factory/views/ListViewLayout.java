package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataLoadListener;

/**
 * One page of a paged list: a pull-to-refresh ListView that asks its {@link DataLoadListener} for
 * data, with empty, failure and first-loading views. A refresh (pull, {@link #firstLoad()}) asks
 * with isRefresh true; while load-more is on, scrolling down to the end asks
 * once with isRefresh false, and again only after the reply was shown. After each reply load-more
 * stays on only when a whole page ({@code pageSize} rows) came in.
 */
public class ListViewLayout extends RefreshStateLayout {

    private final PullListView listView;
    private final int pageSize;
    private DataLoadListener listLoadCall;
    private DataListAdapter adapter;
    private int countBeforeLoad;
    private boolean loading;

    public ListViewLayout(Context context, AttributeSet attrs, int topMargin, int pageSize) {
        super(context, attrs, new PullListView(context), topMargin);
        this.pageSize = pageSize;
        listView = (PullListView) contentView;
        listView.footer = LayoutInflater.from(context).inflate(R.layout.lists_footer_layout, listView, false);
        listView.layout = this;
    }

    public void setListLoadCall(DataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public DataListAdapter getAdapter() {
        return adapter;
    }

    public PullListView getListView() {
        return listView;
    }

    public void setEmptyImage(int res) {
        ImageView image = emptyView.findViewById(R.id.lists_empty_image);
        image.setImageResource(res);
        image.setVisibility(VISIBLE);
    }

    public void setEmptyTextColor(String color) {
        ((TextView) emptyView.findViewById(R.id.lists_empty_text)).setTextColor(Color.parseColor(color));
    }

    /** The page's index, whether it shows local data, and its tab: told by the data list, not needed here. */
    public void setIndex(int index) {
    }

    public void setLocal(boolean local) {
    }

    public void setTabData(TabData tabData) {
    }

    /** Loads the page the first time it is shown: only while it has no rows and is not loading. */
    public void firstLoad() {
        if (!loading && (adapter == null || adapter.getCount() == 0)) {
            show(loadingView);
            load(true);
        }
    }

    @Override
    protected void load(boolean isRefresh) {
        loading = true;
        countBeforeLoad = isRefresh || adapter == null ? 0 : adapter.getCount();
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(this, isRefresh);
        }
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        load(true);
    }

    /** Also forgets the row count a load-more started from (a refresh starts from none). */
    @Override
    protected void stopIndicators() {
        super.stopIndicators();
        loading = false;
        countBeforeLoad = 0;
    }

    /**
     * The reply is in: the list shows when it has rows or {@code keepList} is true, otherwise the
     * empty view. Load-more stays on only when the reply brought a whole page.
     */
    public void showData(boolean keepList) {
        int count = adapter == null ? 0 : adapter.getCount();
        listView.setPullLoadEnable(count - countBeforeLoad >= pageSize);
        stopIndicators();
        show(keepList || count > 0 ? xRefreshView : emptyView);
    }

    /**
     * The page's ListView. Its footer row shows while load-more is on; a scroll listener set on it
     * still hears every scroll.
     */
    public static class PullListView extends ListView {
        private View footer;
        private ListViewLayout layout;
        private boolean pullLoadEnable;
        private OnScrollListener outerListener;
        private boolean touchScrolling;

        PullListView(Context context) {
            super(context);
            super.setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    touchScrolling = scrollState != SCROLL_STATE_IDLE;
                    if (outerListener != null) {
                        outerListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // Only a scroll by the user reaching the end loads more, not a relayout.
                    if (touchScrolling && pullLoadEnable && !layout.loading && first + visible >= total) {
                        layout.load(false);
                    }
                    if (outerListener != null) {
                        outerListener.onScroll(view, first, visible, total);
                    }
                }
            });
        }

        @Override
        public void setOnScrollListener(OnScrollListener l) {
            outerListener = l;
        }

        public void setPullLoadEnable(boolean enable) {
            if (enable == pullLoadEnable) {
                return;
            }
            pullLoadEnable = enable;
            if (enable) {
                addFooterView(footer, null, false);
            } else {
                removeFooterView(footer);
            }
        }
    }
}
