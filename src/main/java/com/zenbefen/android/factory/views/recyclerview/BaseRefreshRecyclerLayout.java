package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.views.RefreshStateLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/**
 * What RecyclerViewLayout and SmartRecyclerViewLayout share: a vertical RecyclerView inside the
 * pull-to-refresh container, and the empty, failure and first-loading views over it.
 * <ul>
 * <li>A refresh (a pull, {@link #startRefresh()}, {@link #onRefresh(boolean)}, a tap on the failure
 * view) asks the listener with isRefresh true; pulling works only while pull-refresh is on, the
 * calls always work.</li>
 * <li>While load-more is on, the list ends in a footer row, and scrolling down to the end asks the
 * listener once with isRefresh false; it asks again only after the reply was shown (showData,
 * showFailure, showEmpty or stopRefresh).</li>
 * </ul>
 */
public abstract class BaseRefreshRecyclerLayout extends RefreshStateLayout {

    protected final RecyclerView recyclerView;
    private final View footerView;
    protected View headerView;
    protected BaseSimpleSmartRecyclerAdapter adapter;
    private boolean pullLoadEnable;
    private boolean loadingMore;

    public BaseRefreshRecyclerLayout(Context context) {
        this(context, null);
    }

    public BaseRefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs, new RecyclerView(context), 0);
        recyclerView = (RecyclerView) contentView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        footerView = LayoutInflater.from(context).inflate(R.layout.lists_footer_layout, recyclerView, false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                if (dy > 0 && pullLoadEnable && !loadingMore && !xRefreshView.isRefreshing()
                        && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                    loadingMore = true;
                    load(false);
                }
            }
        });
    }

    protected void setListAdapter(BaseSimpleSmartRecyclerAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        applyRows();
    }

    /** The header row above the items; it may be set before the adapter. */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        applyRows();
    }

    /** The number of data items (header and footer rows not counted). */
    private int getDataCount() {
        return adapter == null ? 0 : adapter.getAdapterItemCount();
    }

    /** Puts the header row and, while loading more is on, the footer row into the adapter. */
    private void applyRows() {
        if (adapter != null) {
            if (adapter.getHeaderView() != headerView) {
                adapter.setHeaderView(headerView);
            }
            adapter.setFooterView(pullLoadEnable ? footerView : null);
        }
    }

    @Override
    protected void stopIndicators() {
        super.stopIndicators();
        loadingMore = false;
    }

    /**
     * Starts a refresh. The container calls it when a pull is let go past the header or when the
     * header's refresh animation starts; otherwise it is {@link #startRefresh()}.
     */
    @Override
    public void onRefresh(boolean isPullDown) {
        if (xRefreshView.isRefreshing()) {
            load(true);
        } else {
            startRefresh();
        }
    }

    /** Starts a refresh; while nothing is shown yet the loading view stands in for the list. */
    public void startRefresh() {
        if (getDataCount() == 0) {
            show(loadingView);
        }
        load(true);
    }

    /** Scrolls to the top and starts a refresh with the header opened. */
    public void startRefreshWithAnim() {
        show(xRefreshView);
        recyclerView.scrollToPosition(0);
        xRefreshView.startRefresh();
    }

    /**
     * The reply is in: stops refreshing and loading more and redraws the rows. The list is shown
     * when it holds data or when {@code keepList} is true (a list whose header is its content);
     * otherwise the empty view.
     */
    public void showData(boolean keepList) {
        stopIndicators();
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        show(keepList || getDataCount() > 0 ? xRefreshView : emptyView);
    }

    public void setPullRefreshEnable(boolean enable) {
        xRefreshView.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        if (enable != pullLoadEnable) {
            pullLoadEnable = enable;
            applyRows();
        }
    }
}
