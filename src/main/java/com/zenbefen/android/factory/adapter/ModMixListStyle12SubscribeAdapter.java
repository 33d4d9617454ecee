/*
 * Fills a row of fixed-width subscription cards, where the last list position is always drawn as a
 * "more" tile whose bean is never read. The "more" tile opens moreFuseLink. Each card opens the
 * same link with its site id added as "id", and its button sends the follow request through
 * SubscribeActionUtil with a bundle of sign, className, site id and current state. On both success
 * and error the callback's reported state goes through changeSubscribeState. That method repaints
 * the button and writes is_follow back onto the bean, so later binds read the updated value.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle13.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModMixListStyle12SubscribeAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    /**
     * Card width computed once in the constructor; it does not follow later size changes.
     */
    private int width;
    private List<Mix12SubscribeListBean> items;
    private Context mContext;
    private String sign;
    private String className;

    private DoNextListener doNextListener;


    private String moreFuseLink;

    public ModMixListStyle12SubscribeAdapter(Context mContext, String sign, String moreFuseLink, String className) {
        items = new ArrayList<>();
        this.mContext = mContext;
        this.sign = sign;
        this.moreFuseLink = moreFuseLink;
        this.className = className;

        // Example: WIDTH 1080 and dp2px(30) of 90 give (1080 - 90) / 2.875 = 344.3, cast down to
        // 344 px.
        width = (int) ((Variable.WIDTH - SizeUtils.dp2px(30)) / 2.875f);
    }

    public void setData(List<Mix12SubscribeListBean> itemBeans) {
        if (itemBeans != null) {
            this.items = itemBeans;
            notifyDataSetChanged();
        }
    }

    public void setNecessaryData(int position, boolean needRefresh) {
        this.parPostion = position;
        this.needRefresh = needRefresh;
    }

    public void setSubscribeCallBack(DoNextListener doNextListener) {
        this.doNextListener = doNextListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The last index gets type 11 and the "more" layout. An empty list matches no position,
        // and a one-item list shows only the "more" tile.
        return position == items.size() - 1 ? 11 : 0;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 11) {
            view = LayoutInflater.from(mContext).
                    inflate(R.layout.mix12_subscribe_more, parent, false);
        } else {
            view = LayoutInflater.from(mContext).
                    inflate(R.layout.mix12_subscribe_item, parent, false);
        }
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position) {
        // Mirrors getItemViewType, so the holder built from the "more" layout always receives the
        // "more" click handler rather than card data.
        if (position == items.size() - 1) {
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(mContext, moreFuseLink, "", "", null);
                }
            });
        } else {
            final Mix12SubscribeListBean bean = items.get(position);
            // Only regular cards get the computed width; the "more" tile keeps the width from its
            // layout.
            holder.itemView.getLayoutParams().width = width;
            holder.setTextView(R.id.subscribe_title, bean.getTitle());
            holder.setTextView(R.id.subscribe_content, bean.getBrief());
            ImageLoaderUtil.loadingCircleImage(mContext, bean.getImgUrl(), (ImageView) holder.retrieveView(R.id.subscribe_icon),
                    SizeUtils.dp2px(60), SizeUtils.dp2px(60), SizeUtils.dp2px(30), ImageLoaderUtil.loading_400);
            // The button is made visible on every bind before its state is painted.
            holder.retrieveView(R.id.subscribe_action).setVisibility(View.VISIBLE);
            // Only an is_follow of exactly "1" counts as followed; null or any other value paints
            // the unsubscribed state.
            changeSubscribeState(TextUtils.equals("1", bean.getIs_follow()), holder, bean);
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The card's site id goes in as the "id" query value appended to moreFuseLink.
                    Map<String, String> map = new ArrayMap<>();
                    map.put("id", bean.getSite_id());
                    Go2Util.goTo(mContext, Go2Util.join(moreFuseLink, "", map), "", "", null);
                }
            });
            holder.retrieveView(R.id.subscribe_action).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", sign);
                    bundle.putString("className", className);
                    bundle.putString("id", bean.getSite_id());
                    // Carries the follow state held at tap time; it is updated after each callback
                    // by changeSubscribeState.
                    bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(bean.getIs_follow()));
                    SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                        @Override
                        public void startSubscribe(boolean isSubscribed) {

                        }

                        @Override
                        public void subscribeSuccess(boolean isSubscribed, String msg) {
                            // Applies the state the callback reports instead of flipping the old
                            // one, so the button matches the outcome.
                            changeSubscribeState(isSubscribed, holder, bean);
                        }

                        @Override
                        public void subscribeError(boolean isSubscribed, String message) {
                            // Errors also report a state, and it is applied the same way as on
                            // success.
                            changeSubscribeState(isSubscribed, holder, bean);
                        }
                    });
                }
            });
        }
    }

    /**
     * Updates the button and writes is_follow back as "1" or "0", so a later rebind shows the same
     * state.
     */
    private void changeSubscribeState(boolean subscribed, RVBaseViewHolder holder, Mix12SubscribeListBean bean) {
        if (subscribed) {
            holder.setTextView(R.id.subscribe_action, Variable.subscribed_button_title, Variable.MAIN_COLOR);
            holder.retrieveView(R.id.subscribe_action).setBackgroundResource(R.drawable.cancel_subscribe_bg);
            bean.setIs_follow("1");
        } else {
            holder.setTextView(R.id.subscribe_action, Variable.subscribe_button_title, Color.WHITE);
            holder.retrieveView(R.id.subscribe_action).setBackgroundResource(R.drawable.wuxi_btn_bg);
            bean.setIs_follow("0");
        }
    }

    private int parPostion;
    private boolean needRefresh;

    @Override
    public int getItemCount() {
        // setData never stores null, so this falls back to 0 only as a guard.
        return items == null ? 0 : items.size();
    }
}
