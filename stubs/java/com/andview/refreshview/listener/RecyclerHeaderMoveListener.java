/*
 * Stand-in for the in-house XRefreshView fork (com.andview.refreshview): told how far the pull-to-refresh
 * header has been pulled, so a floating view (the list's video player) can move with the list.
 */
package com.andview.refreshview.listener;

public interface RecyclerHeaderMoveListener {
    /**
     * @param headerMovePercent pulled distance over the header's height (1.0 = far enough to refresh)
     * @param offsetY           pulled distance in px
     */
    void onHeaderMove(double headerMovePercent, int offsetY);
}
