/*
 * Connects the shared pull-to-refresh list base to a RecyclerDataLoadListener. When the base asks
 * for a load, this layout forwards the refresh flag to the listener and passes itself along. The
 * listener sees it as a RecyclerListener and uses it to reach the adapter and report results. The
 * class also exposes the base's adapter, recycler view and XRefreshView.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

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
        setListAdapter(adapter);
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        // The cast works only while the base holds a BaseSimpleRecycleAdapter, which is what
        // setAdapter passes in. Any other adapter type makes this throw ClassCastException.
        return (BaseSimpleRecycleAdapter) adapter;
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    public XRefreshView getxRefreshRecycleView() {
        return xRefreshView;
    }

    @Override
    protected void load(boolean isRefresh) {
        // Without a listener, a load request is dropped, and nothing fills the list or reports a
        // failure.
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(this, isRefresh);
        }
    }
}
