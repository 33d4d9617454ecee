/*
 * ListView adapter base whose rows come from one untyped list that subclasses draw; clearData and
 * appendData change the list and notify the view at once.
 */
package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter base holding the items; subclasses draw the rows in getView.
 */
public abstract class DataListAdapter extends BaseAdapter {

    protected List items = new ArrayList();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across clearData.
        return position;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void appendData(List data) {
        items.addAll(data);
        notifyDataSetChanged();
    }
}
