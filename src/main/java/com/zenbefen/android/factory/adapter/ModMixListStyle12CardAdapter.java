/*
 * Card adapter for Mix12Bean items that shows an image, a title and a brief, each card sized from
 * the screen. The constructor fixes the image at 289/375 of the screen width with a 289:150 aspect
 * ratio. setData swaps the list without notifying, so the caller refreshes afterwards.
 * onCreateViewHolder inflates each card at the image width and 62.5% of the screen height.
 * onBindViewHolder fills the card and attaches a click that opens the item through its module id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle13.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ModMixListStyle12CardAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private int imgWidth;
    private int imgHeight;

    public ModMixListStyle12CardAdapter(Context mContext) {
        super(mContext);
        // Multiplying before dividing keeps the integer result exact where it can be. WIDTH 375
        // gives 289 by 150. WIDTH 1080 gives 312120/375 = 832, and then 832 * 150/289 = 431.
        imgWidth = Variable.WIDTH * 289 / 375;
        imgHeight = imgWidth * 150 / 289;
    }

    public void setData(ArrayList list) {
        items = list;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix12_card_item, parent, false);
        // The card height follows the screen height, not the image height. Example: HEIGHT 1920
        // gives 1200.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, (int) (Variable.HEIGHT * 0.625));
        view.setLayoutParams(params);

        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        final Mix12Bean bean = (Mix12Bean) items.get(position);
        holder.setImageView(R.id.index_pic, bean.getImgUrl(), imgWidth, imgHeight, ImageLoaderUtil.loading_50);
        // The image view's params are resized in place, and only when it already has params.
        if (null != holder.retrieveView(R.id.index_pic).getLayoutParams()) {
            holder.retrieveView(R.id.index_pic).getLayoutParams().width = imgWidth;
            holder.retrieveView(R.id.index_pic).getLayoutParams().height = imgHeight;
        }
        holder.setTextView(R.id.title_tv, bean.getTitle());
        holder.setTextView(R.id.brief_tv, bean.getBrief());
        setListener(holder, bean);
    }

    private void setListener(final RVBaseViewHolder holder, final Mix12Bean bean) {
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The click packs id, title and content_fromid into the link that Go2Util.join
                // builds with the module id. The outlink is passed separately, with no extra
                // bundle.
                HashMap<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                map.put("title", bean.getTitle());
                map.put("content_fromid", bean.getContent_fromid());

                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), null, null);
            }
        });
    }
}
