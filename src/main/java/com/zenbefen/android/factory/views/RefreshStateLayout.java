package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.R;

/**
 * What the list layouts share: their list inside the pull-to-refresh container, and the empty,
 * failure and first-loading views over it, one shown at a time.
 */
public abstract class RefreshStateLayout extends FrameLayout implements XRefreshView.XRefreshViewListener {

    protected final XRefreshView xRefreshView;
    protected final View contentView;
    protected final View emptyView;
    protected final View failureView;
    protected final View loadingView;

    protected RefreshStateLayout(Context context, AttributeSet attrs, View contentView, int topMargin) {
        super(context, attrs);
        this.contentView = contentView;
        LayoutInflater inflater = LayoutInflater.from(context);
        xRefreshView = new XRefreshView(context);
        xRefreshView.setHeaderView(inflater.inflate(R.layout.lists_refresh_header, xRefreshView, false));
        xRefreshView.setContentView(contentView);
        xRefreshView.setXRefreshViewListener(this);
        emptyView = inflater.inflate(R.layout.lists_empty_layout, this, false);
        failureView = inflater.inflate(R.layout.lists_failure_layout, this, false);
        loadingView = inflater.inflate(R.layout.lists_loading_layout, this, false);
        for (View v : new View[]{xRefreshView, emptyView, failureView, loadingView}) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.topMargin = topMargin;
            addView(v, lp);
        }
    }

    /** Asks the layout's listener for data. */
    protected abstract void load(boolean isRefresh);

    /** Stops refreshing and loading more. */
    protected void stopIndicators() {
        xRefreshView.stopRefresh();
    }

    protected void show(View which) {
        xRefreshView.setVisibility(which == xRefreshView ? VISIBLE : GONE);
        emptyView.setVisibility(which == emptyView ? VISIBLE : GONE);
        failureView.setVisibility(which == failureView ? VISIBLE : GONE);
        loadingView.setVisibility(which == loadingView ? VISIBLE : GONE);
    }

    public void showEmpty() {
        stopIndicators();
        show(emptyView);
    }

    public void showFailure() {
        stopIndicators();
        show(failureView);
    }

    /** Stops refreshing and loading more; a first load still showing its loading view shows the list. */
    public void stopRefresh() {
        stopIndicators();
        if (loadingView.getVisibility() == VISIBLE) {
            show(xRefreshView);
        }
    }
}
