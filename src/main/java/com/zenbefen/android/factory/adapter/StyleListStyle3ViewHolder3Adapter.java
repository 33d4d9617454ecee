/*
 * Binds each sub-item of a grid row to the stylelist_sub_item layout: title, picture, and a title
 * colour taken from the read history. A tap records the id as read, greys the title at once and
 * opens the sub-item through Go2Util with its id, title and content_fromid, or its outlink. The
 * read history comes from the caller; fdb and module_data are accepted but not kept.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ReadedHistoryUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/** The sub-items of a style list 3 grid row: picture and title; a tap opens the sub-item. */
public class StyleListStyle3ViewHolder3Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private final ReadedHistoryUtil readedHistoryUtil;

    public StyleListStyle3ViewHolder3Adapter(Context context, ReadedHistoryUtil readedHistoryUtil, FinalDb fdb, Map<String, String> module_data) {
        super(context);
        this.readedHistoryUtil = readedHistoryUtil;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.stylelist_sub_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        final StyleListBean bean = (StyleListBean) items.get(position);
        holder.setTextView(R.id.stylelist_sub_title_tv, bean.getTitle());
        holder.setImageView(R.id.stylelist_sub_iv, bean.getImgUrl(), 0, 0, ImageLoaderUtil.loading_50);
        // Captured so the click recolours this bound row's own title.
        final TextView title = holder.retrieveView(R.id.stylelist_sub_title_tv);
        // Set on every bind because holders are reused: grey 153 for items already read, dark 51
        // for the rest.
        title.setTextColor(readedHistoryUtil.isReaded(bean.getId()) ? Color.rgb(153, 153, 153) : Color.rgb(51, 51, 51));
        // A new listener on each bind ties the tap to the bean now shown in this holder.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Recorded before opening, so the row is grey the next time it is bound.
                readedHistoryUtil.setReaded(bean.getId());
                title.setTextColor(Color.rgb(153, 153, 153));
                Map<String, String> params = new HashMap<>();
                params.put("id", bean.getId());
                params.put("title", bean.getTitle());
                params.put("content_fromid", bean.getContent_fromid());
                // The module id is joined with an empty second part and the three params; the
                // outlink goes alongside.
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);
            }
        });
    }
}
