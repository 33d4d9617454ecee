package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * Loads a smart-refresh list's data: a refresh ({@code isRefresh} true) or the next page.
 */
public interface SmartRecyclerDataLoadListener {
    void onLoadMore(SmartRecyclerListener listLayout, boolean isRefresh);
}
