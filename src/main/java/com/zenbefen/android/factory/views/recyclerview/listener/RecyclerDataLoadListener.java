package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * Loads a recycler list's data: a refresh ({@code isRefresh} true) or the next page.
 */
public interface RecyclerDataLoadListener {
    void onLoadMore(RecyclerListener listLayout, boolean isRefresh);
}
