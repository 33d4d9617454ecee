/*
 * Binds a video-capable news result in search style 7: the image area is sized to the available
 * width, and a tap on the picture can start a video. setImageSize and setVideoListener work on the
 * image views and the bound itemBean provided by ModSearchStyle7BaseUI.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class ModSearchStyle7NewsUI4 extends ModSearchStyle7BaseUI {

    public ModSearchStyle7NewsUI4(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.search7_news_ui4, parent, false));

    }


    @Override
    public void assignView() {
        super.assignView();
    }

    @Override
    public void setImageSize() {
        // The image spans WIDTH less toDip(30), and its height is 0.5217 of that width, truncated
        // by the int cast. For example, a WIDTH of 1080 with a 90-pixel margin gives a width of
        // 990 and a height of 516.
        imgWidth = Variable.WIDTH - Util.toDip(30);
        imgHeight = (int) (0.5217 * imgWidth);
        // The height is applied to index_layout, not the picture, so the container sets the
        // visible area.
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setVideoListener(OnClickEffectiveListener listener, int position) {
        // Only items with a non-empty video URL and module_id "vod" get a click target; for other
        // items the picture gets no tag and no listener here.
        if (!TextUtils.isEmpty(itemBean.getVideo()) && TextUtils.equals("vod", itemBean.getModule_id())) {
            ListVideoBean videoBean = new ListVideoBean();
            videoBean.setUrl(itemBean.getVideo());
            videoBean.setPosition(position);
            videoBean.setId(itemBean.getId());
            // The listener reads the URL, adapter position and id back from this tag on the
            // clicked view.
            index_pic.setTag(videoBean);
            index_pic.setOnClickListener(listener);
        }
    }
}
