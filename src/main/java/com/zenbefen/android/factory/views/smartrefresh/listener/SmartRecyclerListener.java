package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * The smart-refresh list as its data listener receives it.
 */
public interface SmartRecyclerListener {
}
