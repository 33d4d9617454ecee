/*
 * Adapter for ranked hot search terms. Each row is half the screen width and 36 dip high, shows
 * the term's name, and shows its 1-based rank as "n." in a colour chosen by rank. Rows are
 * recycled through a tag-stored ViewHolder, and a single shared LayoutParams is set on every row
 * returned.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class ModSearchStyle7HotAdapter extends DataListAdapter {

    private AbsListView.LayoutParams itempar;
    private Context mContext;

    public ModSearchStyle7HotAdapter(Context mContext) {
        this.mContext = mContext;
        // One LayoutParams instance is reused for all rows: width Variable.WIDTH / 2, height 36
        // converted by Util.toDip.
        itempar = new AbsListView.LayoutParams(Variable.WIDTH / 2, Util.toDip(36));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the row's size comes only from the LayoutParams set
            // below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search7_history_hot_item, null);
            holder.search_history_hot_item_index = (TextView) convertView.findViewById(R.id.search7_history_hot_item_index);
            holder.search_history_hot_item_title = (TextView) convertView.findViewById(R.id.search7_history_hot_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchHotBean bean = (SearchHotBean) items.get(position);
        // A null bean leaves whatever text a recycled row already held.
        if (bean != null) {
            holder.search_history_hot_item_title.setText(bean.getName());
            // Adds 1 to the position so the first row reads "1.".
            setIndexBg(position + 1, holder.search_history_hot_item_index);
        }

        convertView.setLayoutParams(itempar);

        return convertView;
    }

    private void setIndexBg(int index, TextView tv) {
        int color;
        // Ranks 1, 2 and 3 each get their own colour, and every other rank shares the default;
        // rank 5, for example, gets the default colour and the text "5.".
        switch (index) {
            case 1:
                color = 0xffff5252;
                break;
            case 2:
                color = 0xffff9f61;
                break;
            case 3:
                color = 0xffecd357;
                break;
            default:
                color = 0xffa8a8a8;
                break;
        }
        tv.setTextColor(color);
        tv.setText(index + ".");
    }

    static class ViewHolder {
        private TextView search_history_hot_item_index;
        private TextView search_history_hot_item_title;
    }
}
