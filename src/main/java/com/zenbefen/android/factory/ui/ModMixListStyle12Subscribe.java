/*
 * Shows a horizontal strip of subscription accounts inside one feed row. Each setData builds a new
 * adapter from the sign, the row's fuse link and the host context's class name, gives it the
 * refresh listener and fills it through setSubscribeData. The refresh listener may arrive before
 * or after setData: the base field keeps it for the next bind, and any current adapter gets it at
 * once. Base setData is not called, so only the title is bound and a tap on the row itself opens
 * nothing.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModMixListStyle12SubscribeAdapter;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.modmixliststyle13.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixed list 12 fused row: the horizontal strip of subscription accounts with follow buttons; its
 * last tile ("more") opens the row's fuse link.
 */
public class ModMixListStyle12Subscribe extends ModMixListStyle12BaseUI {
    private RecyclerView recyclerView;
    private ModMixListStyle12SubscribeAdapter adapter;

    public ModMixListStyle12Subscribe(Context context, ViewGroup parent) {
        super(context, inflate(context, R.layout.mix12_ui_subscribe, parent));
        recyclerView = retrieveView(R.id.mix12_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        this.itemBean = bean;
        this.position = position;
        showText(title_tv, bean.getTitle());
        // A new adapter on every bind, so a recycled holder never shows the previous row's
        // accounts; sign must already be set by setParams.
        adapter = new ModMixListStyle12SubscribeAdapter(mContext, sign, bean.getFuseLink(), mContext.getClass().getName());
        adapter.setSubscribeCallBack(refreshListener);
        recyclerView.setAdapter(adapter);
        setSubscribeData(bean);
    }

    @Override
    public void setRefreshListener(DoNextListener refreshListener) {
        super.setRefreshListener(refreshListener);
        if (adapter != null) {
            adapter.setSubscribeCallBack(refreshListener);
        }
    }

    /** The accounts plus one stand-in entry, whose slot the adapter shows as the "more" tile. */
    @Override
    public void setSubscribeData(Mix12Bean bean) {
        // The copy keeps the extra entry out of the bean's own list, so a repeated bind does not
        // add a second "more" tile. getSubscribeList must not be null, and adapter must already
        // exist, so setData has to run first.
        List<Mix12SubscribeListBean> list = new ArrayList<>(bean.getSubscribeList());
        list.add(new Mix12SubscribeListBean());
        adapter.setData(list);
    }
}
