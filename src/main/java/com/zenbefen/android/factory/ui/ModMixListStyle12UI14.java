/*
 * Shows a horizontal strip of module shortcuts. The adapter is created once in the constructor and
 * reused, and each setData only binds the title and replaces the adapter's data with the row's
 * child entries.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModMixListStyle12RecommendAdapter;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.modmixliststyle13.R;

/**
 * Mixed list 12 row, css_id "module": a strip of module shortcuts (the row's child entries).
 */
public class ModMixListStyle12UI14 extends ModMixListStyle12BaseUI {
    private ModMixListStyle12RecommendAdapter adapter;

    public ModMixListStyle12UI14(Context context, ViewGroup parent) {
        super(context, inflate(context, R.layout.mix12_ui_module, parent));
        RecyclerView recyclerView = retrieveView(R.id.mix12_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // One adapter for the holder's lifetime; recycling just swaps its data.
        adapter = new ModMixListStyle12RecommendAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        this.itemBean = bean;
        this.position = position;
        showText(title_tv, bean.getTitle());
        adapter.setData(bean.getChilds());
    }
}
