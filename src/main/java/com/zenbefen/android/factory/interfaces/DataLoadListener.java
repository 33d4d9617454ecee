package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.views.ListViewLayout;

/**
 * Loads a ListViewLayout's data: a refresh ({@code isRefresh} true) or the next page.
 */
public interface DataLoadListener {
    void onLoadMore(ListViewLayout listView, boolean isRefresh);
}
