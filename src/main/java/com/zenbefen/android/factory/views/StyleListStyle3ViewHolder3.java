/*
 * Section row that shows a bean's sub items in a nested grid. initView builds a GridLayoutManager
 * whose column count is attrs/item_count (fallback 4) and an adapter that shares
 * readedHistoryUtil, fdb and module_data. setData turns the bean into JSON and refills the adapter
 * only when that JSON differs from styleListKey, so rebinding unchanged content leaves the grid as
 * it is.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.StyleListStyle3ViewHolder3Adapter;
import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;

public class StyleListStyle3ViewHolder3 extends StyleListStyle3BaseHolder {
    private StyleListStyle3ViewHolder3Adapter adapter;
    public StyleListStyle3ViewHolder3(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_item3, parent);
    }

    @Override
    public void initView() {
        super.initView();
        // If the layout has no style_list_rv, adapter stays null and the null checks in setData
        // skip every grid update.
        if(retrieveView(R.id.style_list_rv)!=null){

            RecyclerView recyclerView = (RecyclerView) retrieveView(R.id.style_list_rv);
            int lineCount = ConfigureUtils.getMultiNum(module_data, "attrs/item_count", 4);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, lineCount);
            recyclerView.setLayoutManager(gridLayoutManager);

            adapter = new StyleListStyle3ViewHolder3Adapter(mContext,readedHistoryUtil,fdb,module_data);
            recyclerView.setAdapter(adapter);
            // Turning off nested scrolling lets the outer list handle the scroll instead of the
            // inner grid.
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void setData(StyleListBean itemBean) {
        super.setData(itemBean);

        // The whole bean serialized as JSON is the change key. Two binds with identical content
        // produce the same string, so the second bind does no adapter work.
        String key = JsonUtil.getJsonString(itemBean);
        if(!TextUtils.equals(styleListKey,key)) {
            styleListKey = key;
            // Clearing first makes the append replace the items rather than add to them, and
            // leaves the grid empty for a bean without sub items.
            if (adapter != null) {
                adapter.clearData();
            }
            // Appending happens only when there are sub items and an adapter exists.
            if (itemBean != null && itemBean.getSubStyeListBeans().size()>0 && adapter!=null) {
                adapter.appendData(itemBean.getSubStyeListBeans());
            }
        }
    }

    /**
     * Left empty; no row-level tap handler is set here.
     */
    @Override
    public void setListener() {

    }


}
