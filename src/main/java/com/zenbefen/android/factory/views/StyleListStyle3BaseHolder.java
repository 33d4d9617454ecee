package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.util.ReadedHistoryUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * Base of the style list 3 row holders. The adapter builds a holder, hands it the module with
 * {@link #setParams}, which runs initView, setImageSize and setListener once; each bind runs setData.
 */
public class StyleListStyle3BaseHolder extends RVBaseViewHolder {
    protected Context mContext;
    protected StyleListBean itemBaseBean;
    protected Map<String, String> module_data;
    protected ReadedHistoryUtil readedHistoryUtil;
    protected FinalDb fdb;
    /** The JSON of the last bound bean, for holders that rebuild only on a change. */
    protected String styleListKey;

    public StyleListStyle3BaseHolder(Context context, int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        mContext = context;
    }

    public void setParams(Map<String, String> module_data, ReadedHistoryUtil readedHistoryUtil, FinalDb fdb) {
        this.module_data = module_data;
        this.readedHistoryUtil = readedHistoryUtil;
        this.fdb = fdb;
        initView();
        setImageSize();
        setListener();
    }

    public void initView() {
    }

    public void setImageSize() {
    }

    public void setListener() {
    }

    public void setData(StyleListBean itemBean) {
        itemBaseBean = itemBean;
    }
}
