/*
 * Shows live search results: it inflates the live layout, shows a live-status tag image with a
 * source-and-time info line, and sends clicks to a subject, live-play or detail page instead of
 * goDetail. The detail page name comes from the module's spotLiveDetailStyle attribute, defaulting
 * to ModSpotStyle11LiveDetail. It is read in both setParams and setModule_data, so either setup
 * path sets it. setType is overridden empty, so no type overlay is drawn.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModSearchStyle7Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class ModSearchStyle7LiveUI extends ModSearchStyle7BaseUI {

    private LinearLayout info_layout;
    /**
     * Page that ordinary live items open; null until setParams or setModule_data runs.
     */
    private String className;
    private ImageView live_status;


    public ModSearchStyle7LiveUI(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.search7_live_ui, parent, false));
    }

    @Override
    public void setModule_data(Map<String, String> module_data) {
        super.setModule_data(module_data);
        className = ConfigureUtils.getMultiValue(module_data, "attrs//spotLiveDetailStyle", "ModSpotStyle11LiveDetail");
    }

    @Override
    public void setParams(String sign, String keyword) {
        super.setParams(sign, keyword);
        className = ConfigureUtils.getMultiValue(module_data, "attrs//spotLiveDetailStyle", "ModSpotStyle11LiveDetail");
    }


    @Override
    public void assignView() {
        index_pic = retrieveView(R.id.index_pic);
        title_tv = retrieveView(R.id.title_tv);
        info_layout = retrieveView(R.id.info_layout);
        live_status = retrieveView(R.id.live_status);
        index_layout = retrieveView(R.id.index_layout);
        mInfo = retrieveView(R.id.info_tv);

    }


    @Override
    public void setImageSize() {
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(40)) / 3;
        imgHeight = imgWidth * 75 / 112;
        index_layout.getLayoutParams().width = imgWidth;
        index_layout.getLayoutParams().height = imgHeight;

    }

    @Override
    public void setData(ModSearchStyle7Bean bean, int position) {
        super.setData(bean, position);
    }

    @Override
    protected void setType(String module_id) {

    }

    @Override
    protected void setInfo(ModSearchStyle7Bean bean) {
        Util.setVisibility(live_status, View.VISIBLE);
        if (TextUtils.equals("1", bean.getLive_status())){
            live_status.setImageResource(R.drawable.tag_preview);
        }else if (TextUtils.equals("2", bean.getLive_status())){
            live_status.setImageResource(R.drawable.tag_live);
        }else if (TextUtils.equals("3", bean.getLive_status())){
            live_status.setImageResource(R.drawable.tag_review);
        }else {
            Util.setVisibility(live_status,View.GONE);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(bean.getSource())) {
            builder.append(bean.getSource()).append("   ");
        }

        if (!TextUtils.isEmpty(bean.getPublish_time())) {
            builder.append(MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time()));
        }
        try {
            mInfo.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The bundle stays empty except on the subject path.
                Bundle bundle = new Bundle();
                if (TextUtils.equals(itemBean.getType(), "2")){
                    bundle.putString("title", itemBean.getTitle());
                    bundle.putString("extra", itemBean.getBrief());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotStyle11Subject",
                            null), itemBean.getOutlink(), null, bundle);
                }else {
                    if (TextUtils.equals(itemBean.getStyle(), "2")){
                        if (TextUtils.equals(itemBean.getLive_status(), "0")){
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.search7_live_no_start));
                        }else {
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotStyle11LivePlay",
                                    null), itemBean.getOutlink(), null, bundle);
                        }
                    }else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, className,
                                null), itemBean.getOutlink(), null, bundle);
                        statisticsClick();
                    }
                }
            }
        });
    }
}
