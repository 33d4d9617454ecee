/*
 * Connects the shared pull-to-refresh list base to a SmartRecyclerDataLoadListener. Each load
 * request from the base goes to the listener with its refresh flag and this layout as the
 * SmartRecyclerListener. The class also exposes the base's header view and recycler view, and sets
 * or clears the header through the base.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.BaseRefreshRecyclerLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * A pull-to-refresh recycler list that asks its {@link SmartRecyclerDataLoadListener} for data:
 * see {@link BaseRefreshRecyclerLayout}.
 */
public class SmartRecyclerViewLayout extends BaseRefreshRecyclerLayout implements SmartRecyclerListener {

    private SmartRecyclerDataLoadListener dataLoadListener;

    public SmartRecyclerViewLayout(Context context) {
        super(context);
    }

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener dataLoadListener) {
        this.dataLoadListener = dataLoadListener;
    }

    public void setAdapter(BaseSimpleSmartRecyclerAdapter adapter) {
        // Takes any BaseSimpleSmartRecyclerAdapter, whatever its item type, and leaves storing it
        // to the base's setListAdapter.
        setListAdapter(adapter);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void removeHeaderView() {
        setHeaderView(null);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void load(boolean isRefresh) {
        // With no listener set, the request is ignored, so no data or failure ever reaches the
        // list.
        if (dataLoadListener != null) {
            dataLoadListener.onLoadMore(this, isRefresh);
        }
    }
}
