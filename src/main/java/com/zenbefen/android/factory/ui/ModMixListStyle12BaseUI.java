/*
 * Binds a Mix12Bean to one row of the feed. A holder is built with an inflated layout, then
 * assignView finds the views and setImageSize sizes the picture containers (it needs the views
 * assignView found). setParams stores the module sign, and setData runs on every bind. Views that
 * the layout lacks stay null: the base checks index_pic and index_pics itself and passes the rest
 * to the Util helpers. Subclasses with special layouts override setData, and taps on the row or on
 * a child entry lead through goDetail to Go2Util.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle13.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row holder of the mixed list 12 feed. Subclasses pick the layout (and the picture size); the base
 * binds whatever of these views the layout has: title, brief, picture(s), source / time / comment
 * count, video duration, picture count and type tag. A tap opens the row's link.
 */
public class ModMixListStyle12BaseUI extends RVBaseViewHolder {
    protected Context mContext;
    protected String sign;
    protected Map<String, String> module_data;
    protected Mix12Bean itemBean;
    /**
     * Position from the latest setData; the remove click reads it at tap time, so it always
     * reports the row's current bind.
     */
    protected int position;
    /**
     * Computed by the size helpers and passed to the image loader as the target size; both stay 0
     * for rows whose setImageSize does nothing.
     */
    protected int imgWidth;
    protected int imgHeight;
    /** Rows that offer "not interested" (a tap on remove_iv drops the row). */
    protected boolean canRemove;
    protected OnItemRemoveListener removeListener;
    /**
     * Kept here so subclasses, such as the subscribe row, can hand it to their adapters.
     */
    protected DoNextListener refreshListener;

    protected TextView title_tv;
    protected TextView brief_tv;
    protected TextView mInfo;
    protected TextView type_tv;
    protected TextView video_duration;
    protected TextView pic_nums;
    protected TextView remove_iv;
    protected View index_layout;
    protected View picnum_layout;
    protected ImageView index_pic;
    protected ImageView play_icon;
    /**
     * Always three slots; on layouts without these pictures all three are null, which setData
     * detects from the first slot.
     */
    protected ImageView[] index_pics;

    public ModMixListStyle12BaseUI(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /**
     * The view is not attached to parent here; RecyclerView attaches the holder's view itself.
     */
    protected static View inflate(Context context, int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    public void setParams(String sign) {
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
    }

    /** Looks up the optional views; those the layout lacks stay null. */
    public void assignView() {
        title_tv = retrieveView(R.id.title_tv);
        brief_tv = retrieveView(R.id.brief_tv);
        mInfo = retrieveView(R.id.info);
        type_tv = retrieveView(R.id.type_tv);
        video_duration = retrieveView(R.id.video_duration);
        pic_nums = retrieveView(R.id.pic_nums);
        remove_iv = retrieveView(R.id.remove_iv);
        index_layout = retrieveView(R.id.index_layout);
        picnum_layout = retrieveView(R.id.picnum_layout);
        index_pic = retrieveView(R.id.index_pic);
        play_icon = retrieveView(R.id.play_icon);
        index_pics = new ImageView[]{retrieveView(R.id.index_pic_1), retrieveView(R.id.index_pic_2), retrieveView(R.id.index_pic_3)};
    }

    /**
     * Default for text-only layouts: no container is resized and imgWidth/imgHeight stay 0.
     */
    public void setImageSize() {
    }

    /** One picture on the right: a third of the width less margins, at 112:75. */
    protected void setRightPicSize() {
        // Example: with WIDTH 1080 and dp2px(40) = 120, the width is (1080 - 120) / 3 = 320 and
        // the height is 320 * 75 / 112 = 214 in integer math. index_layout must exist, so
        // assignView must have run first.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(40)) / 3;
        imgHeight = imgWidth * 75 / 112;
        index_layout.getLayoutParams().width = imgWidth;
        index_layout.getLayoutParams().height = imgHeight;
    }

    /** One picture across the row, {@code ratio} times as high as wide. */
    protected void setBigPicSize(double ratio) {
        // Only the height is set; the width comes from the layout. Example: with WIDTH 1080 and
        // dp2px(30) = 90, the width is 990, and a ratio of 0.5625 gives a height of (int) 556.875
        // = 556.
        imgWidth = Variable.WIDTH - SizeUtils.dp2px(30);
        imgHeight = (int) (ratio * imgWidth);
        index_layout.getLayoutParams().height = imgHeight;
    }

    /** Three pictures side by side, each at 112:75. */
    protected void setThreePicSize() {
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(40)) / 3;
        imgHeight = imgWidth * 75 / 112;
        // Requires all three picture views, so it suits only the three-picture layout.
        for (ImageView pic : index_pics) {
            pic.getLayoutParams().height = imgHeight;
        }
    }

    public void setData(Mix12Bean bean, int position) {
        this.itemBean = bean;
        this.position = position;
        Util.setText(title_tv, bean.getTitle());
        showText(brief_tv, bean.getBrief());
        showText(type_tv, bean.getTag());
        Util.setText(mInfo, getInfo(bean));
        if (index_pic != null) {
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), index_pic, ImageLoaderUtil.loading_50, imgWidth, imgHeight);
        }
        // Slots past the end of the child picture list are made INVISIBLE rather than GONE, so the
        // remaining pictures keep their places. With two URLs, the third slot is blank but still
        // takes up space.
        if (index_pics != null && index_pics[0] != null) {
            List<String> pics = bean.getChild_datas();
            for (int i = 0; i < index_pics.length; i++) {
                if (i < pics.size()) {
                    index_pics[i].setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, pics.get(i), index_pics[i], imgWidth, imgHeight);
                } else {
                    index_pics[i].setVisibility(View.INVISIBLE);
                }
            }
        }
        // A row counts as video when it has a duration. The play mark also needs a video URL, but
        // the duration text shows whenever it is set.
        boolean video = !TextUtils.isEmpty(bean.getDuration());
        Util.setVisibility(play_icon, video && !Util.isEmpty(bean.getVideo()) ? View.VISIBLE : View.GONE);
        showText(video_duration, bean.getDuration());
        // The count badge needs module "tuji" and a count that is non-empty and not "0"; for
        // example, "8" shows "8图". The badge is hidden on video rows even when a count exists.
        boolean picNum = "tuji".equals(bean.getModule_id()) && !Util.isEmpty(bean.getChild_num()) && !"0".equals(bean.getChild_num());
        Util.setText(pic_nums, picNum ? bean.getChild_num() + "图" : "");
        Util.setVisibility(picnum_layout, picNum && !video ? View.VISIBLE : View.GONE);
        Util.setVisibility(remove_iv, canRemove ? View.VISIBLE : View.GONE);
        // Set again on each bind, and it reads the itemBean field at tap time, so a recycled
        // holder opens its current entry.
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail(itemBean);
            }
        });
    }

    /** "source   time   N评" with the parts the row has. */
    protected String getInfo(Mix12Bean bean) {
        // Example: source "A", a publish time and comment count "3" give "A   <formatted time>
        // 3评". When later parts are missing, trim removes the trailing spaces, and a count of "0"
        // is left out.
        StringBuilder info = new StringBuilder();
        if (!Util.isEmpty(bean.getSource())) {
            info.append(bean.getSource()).append("   ");
        }
        if (!Util.isEmpty(bean.getPublish_time())) {
            info.append(MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time())).append("   ");
        }
        if (!Util.isEmpty(bean.getComment_num()) && !"0".equals(bean.getComment_num())) {
            info.append(bean.getComment_num()).append("评");
        }
        return info.toString().trim();
    }

    /**
     * Empty text hides the view, so a missing brief or tag takes up no space.
     */
    protected void showText(TextView textView, String text) {
        Util.setText(textView, text);
        Util.setVisibility(textView, Util.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Opens the entry's module with id, title and content_fromid, or its outlink when it has one. */
    protected void goDetail(Mix12Bean bean) {
        // The id, title and content_fromid go into the map that Go2Util.join combines with the
        // module id. The outlink is passed to Go2Util.goTo next to the joined link.
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("title", bean.getTitle());
        map.put("content_fromid", bean.getContent_fromid());
        Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", null);
    }

    /**
     * Only layouts with remove_iv get a click handler. The listener is read at click time, and a
     * null listener makes the tap do nothing.
     */
    public void setListener(OnItemRemoveListener listener) {
        removeListener = listener;
        if (remove_iv != null) {
            remove_iv.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (removeListener != null) {
                        removeListener.removeItem(position);
                    }
                }
            });
        }
    }

    /**
     * No-op hook for subclasses.
     */
    public void setVideoListener(OnClickEffectiveListener listener, int position) {
    }

    public void setRefreshListener(DoNextListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * No-op in the base; the subscribe row overrides it to fill its adapter.
     */
    public void setSubscribeData(Mix12Bean bean) {
    }
}
