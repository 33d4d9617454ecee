/*
 * Binds a list of Mix12Bean entries into fixed-width cells that each show a title and an icon.
 * Every cell's width is the screen width divided by the current column count. That count starts at
 * 5 and follows the item count when setData receives between 3 and 5 items. Tapping a cell opens
 * the entry's link through Go2Util and then recolours its title with the base adapter's
 * clicked-title helper.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle13.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ModMixListStyle12RecommendAdapter extends ModMixListStyle12BaseAdapter<RVBaseViewHolder> {

    /**
     * Cell divisor for bind time; it changes only inside setData, so a later list of 2 or 7 items
     * keeps whatever value the previous call left.
     */
    private int column = 5;
    private List<Mix12Bean> items;
    private Context mContext;

    public ModMixListStyle12RecommendAdapter(Context mContext) {
        this.mContext = mContext;
        items = new ArrayList<>();
    }

    public void setData(List<Mix12Bean> itemBeans) {
        if (itemBeans != null) {
            this.items = itemBeans;
            // Example: 4 items set column to 4, so each cell gets a quarter of the width; 7 items
            // leave column unchanged.
            if (items.size() >= 3 && items.size() <= 5) {
                column = items.size();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.mix12_recommend_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        final Mix12Bean bean = items.get(position);
        // Integer division, e.g. WIDTH 1080 and column 4 give 270 px per cell.
        holder.itemView.getLayoutParams().width = Variable.WIDTH / column;
        final TextView titleView = (TextView) holder.retrieveView(R.id.name);
        holder.setTextView(R.id.name, bean.getTitle());
        // The second colour is the same one applied after a click below, so read and freshly
        // clicked titles look alike.
        setTextViewColor(bean, titleView, Color.parseColor("#FF333333"), Color.parseColor("#FF858585"));
        holder.setImageView(R.id.icon, bean.getImgUrl(), 0, 0);

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The module id is joined into a link with no extra path or parameters; outlink is
                // passed alongside it.
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null),
                        bean.getOutlink(), "", null);
                changeTextColorAfterClicked(bean, titleView, Color.parseColor("#FF858585"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


}
