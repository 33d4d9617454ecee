/*
 * Grid adapter that shows ModuleBean entries as an icon above a title and opens the entry's module
 * when it is tapped. The constructor derives one square icon size from the screen width, the
 * configured number of items per line and an icon percentage. appendData swaps in a new list and
 * refreshes the grid. getView inflates a row or reuses one through the ViewHolder tag, sizes the
 * icon only when it inflates, then binds the text, the image and the click on every call.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle11.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.List;
import java.util.Map;

public class ModAppStyle11GridAdapter extends BaseAdapter {
    private Context mContext;

    private List<ModuleBean> modules;
    private String sign;
    private int imgWidth;

    public ModAppStyle11GridAdapter(Context context, String sign, Map<String, String> module_data) {
        this.mContext = context;
        this.sign = sign;
        // When the keys are absent, the defaults are 5 items per line and an icon at 55% of a
        // cell. The cell width is computed first and then scaled. Example: WIDTH 1080 gives 1080/5
        // = 216, and 216 * 0.55 = 118.8, which the cast turns into 118 pixels. A percentage that
        // is not a number makes Float.parseFloat throw NumberFormatException.
        int appLines = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appModelListNumberOfLines", "5"));
        float moduleIconPercent = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "0.55"));
        imgWidth = (int) ((Variable.WIDTH / appLines) * moduleIconPercent);
    }

    /**
     * Replaces the current list instead of adding to it. A null argument is ignored and leaves the
     * previous list on screen.
     */
    public void appendData(List data) {
        if (data != null) {
            this.modules = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Stays 0 until appendData has received a list, so no rows are requested before data
        // exists.
        return modules == null ? 0 : modules.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's layout params are not resolved against the
            // grid. The icon's size is set once here, and recycled views keep it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.app11_item1_item_layout, null);
            holder.app11_item1_item_view = convertView.findViewById(R.id.app11_item1_item_view);
            holder.app11_item1_item_img = convertView.findViewById(R.id.app11_item1_item_img);
            holder.app11_item1_item_title_tv = convertView.findViewById(R.id.app11_item1_item_title_tv);

            ViewGroup.LayoutParams layoutParams = holder.app11_item1_item_img.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgWidth;
            holder.app11_item1_item_img.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs for both new and recycled views. The click listener is replaced each time so that
        // it captures the current moduleBean.
        final ModuleBean moduleBean = modules.get(position);
        Util.setText(holder.app11_item1_item_title_tv, moduleBean.getName());
        ImageLoaderUtil.loadingImg(mContext, moduleBean.getIcon(), holder.app11_item1_item_img, imgWidth, imgWidth);

        holder.app11_item1_item_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The tip text travels in the bundle to Go2Util.goTo, together with a link joined
                // from the module id and the bean's outlink.
                Bundle bundle = new Bundle();
                bundle.putString("no_module_tip", ResourceUtils.getString(R.string.module_no_open));
                Go2Util.goTo(mContext, Go2Util.join(moduleBean.getModule_id(), "", null), moduleBean.getOutlink(), "", bundle);
            }
        });

        return convertView;
    }


    public class ViewHolder {
        LinearLayout app11_item1_item_view;
        ImageView app11_item1_item_img;
        TextView app11_item1_item_title_tv;
    }

}
