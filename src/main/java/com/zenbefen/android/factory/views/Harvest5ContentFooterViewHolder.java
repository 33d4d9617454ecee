/*
 * Builds the subscribe button shown at the foot of a content list. setData stores the item and
 * attaches the click handler, and resetView styles the button's text and background from module
 * configuration and the inherited sign and colorScheme fields. A click posts a fixed event through
 * EventUtil instead of acting directly.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

public class Harvest5ContentFooterViewHolder extends Harvest5BaseHolder {

    public Harvest5ContentFooterViewHolder(Context context, ViewGroup parent) {
        super(context, R.layout.harvest5_content_footer_layout, parent);
    }

    @Override
    public void setData(Harvest5ItemBean itemBean) {
        // Only stored in the inherited field; the item's contents are not read in this class.
        itemBaseBean = itemBean;
        setListener();
    }

    @Override
    public void resetView() {
        // An empty or missing subscriptionCopy falls back to the harvest_unsubscribe string
        // resource, so the label is not left blank.
        String text = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscriptionCopy", "");
        setTextView(R.id.harvest5_content_footer_subscribe_tv, TextUtils.isEmpty(text) ? ResourceUtils.getString(R.string.harvest_unsubscribe) : text);
        setTexColor(R.id.harvest5_content_footer_subscribe_tv, colorScheme);
        // The background pairs white with colorScheme, the same colour given to the text above, so
        // colorScheme must already be set when resetView runs.
        Drawable bg = ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1f), colorScheme);
        retrieveView(R.id.harvest5_content_footer_subscribe_tv).setBackground(bg);
    }

    @Override
    public void setListener() {
        retrieveView(R.id.harvest5_content_footer_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The payload is empty, so a receiver can identify the click only by these exact
                // sign and action strings.
                EventUtil.getInstance().post("content_footer_subscribe_sign", "content_footer_subscribe_action", "");
            }
        });
    }
}
