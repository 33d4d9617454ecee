/*
 * Builds recycler rows for a list of LifeModuleBean items, picking each row's layout from that
 * bean's module style. getAdapterItemViewType reports the style for a position. onCreateViewHolder
 * turns that style into a ModAppsStyle11ViewUI1 or ModAppsStyle11ViewUI2 holder and configures it
 * with the sign and module_data given to the constructor. onBindViewHolder then hands the bean at
 * that position to the holder and wires its listeners.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.views.ModAppsStyle11BaseUI;
import com.zenbefen.android.factory.views.ModAppsStyle11ViewUI1;
import com.zenbefen.android.factory.views.ModAppsStyle11ViewUI2;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.Map;

public class ModAppStyle11Adapter extends BaseSimpleSmartRecyclerAdapter<LifeModuleBean, ModAppsStyle11BaseUI> {

    private Context mContext;
    private String sign;
    private Map<String, String> module_data;

    public ModAppStyle11Adapter(Context mContext, String sign, Map<String, String> module_data) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        this.module_data = module_data;
    }

    @Override
    public ModAppsStyle11BaseUI getViewHolder(View view) {
        return new ModAppsStyle11BaseUI(mContext, view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        LifeModuleBean bean = items.get(position);
        // A null bean yields type 0, which has no case below and so gets the ViewUI1 layout, the
        // same as style 1.
        return bean == null ? 0 : bean.getModule_style();
    }

    @Override
    public ModAppsStyle11BaseUI onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        ModAppsStyle11BaseUI baseUI = null;
        switch (viewType) {
            case 1:
                baseUI = new ModAppsStyle11ViewUI1(mContext, parent);
                break;
            case 2:
                baseUI = new ModAppsStyle11ViewUI2(mContext, parent);
                break;
            default:
                baseUI = new ModAppsStyle11ViewUI1(mContext, parent);
                break;
        }
        // Every new holder is configured in the same order: module data first, then view lookup,
        // then image sizing. Only style 2 gets ViewUI2.
        baseUI.setModule_data(sign, module_data);
        baseUI.assignView();
        baseUI.setImageSize();
        return baseUI;
    }

    @Override
    public void onBindViewHolder(ModAppsStyle11BaseUI holder, int position, boolean isItem) {
        // Data and listeners are set on every bind, not only at creation, so a recycled holder is
        // rewired for its new item.
        super.onBindViewHolder(holder, position, isItem);
        LifeModuleBean bean = items.get(position);
        holder.setData(bean, position);
        holder.setListener();
    }
}
