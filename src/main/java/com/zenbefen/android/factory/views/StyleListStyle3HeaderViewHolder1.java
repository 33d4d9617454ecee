/*
 * Header row for a style-3 list section: it shows the column name, a "more" label the module
 * config can hide, and an arrow that appears only when the item has an inner URL. A tap either
 * switches to the local tab or opens the inner URL, depending on what the URL contains.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

public class StyleListStyle3HeaderViewHolder1 extends StyleListStyle3BaseHolder {
    public StyleListStyle3HeaderViewHolder1(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_header_item1, parent);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();

    }

    @Override
    public void setListener() {
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // An empty innerurl makes the tap do nothing, which matches the arrow that setData
                // hides in that case.
                if ( !Util.isEmpty(itemBaseBean.getInnerurl()) ) {
                    // A URL containing "location_city" posts the "changetabTolocal" event instead
                    // of navigating. Every other URL is opened through Go2Util.
                    if(itemBaseBean.getInnerurl().contains("location_city")){
                        EventUtil.getInstance().post("","changetabTolocal","");
                    }else {
                        Go2Util.goTo(mContext,"",itemBaseBean.getInnerurl(),"",null);
                    }
                }
            }
        });
    }

    @Override
    public void setData(StyleListBean itemBean) {
        super.setData(itemBean);
        //设置主题
        setTextView(R.id.style_list_header_column_name_tv, itemBean.getColumn_name());
        // attrs/isShowMoreBtn is read from module_data, with "1" passed as the fallback value, and
        // converted to a boolean to decide whether the label is shown.
        if(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/isShowMoreBtn","1"))){
            setVisibiity(R.id.style_list_header_extend_name_tv,true);
        }else{
            setVisibiity(R.id.style_list_header_extend_name_tv,false);
        }
        // The text is set even when the label is hidden. An empty extend_name falls back to the
        // localized "more" string.
        setTextView(R.id.style_list_header_extend_name_tv, Util.isEmpty(itemBean.getExtend_name())? ResourceUtils.getString(mContext, R.string.more):itemBean.getExtend_name());

        //more info
        if(Util.isEmpty(itemBean.getInnerurl())){
            setVisibiity(R.id.style_list_header_right_iv,false);
        }else{
            setVisibiity(R.id.style_list_header_right_iv,true);
        }

    }





}
