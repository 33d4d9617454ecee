package com.zenbefen.android.factory.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;

import java.util.ArrayList;

/**
 * Swipe handling of the card stack: the top card (list index 0) can be swiped away to either side; it
 * then goes to the back of the list the adapter shows, and the listener hears the list index of the new
 * top card (0 once the list has turned). {@link #next(int)} does the same without a gesture.
 */
public class RenRenCallback extends ItemTouchHelper.Callback {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter adapter;
    private ArrayList<Mix12Bean> items;
    private OnItemClickListener listener;

    public RenRenCallback(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The cards, the same list the adapter shows; it is turned as cards go to the back. */
    public void setData(ArrayList<Mix12Bean> list) {
        items = list;
        adapter.notifyDataSetChanged();
    }

    /** Moves the top card to the back, as a swipe in direction {@code direction} would. */
    public void next(int direction) {
        if (items == null || items.isEmpty()) {
            return;
        }
        items.add(items.remove(0));
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.setOnItemClickListener(0);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // only the card on top (adapter position 0) moves
        int swipe = viewHolder.getAdapterPosition() == 0 ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        next(direction);
    }
}
