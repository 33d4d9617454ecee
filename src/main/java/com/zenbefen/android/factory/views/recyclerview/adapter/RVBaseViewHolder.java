/*
 * Row holder that caches child views by id in a SparseArray, so findViewById runs once per id for
 * each holder. Every setter fetches its child through retrieveView and does nothing when the row
 * lacks that id. This lets one holder class serve row layouts whose children differ.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * A row holder that finds its child views once and keeps them by id.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id. Entries are only added, never removed, since a holder keeps the same item
     * view and children.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The child with this id, or null when the row has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // Misses are not cached, so an id the row lacks is searched again on every call, and
            // null goes back to the caller.
            if (view != null) {
                views.put(id, view);
            }
        }
        // The cast is unchecked, so the caller's target type decides it. Asking for a TextView
        // with the id of an ImageView throws ClassCastException at the call site, not here.
        return (T) view;
    }

    public void setTextView(int id, String text) {
        TextView tv = retrieveView(id);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void setTextView(int id, String text, int color) {
        TextView tv = retrieveView(id);
        if (tv != null) {
            tv.setText(text);
            tv.setTextColor(color);
        }
    }

    public void setImageView(int id, String url, int width, int height, int placeholderRes) {
        ImageView iv = retrieveView(id);
        if (iv != null) {
            ImageLoaderUtil.loadingImg(itemView.getContext(), url, iv, placeholderRes, width, height);
        }
    }

    public void setImageView(int id, String url, int width, int height) {
        ImageView iv = retrieveView(id);
        if (iv != null) {
            ImageLoaderUtil.loadingImg(itemView.getContext(), url, iv, width, height);
        }
    }

    public void setVisibility(int id, int visibility) {
        View view = retrieveView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setVisibiity(int id, boolean visible) {
        // true maps to VISIBLE and false to GONE, so a hidden view gives up its space. Use
        // setVisibility with INVISIBLE to keep the room.
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }
}
