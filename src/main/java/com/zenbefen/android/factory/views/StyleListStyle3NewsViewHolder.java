/*
 * Binds one style list 3 row, plain or video as fixed at construction, through the base holder's
 * order: setParams runs setImageSize and setListener once, then each bind runs setData. A tap
 * anywhere on the row marks the item read, greys its title and opens the item with its id, title
 * and content_fromid. On a video row, setData hands the row's video URL, id and adapter position
 * to the picture area's tag, where the video listener can find them.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain row of style list 3 (title, source and picture; a tap opens the item), or a video row
 * (module_id "vod"): a big picture with a play mark whose view carries the row's ListVideoBean
 * as its tag and hands taps to the list's video listener.
 */
public class StyleListStyle3NewsViewHolder extends StyleListStyle3BaseHolder {
    private final boolean video;
    private OnClickEffectiveListener videoPlayListener;

    public StyleListStyle3NewsViewHolder(Context context, ViewGroup parent, boolean video) {
        super(context, video ? R.layout.stylelist_video_item : R.layout.stylelist_news_item, parent);
        this.video = video;
    }

    /**
     * Call before setParams, because setListener reads this field only once; a listener set later
     * is never attached.
     */
    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.videoPlayListener = listener;
    }

    @Override
    public void setImageSize() {
        if (video) {
            View pic = retrieveView(R.id.stylelist_index_layout);
            // The picture area gets a 16:9 height from the screen width less 30 dp. For example,
            // on a 1080-pixel-wide screen where 30 dp is 90 pixels, the height is (1080 - 90) * 9
            // / 16 = 556 in integer pixels.
            pic.getLayoutParams().height = (mContext.getResources().getDisplayMetrics().widthPixels - Util.toDip(30)) * 9 / 16;
        }
    }

    @Override
    public void setListener() {
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The row is marked read before the title is recoloured, so the grey shows at
                // once.
                readedHistoryUtil.setReaded(itemBaseBean.getId());
                setTitleColor();
                Map<String, String> params = new HashMap<>();
                params.put("id", itemBaseBean.getId());
                params.put("title", itemBaseBean.getTitle());
                params.put("content_fromid", itemBaseBean.getContent_fromid());
                Go2Util.goTo(mContext, Go2Util.join(itemBaseBean.getModule_id(), "", params), itemBaseBean.getOutlink(), "", null);
            }
        });
        if (video && videoPlayListener != null) {
            retrieveView(R.id.stylelist_index_layout).setOnClickListener(videoPlayListener);
        }
    }

    @Override
    public void setData(StyleListBean itemBean) {
        super.setData(itemBean);
        setTextView(R.id.stylelist_title_tv, itemBean.getTitle());
        setTextView(R.id.stylelist_info_tv, itemBean.getColumn_name());
        setTitleColor();
        ImageView pic = retrieveView(R.id.stylelist_index_iv);
        ImageLoaderUtil.loadingImg(mContext, itemBean.getImgUrl(), pic, ImageLoaderUtil.loading_50, 0, 0);
        if (video) {
            ListVideoBean videoBean = new ListVideoBean();
            videoBean.setUrl(itemBean.getVideo());
            videoBean.setId(itemBean.getId());
            // The position is taken at bind time and is not refreshed if rows move without a
            // rebind.
            videoBean.setPosition(getAdapterPosition());
            retrieveView(R.id.stylelist_index_layout).setTag(videoBean);
        } else {
            // Plain rows never show the play mark, and their picture area is hidden when the item
            // has no image URL.
            setVisibiity(R.id.stylelist_play_iv, false);
            setVisibiity(R.id.stylelist_index_layout, !TextUtils.isEmpty(itemBean.getImgUrl()));
        }
    }

    private void setTitleColor() {
        TextView title = retrieveView(R.id.stylelist_title_tv);
        // Read items get a grey title (153) and unread items a dark one (51).
        title.setTextColor(readedHistoryUtil.isReaded(itemBaseBean.getId()) ? Color.rgb(153, 153, 153) : Color.rgb(51, 51, 51));
    }
}
