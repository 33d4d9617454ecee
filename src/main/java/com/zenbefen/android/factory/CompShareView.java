/*
 * Lays out one item per share platform directly in this LinearLayout, using the static itemView
 * builder that the function row also uses. setData stores the host activity, icon map, platforms
 * and bundle. setIconSize then clears and rebuilds the items, so it must follow setData and can be
 * called again to resize them. A tap tells the callback first, then shares with the stored bundle,
 * then finishes the host activity.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.ArrayList;
import java.util.Map;

/**
 * The platform row of the share panel: one icon and name per platform. A tap tells the callback,
 * shares to that platform and closes the panel.
 */
public class CompShareView extends LinearLayout {

    public interface IShareCallBack {
        void next(IShare iShare);
    }

    private Activity activity;
    private Map<SharePlatform, Integer> iconMap;
    private ArrayList<IShare> plats;
    private Bundle bundle;
    private IShareCallBack callBack;

    public CompShareView(Context context) {
        super(context);
    }

    public CompShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** fullVideo: opened over full-screen video (the row looks the same). */
    public void setData(Activity activity, Map<SharePlatform, Integer> iconMap, ArrayList<IShare> plats, Bundle bundle,
                        boolean fullVideo) {
        this.activity = activity;
        this.iconMap = iconMap;
        this.plats = plats;
        this.bundle = bundle;
    }

    public void setIconSize(int itemWidth, int iconWidth, int fontSize, int fontColor, int padding, int topPadding) {
        removeAllViews();
        // Before setData there are no platforms and the row stays empty.
        if (plats == null) {
            return;
        }
        for (final IShare plat : plats) {
            View item = itemView(getContext(), iconMap.get(plat.getSharePlatform()), plat.getPlatName(),
                    itemWidth, iconWidth, fontSize, fontColor, padding, topPadding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback sees the platform before the share starts and before the
                    // activity closes.
                    if (callBack != null) {
                        callBack.next(plat);
                    }
                    plat.share(bundle);
                    // The panel closes by finishing the activity passed to setData.
                    activity.finish();
                }
            });
            addView(item);
        }
    }

    public void setiShareCallBack(IShareCallBack callBack) {
        this.callBack = callBack;
    }

    /** One item: the icon above its name. */
    static View itemView(Context context, Integer iconRes, String name, int itemWidth, int iconWidth, int fontSize,
                         int fontColor, int padding, int topPadding) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // Top padding sits above the icon and padding below the name; the item is itemWidth wide
        // and as tall as its content.
        item.setPadding(0, topPadding, 0, padding);
        item.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        // With no icon resource the image view stays empty but still takes its iconWidth square,
        // so names line up with the other items.
        if (iconRes != null) {
            icon.setImageResource(iconRes);
        }
        item.addView(icon, new LinearLayout.LayoutParams(iconWidth, iconWidth));
        TextView text = new TextView(context);
        text.setText(name);
        // fontSize is read as sp, so it follows the user's text size setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        text.setTextColor(fontColor);
        text.setGravity(Gravity.CENTER);
        // Half the padding separates name from icon, e.g. padding 10 gives a gap of 5, and integer
        // division makes padding 7 give 3.
        text.setPadding(0, padding / 2, 0, 0);
        item.addView(text);
        return item;
    }
}
