package com.zenbefen.android.factory.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the small mixed list 12 strips: paints an entry's title in the "read" colour once it has
 * been opened (kept for the app's lifetime).
 */
public abstract class ModMixListStyle12BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final Set<String> readIds = new HashSet<>();

    protected void setTextViewColor(Mix12Bean bean, TextView textView, int normalColor, int readColor) {
        textView.setTextColor(readIds.contains(readKey(bean)) ? readColor : normalColor);
    }

    protected void changeTextColorAfterClicked(Mix12Bean bean, TextView textView, int readColor) {
        readIds.add(readKey(bean));
        textView.setTextColor(readColor);
    }

    private static String readKey(Mix12Bean bean) {
        return bean.getModule_id() + "/" + bean.getId();
    }
}
