package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A pull-to-refresh recycler list (XRefreshView inside) that asks its
 * {@link RecyclerDataLoadListener} for data: see {@link BaseRefreshRecyclerLayout}.
 */
public class RecyclerViewLayout extends BaseRefreshRecyclerLayout implements RecyclerListener {

    private RecyclerDataLoadListener listLoadCall;
    private BaseSimpleRecycleAdapter adapter;

    public RecyclerViewLayout(Context context) {
        super(context);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        applyRows();
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return adapter;
    }

    /** The header row above the items; it may be set before the adapter. */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        applyRows();
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    public XRefreshView getxRefreshRecycleView() {
        return xRefreshView;
    }

    @Override
    protected void load(boolean isRefresh) {
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(this, isRefresh);
        }
    }

    @Override
    protected int getDataCount() {
        return adapter == null ? 0 : adapter.getAdapterItemCount();
    }

    @Override
    protected void applyRows(View header, View footer) {
        if (adapter != null) {
            if (adapter.getHeaderView() != header) {
                adapter.setHeaderView(header);
            }
            adapter.setFooterView(footer);
        }
    }
}
