/*
 * Picks one of five row kinds for each StyleListBean and builds the matching StyleListStyle3
 * holder; all holders get the same module config, one shared read history and the database, and
 * binding hands the bean to the holder's setData. The type checks run in a fixed order: header,
 * then grid, then video or news.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ReadedHistoryUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.StyleListStyle3BaseHolder;
import com.zenbefen.android.factory.views.StyleListStyle3HeaderViewHolder1;
import com.zenbefen.android.factory.views.StyleListStyle3HeaderViewHolder3;
import com.zenbefen.android.factory.views.StyleListStyle3NewsViewHolder;
import com.zenbefen.android.factory.views.StyleListStyle3ViewHolder3;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

/**
 * The rows of style list 3, one holder per kind of item: a column header (is_title; with a column
 * icon: HeaderViewHolder3, else HeaderViewHolder1), an item with sub-items (a grid:
 * ViewHolder3), a video row (module_id "vod") and a plain news row for the rest.
 */
public class ModStyleListStyle3Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * Row type ids returned by getAdapterItemViewType and switched on in onCreateViewHolder; each
     * value must stay distinct.
     */
    public static final int TYPE_HEADER1 = 1;
    public static final int TYPE_NEWS = 2;
    public static final int TYPE_HEADER3 = 3;
    public static final int TYPE_GRID = 4;
    public static final int TYPE_VIDEO = 5;

    private final Map<String, String> module_data;
    /**
     * One read history for the whole list, passed to every holder it creates.
     */
    private final ReadedHistoryUtil readedHistoryUtil = new ReadedHistoryUtil();
    private OnClickEffectiveListener videoPlayListener;

    public ModStyleListStyle3Adapter(Context context, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
    }

    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.videoPlayListener = listener;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        StyleListBean bean = (StyleListBean) items.get(position);
        // Checked first, so a title bean with sub-items still shows as a header; for example
        // is_title with an empty column_index_pic gives TYPE_HEADER1.
        if (bean.isIs_title()) {
            return TextUtils.isEmpty(bean.getColumn_index_pic()) ? TYPE_HEADER1 : TYPE_HEADER3;
        }
        // An empty sub-item list counts as no grid and falls through to the video or news test.
        if (bean.getSubStyeListBeans() != null && bean.getSubStyeListBeans().size() > 0) {
            return TYPE_GRID;
        }
        // equals on the literal gives TYPE_NEWS when module_id is null.
        return "vod".equals(bean.getModule_id()) ? TYPE_VIDEO : TYPE_NEWS;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        StyleListStyle3BaseHolder holder;
        switch (viewType) {
            case TYPE_HEADER1:
                holder = new StyleListStyle3HeaderViewHolder1(mContext, parent);
                break;
            case TYPE_HEADER3:
                holder = new StyleListStyle3HeaderViewHolder3(mContext, parent);
                break;
            case TYPE_GRID:
                holder = new StyleListStyle3ViewHolder3(mContext, parent);
                break;
            default:
                // Video and news share one holder class; the flag chooses video mode, and only
                // this holder gets the play listener.
                StyleListStyle3NewsViewHolder news = new StyleListStyle3NewsViewHolder(mContext, parent, viewType == TYPE_VIDEO);
                news.setVideoPlayListener(videoPlayListener);
                holder = news;
                break;
        }
        // Every holder, whatever its type, gets the same config, read history and database before
        // it is bound.
        holder.setParams(module_data, readedHistoryUtil, Util.getFinalDb());
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        ((StyleListStyle3BaseHolder) holder).setData((StyleListBean) items.get(position));
    }
}
