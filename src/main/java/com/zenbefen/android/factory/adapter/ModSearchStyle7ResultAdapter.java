/*
 * Renders mixed search results, choosing a row class from each bean. Type "link" selects the live
 * row, type "subscribe" selects the subscription row, and any other type uses its cssid as the
 * view type. Every new holder is assigned its views and given the current sign and keyword once,
 * at creation, so setParams should come before rows are built. Separate subscribe and search lists
 * only keep counts for callers. Their size is used at bind time to place a gap after the last
 * subscription row.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ModSearchStyle7Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.views.ModSearchStyle7BaseUI;
import com.zenbefen.android.factory.views.ModSearchStyle7LiveUI;
import com.zenbefen.android.factory.views.ModSearchStyle7NewsUI1;
import com.zenbefen.android.factory.views.ModSearchStyle7NewsUI2;
import com.zenbefen.android.factory.views.ModSearchStyle7NewsUI3;
import com.zenbefen.android.factory.views.ModSearchStyle7NewsUI4;
import com.zenbefen.android.factory.views.ModSearchStyle7SubscribeUI1;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class ModSearchStyle7ResultAdapter extends BaseSimpleSmartRecyclerAdapter<ModSearchStyle7Bean, ModSearchStyle7BaseUI> {

    private Map<String, String> module_data;
    private OnClickEffectiveListener listener;
    private String keyword, sign;
    /**
     * Chosen outside the cssid range of 1 to 4 so they cannot collide with news layouts.
     */
    private final int TYPE_LIVE = 11;
    private final int TYPE_SUBSCRIBE = 21;

    private ArrayList<ModSearchStyle7Bean> subscribeList = new ArrayList<>();
    private ArrayList<ModSearchStyle7Bean> searchList = new ArrayList<>();

    public ModSearchStyle7ResultAdapter(Context mContext, Map<String, String> module_data) {
        super(mContext);
        this.module_data = module_data;
    }

    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    public void setParams(String sign, String keyword) {
        this.sign = sign;
        this.keyword = keyword;
    }

    @Override
    public ModSearchStyle7BaseUI getViewHolder(View view) {
        return new ModSearchStyle7BaseUI(mContext, view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        ModSearchStyle7Bean bean = items.get(position);
        switch (bean.getType()) {
            case "link":
                return TYPE_LIVE;
            case "subscribe":
                return TYPE_SUBSCRIBE;
            default:
                // cssid is parsed as an int with 2 as the fallback; values outside the handled
                // cases also end up as the NewsUI2 layout.
                return ConvertUtils.toInt(bean.getCssid(), 2);
        }
    }

    @Override
    public ModSearchStyle7BaseUI onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        ModSearchStyle7BaseUI holder = null;
        switch (viewType) {
            case 1:
                holder = new ModSearchStyle7NewsUI1(mContext, parent);
                break;
            case 3:
                holder = new ModSearchStyle7NewsUI3(mContext, parent);
                break;
            case 2:
                holder = new ModSearchStyle7NewsUI2(mContext, parent);
                break;
            case TYPE_LIVE:
                holder = new ModSearchStyle7LiveUI(mContext,parent);
                break;
            case TYPE_SUBSCRIBE:
                holder = new ModSearchStyle7SubscribeUI1(mContext,parent);
                break;
            case 4:
                holder = new ModSearchStyle7NewsUI4(mContext,parent);
                break;
            default:
                holder = new ModSearchStyle7NewsUI2(mContext, parent);
                break;
        }
        // Views are assigned before setParams and setImageSize; a holder keeps the sign and
        // keyword present when it was created, even after a later setParams.
        holder.assignView();
        holder.setParams(sign, keyword);
        holder.setImageSize();
        return holder;
    }

    @Override
    public void onBindViewHolder(final ModSearchStyle7BaseUI holder, final int position, boolean isItem) {
        ModSearchStyle7Bean bean = items.get(position);
        holder.setData(bean, position);
        holder.setListener();

        // Treats the first subscribeList.size() rows as subscription results. Example: with 3 of
        // them, row 2 shows the gap and hides the line. With none, no row matches.
        if (position == subscribeList.size() - 1) {
            holder.setVisibility(R.id.gap, View.VISIBLE);
            holder.setVisibility(R.id.line, View.GONE);
        } else {
            holder.setVisibility(R.id.gap, View.GONE);
            holder.setVisibility(R.id.line, View.VISIBLE);
        }
    }

    /**
     * Changes only the count kept here; items and the display are not touched or notified.
     */
    public void appendSubscribeData(ArrayList<ModSearchStyle7Bean> list) {
        subscribeList.addAll(list);
    }

    public void clearSubscribeData() {
        subscribeList.clear();
    }

    public int getSubscribeNum() {
        return subscribeList.size();
    }

    /**
     * Like the subscribe list, this only feeds getSearchNum and leaves items alone.
     */
    public void appendSearchData(ArrayList<ModSearchStyle7Bean> list) {
        searchList.addAll(list);
    }

    public void clearSearchData() {
        searchList.clear();
    }

    public int getSearchNum() {
        return searchList.size();
    }

    @Override
    public void clearData() {
        // The base items are cleared first, then both count lists, so all counts restart at zero.
        super.clearData();
        subscribeList.clear();
        searchList.clear();
    }

    public void appendPreData(Collection<? extends ModSearchStyle7Bean> c) {
        // Inserts the whole collection at the top, keeping its order, then redraws every row.
        items.addAll(0, c);
        notifyDataSetChanged();
    }
}
