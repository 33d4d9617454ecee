/*
 * Shows a subscribable source in search results: name, an optional brief, an avatar and a
 * subscribe toggle button. setData stores the bean in itemBean. The listeners set in setListener
 * read itemBean only when tapped, so they always act on the bean bound most recently. A button tap
 * hands a Bundle to SubscribeActionUtil.goSubscribe and restyles the button when the callback
 * reports success. A tap anywhere else on the row opens a "harvest" link built from subscribe_id.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModSearchStyle7Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;

public class ModSearchStyle7SubscribeUI1 extends ModSearchStyle7BaseUI {
    private TextView subscribeBtn;
    private TextView subscribeName;
    private TextView subscribeInfo;
    private CircleImageView subscribeIcon;
    private View mGapView;

    public ModSearchStyle7SubscribeUI1(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.search7_subscribe_ui, parent, false));
    }

    @Override
    public void assignView() {
        // The button may be absent from the layout; setListener and setSubscribeData both check it
        // for null before using it.
        subscribeBtn = (TextView) retrieveView(R.id.handler_subscribe);
        subscribeName = (TextView) retrieveView(R.id.harvest_name);
        subscribeInfo = (TextView) retrieveView(R.id.time_plat);
        subscribeIcon = (CircleImageView) retrieveView(R.id.avatar);
        mGapView = retrieveView(R.id.gap);
    }

    @Override
    public void setData(ModSearchStyle7Bean item, int position) {
        // This must come first, because the click handlers read itemBean and not the item passed
        // in here.
        itemBean = item;
        setSubscribeData(item);
        subscribeName.setText(getTitle(item.getTitle()));
        // TextUtils.isEmpty treats null as empty, so a missing brief hides the line with GONE and
        // it takes up no space.
        if (!TextUtils.isEmpty(item.getBrief())) {
            subscribeInfo.setText(item.getBrief());
            Util.setVisibility(subscribeInfo, View.VISIBLE);
        } else {
            Util.setVisibility(subscribeInfo, View.GONE);
        }
        // The avatar is requested at 44 dip in both dimensions, with default_avatar passed for the
        // placeholder.
        ImageLoaderUtil.loadingImg(mContext, item.getImgUrl(), subscribeIcon, ImageLoaderUtil.default_avatar, Util.toDip(44), Util.toDip(44));
    }

    /**
     * Left empty because the avatar size is fixed in the loading call in setData.
     */
    @Override
    public void setImageSize() {

    }

    @Override
    public void setListener() {
        if (subscribeBtn != null) {
            subscribeBtn.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    // The button's current state goes under "isSubsbried" and is true only when
                    // is_subscribe equals exactly 1. Any other value is sent as not subscribed.
                    bundle.putString("sign", sign);
                    bundle.putString("className", mContext.getClass().getName());
                    // The subscribe action is keyed by site_id, while the row tap below uses
                    // subscribe_id.
                    bundle.putString("id", itemBean.getSite_id());
                    bundle.putBoolean("isSubsbried", itemBean.getIs_subscribe() == 1);
                    bundle.putBoolean("subscribeNeedSendEvent", true);
                    SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                        @Override
                        public void startSubscribe(boolean isSubscribed) {

                        }

                        @Override
                        public void subscribeSuccess(boolean isSubscribed, String msg) {
                            // This styling repeats setSubscribeData, so change both together. The
                            // callback's flag is written back to itemBean for the next tap.
                            itemBean.setIs_subscribe(isSubscribed ? 1 : 0);
                            // The flag from the callback decides the style, not the value the
                            // bundle sent.
                            if (!isSubscribed) {
                                subscribeBtn.setText(ResourceUtils.getString(R.string.search7_add_sub));
                                subscribeBtn.setTextColor(Variable.MAIN_COLOR);
                                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20), Color.TRANSPARENT, Util.toDip(1), Variable.MAIN_COLOR));
                            } else {
                                subscribeBtn.setText(ResourceUtils.getString(R.string.search7_remove_sub));
                                subscribeBtn.setTextColor(0xffb7b7b7);
                                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20), Color.TRANSPARENT, Util.toDip(1), 0xffb7b7b7));
                            }
                        }

                        @Override
                        public void subscribeError(boolean isSubscribed, String msg) {

                        }
                    });
                }
            });
        }
        // A tap on the row builds a "harvest" link with a single parameter, id = subscribe_id, and
        // opens it through Go2Util.goTo.
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("id", itemBean.getSubscribe_id());
                Go2Util.goTo(mContext, Go2Util.join("harvest", "", maps), null, null, null);
            }
        });
    }

    /**
     * Does nothing when subscribe_id is empty or the button is missing, so a recycled row then
     * keeps its earlier button text and style. An is_subscribe of 1 shows the remove text in grey
     * 0xffb7b7b7. Any other value shows the add text in MAIN_COLOR. Both branches use a drawable
     * built with a 20-dip size, a transparent colour, a 1-dip size and the same colour as the
     * text.
     */
    public void setSubscribeData(ModSearchStyle7Bean item) {
        if (!TextUtils.isEmpty(item.getSubscribe_id()) && subscribeBtn != null) {
            if (item.getIs_subscribe() != 1) {
                subscribeBtn.setText(ResourceUtils.getString(R.string.search7_add_sub));
                subscribeBtn.setTextColor(Variable.MAIN_COLOR);
                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20), Color.TRANSPARENT, Util.toDip(1), Variable.MAIN_COLOR));
            } else {
                subscribeBtn.setText(ResourceUtils.getString(R.string.search7_remove_sub));
                subscribeBtn.setTextColor(0xffb7b7b7);
                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20), Color.TRANSPARENT, Util.toDip(1), 0xffb7b7b7));
            }
        }
    }


}
