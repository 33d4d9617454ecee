package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

/**
 * Base of the harvest style-5 row holders. The adapter builds a holder, hands it the module sign with
 * {@link #setSign} (which reads the module's colour and runs resetView), then binds each item with setData.
 */
public class Harvest5BaseHolder extends RVBaseViewHolder {
    protected Context mContext;
    protected Harvest5ItemBean itemBaseBean;
    protected String sign;
    protected int colorScheme;

    public Harvest5BaseHolder(Context context, int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        mContext = context;
    }

    public void setSign(String sign) {
        this.sign = sign;
        Map<String, String> module_data = ConfigureUtils.getModuleData(sign);
        colorScheme = ConfigureUtils.getMultiColor(module_data, "attrs/colorScheme",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
        resetView();
    }

    public void setData(Harvest5ItemBean itemBean) {
        itemBaseBean = itemBean;
    }

    public void resetView() {
    }

    public void setListener() {
    }

    public void setTexColor(int id, int color) {
        TextView tv = retrieveView(id);
        if (tv != null) {
            tv.setTextColor(color);
        }
    }
}
