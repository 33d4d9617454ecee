/*
 * Binds one ModSearchStyle7Bean search result into a RecyclerView row and opens its detail page
 * when the row is clicked. setData relies on assignView having looked up the views and on
 * setParams or setModule_data having set the keyword and module config. setData then fills the
 * title, image, info line and type overlay. setListener sends clicks to goDetail, which reads the
 * bean that setData stored in itemBean. Subclasses swap the layout and override assignView,
 * setImageSize, setInfo or setType.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ModSearchStyle7Bean;
import com.zenbefen.android.factory.bean.Position;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class ModSearchStyle7BaseUI extends RVBaseViewHolder {
    /**
     * Module sign passed to setParams, used to load this module's config.
     */
    protected String sign;
    /**
     * Search term highlighted by getTitle; it must be non-null before setData runs.
     */
    protected String keyword;
    protected Context mContext;
    /**
     * Module config map; relation_vod_module_sign is read from its attrs/relation_vod_module_sign
     * entry and is an empty string when that entry is missing.
     */
    protected Map<String, String> module_data;
    protected TextView mInfo;
    protected LinearLayout bottomLayout1;
    protected RelativeLayout index_layout;
    protected TextView title_tv;
    protected TextView mKeyWords;//关键字
    private ImageView play_icon;
    private LinearLayout picnum_layout;
    private TextView type_tv;
    private TextView video_duration;
    protected ImageView index_pic;
    private TextView pic_nums;
    /**
     * Module sign that vod items open in goDetail.
     */
    protected String relation_vod_module_sign;
    /**
     * Pixel size passed to the image loader and applied to index_pic; it stays 0 unless a subclass
     * sets it in setImageSize.
     */
    protected int imgWidth;
    protected int imgHeight;
    protected int position;
    /**
     * Bean last bound by setData; the click and statistics paths read it, so they work only after
     * a bind.
     */
    protected ModSearchStyle7Bean itemBean;

    public ModSearchStyle7BaseUI(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /**
     * Looks up the row's views by id; setData and setType null-check index_pic, video_duration,
     * pic_nums and type_tv before touching them.
     */
    public void assignView() {
        title_tv = retrieveView(R.id.title_tv);
        bottomLayout1 = retrieveView(R.id.bottom_layout);
        mInfo = retrieveView(R.id.info);
        mKeyWords = retrieveView(R.id.keywords_tv);
        index_layout = retrieveView(R.id.index_layout);
        play_icon = retrieveView(R.id.play_icon);
        picnum_layout = retrieveView(R.id.picnum_layout);
        type_tv = retrieveView(R.id.type_tv);
        video_duration = retrieveView(R.id.video_duration);
        index_pic = retrieveView(R.id.index_pic);
        pic_nums = retrieveView(R.id.pic_nums);
    }

    /**
     * Stores sign and keyword, loads that module's config, and derives relation_vod_module_sign
     * from it.
     */
    public void setParams(String sign, String keyword) {
        this.sign = sign;
        this.keyword = keyword;
        module_data = ConfigureUtils.getModuleData(sign);
        relation_vod_module_sign = ConfigureUtils.getMultiValue(module_data, "attrs/relation_vod_module_sign", "");
    }

    /**
     * Hook for subclasses to fill imgWidth and imgHeight; this class leaves both at 0.
     */
    public void setImageSize() {

    }

    /**
     * Binds the highlighted title, the cover image, the info line through setInfo and the overlay
     * through setType. bean.getModule_id() reaches a String switch, so it must be non-null.
     */
    public void setData(ModSearchStyle7Bean bean, int position) {
        this.itemBean = bean;
        this.position = position;
        title_tv.setText(getTitle(bean.getTitle()));

        // Only layouts that contain a cover image load one, sized to imgWidth by imgHeight.
        if (index_pic != null) {
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), index_pic,  ImageLoaderUtil.loading_50, imgWidth, imgHeight);
            index_pic.getLayoutParams().width = imgWidth;
            index_pic.getLayoutParams().height = imgHeight;
        }
        setInfo(bean);
        setType(bean.getModule_id());
    }

    /**
     * Colors only the first match of keyword red. Example: title "ab cd ab" with keyword "ab"
     * gives index 0 and a span over 0..2, while the second "ab" stays plain. An empty keyword
     * matches at 0 and gives an empty span, so nothing is colored.
     */
    protected SpannableStringBuilder getTitle(String title) {
        int index = title.indexOf(keyword);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(title);
        if (index >= 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF4040"));
            style.setSpan(foregroundColorSpan, index, index + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * Builds the info line piece by piece, with three spaces after each piece: top label, extra
     * tag, one live-status badge, source, then formatted publish time. Each span is placed over
     * the text just appended, using the builder length at that moment.
     */
    protected void setInfo(ModSearchStyle7Bean bean) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The top label is two characters and always comes first, so the fixed span 0..2 covers
        // exactly it.
        if ("1".equals(bean.getIsTop())) {
            builder.append("置顶").append("   ");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F34242"));
            builder.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(bean.get_ext_tag())) {
            builder.append(bean.get_ext_tag());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F34242"));
            // The span covers only the tag just appended. Example: after the top label and its
            // spaces (5 chars), a 2-char tag makes the length 7, so the span is 5..7.
            builder.setSpan(colorSpan, builder.toString().length() - bean.get_ext_tag().length(), builder.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }
        if (TextUtils.equals("1", bean.getLive_status())) {
            // Two placeholder characters are appended, and an image span over length-2..length
            // then draws the badge in their place.
            builder.append("预告");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.search7_item_preview);
            // Bounds must be set before the image span can draw the drawable; 40 by 18 are passed
            // through Util.toDip.
            drawable.setBounds(0, 0, Util.toDip(40f), Util.toDip(18f));
            CenterAlignImageSpan badgeSpan = new CenterAlignImageSpan(drawable);
            builder.setSpan(badgeSpan, builder.toString().length() - 2, builder.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }
        // Same badge pattern as status 1 with the live drawable; live status holds a single value,
        // so at most one of the three badges is added.
        if (TextUtils.equals("2", bean.getLive_status())) {
            builder.append("直播");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.search7_item_live);
            drawable.setBounds(0, 0, Util.toDip(40f), Util.toDip(18f));
            CenterAlignImageSpan badgeSpan = new CenterAlignImageSpan(drawable);
            builder.setSpan(badgeSpan, builder.toString().length() - 2, builder.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }
        // Same badge pattern with the review drawable.
        if (TextUtils.equals("3", bean.getLive_status())) {
            builder.append("回看");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.search7_item_review);
            drawable.setBounds(0, 0, Util.toDip(40f), Util.toDip(18f));
            CenterAlignImageSpan badgeSpan = new CenterAlignImageSpan(drawable);
            builder.setSpan(badgeSpan, builder.toString().length() - 2, builder.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }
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

        // Shows only the first comma-separated keyword as a chip. split drops trailing empty
        // strings, so a value of "," yields zero elements and the chip is hidden.
        if (!TextUtils.isEmpty(bean.getKeywords()) && null != bean.getKeywords().split(",") && bean.getKeywords().split(",").length > 0) {
            String keywords = bean.getKeywords().split(",")[0];
            mKeyWords.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(8.5f),
                    ColorUtil.getColor("#F6F6F6")));
            Util.setText(mKeyWords, keywords);
            Util.setVisibility(mKeyWords, View.VISIBLE);
        } else {
            Util.setVisibility(mKeyWords, View.GONE);
        }


    }

    /**
     * Shows the overlay that matches the content type: play icon and duration for vod, picture
     * count for tuji, and a type label tinted with Variable.MAIN_COLOR for special; any other id
     * hides all four. Each named case acts only if its key view exists and otherwise leaves
     * visibilities unchanged. A null module_id throws, because switch on a String rejects null.
     */
    protected void setType(String module_id) {
        switch (module_id) {
            case "vod":
                if (video_duration != null) {
                    Util.setVisibility(play_icon, View.VISIBLE);
                    Util.setVisibility(picnum_layout, View.GONE);
                    Util.setVisibility(type_tv, View.GONE);
                    // An empty duration hides only the duration label and keeps the play icon.
                    if (TextUtils.isEmpty(itemBean.getDuration())) {
                        Util.setVisibility(video_duration, View.GONE);
                    } else {
                        video_duration.setText(itemBean.getDuration());
                        Util.setVisibility(video_duration, TextUtils.isEmpty(itemBean.getDuration()) ? View.GONE : View.VISIBLE);
                    }

                }
                break;
            case "tuji":
                if (pic_nums != null) {
                    Util.setVisibility(video_duration, View.GONE);
                    Util.setVisibility(play_icon, View.GONE);
                    Util.setVisibility(picnum_layout, View.VISIBLE);
                    Util.setVisibility(type_tv, View.GONE);
                    // A missing or "0" child count hides the picture-count box that was just made
                    // visible.
                    if (Util.isEmpty(itemBean.getChild_num()) || TextUtils.equals("0", itemBean.getChild_num())) {
                        Util.setVisibility(picnum_layout, View.GONE);
                    } else {
                        pic_nums.setText(itemBean.getChild_num());
                        Util.setVisibility(picnum_layout, View.VISIBLE);
                    }
                }
                break;
            case "special":
                if (type_tv != null) {
                    Util.setVisibility(video_duration, View.GONE);
                    Util.setVisibility(play_icon, View.GONE);
                    Util.setVisibility(type_tv, View.VISIBLE);
                    Util.setVisibility(picnum_layout, View.GONE);
                    type_tv.setBackgroundColor(Variable.MAIN_COLOR);
                }
                break;
            default:
                Util.setVisibility(video_duration, View.GONE);
                Util.setVisibility(play_icon, View.GONE);
                Util.setVisibility(type_tv, View.GONE);
                Util.setVisibility(picnum_layout, View.GONE);
                break;
        }
    }

    /**
     * Each click delivered to onClickEffective calls goDetail with the transition animation
     * requested.
     */
    public void setListener() {
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail(true);
            }
        });
    }

    /**
     * vod items open the module named by relation_vod_module_sign. Every other item opens its own
     * module with id parameters. Both paths stamp the item with the current user and watch time
     * and store it by id before navigating. hasAnim only affects the non-vod path.
     */
    public void goDetail(boolean hasAnim) {
        if (TextUtils.equals("vod", itemBean.getModule_id())) {
            Bundle bundle = new Bundle();
            bundle.putString("id", itemBean.getId());
            bundle.putString("title", itemBean.getTitle());
            bundle.putString("content_fromid", itemBean.getContent_fromid());
            bundle.putString("from", itemBean.getFrom());
            bundle.putString("channelTag", itemBean.getChannelTag());
            bundle.putString("third_id", itemBean.getThird_id());
            bundle.putString("third_sec_id", itemBean.getThird_sec_id());
            // The bean is stamped with the user and watch time and its JSON is saved under its id
            // before navigation starts.
            itemBean.setUser_id(Variable.SETTING_USER_ID);
            itemBean.setWatch_time(System.currentTimeMillis() + "");
            ExtendDBUtil.update(JsonUtil.getJsonString(itemBean), itemBean.getId());
            // The bundle carries ids, title and source fields, and empty strings fill the other
            // goTo arguments.
            Go2Util.goTo(mContext, "", relation_vod_module_sign, "", bundle);
        } else {
            // Same fields as the vod bundle plus recId and infoId; Go2Util.join merges them with
            // the item's module id into the target.
            Map<String, String> maps = new HashMap<>();
            maps.put("id", itemBean.getId());
            maps.put("title", itemBean.getTitle());
            maps.put("content_fromid", itemBean.getContent_fromid());
            maps.put("from", itemBean.getFrom());
            maps.put("channelTag", itemBean.getChannelTag());
            maps.put("third_id", itemBean.getThird_id());
            maps.put("third_sec_id", itemBean.getThird_sec_id());
            maps.put("recId", itemBean.getRecId());
            maps.put("infoId", itemBean.getInfoId());
            itemBean.setUser_id(Variable.SETTING_USER_ID);
            itemBean.setWatch_time(System.currentTimeMillis() + "");
            ExtendDBUtil.update(JsonUtil.getJsonString(itemBean), itemBean.getId());

            Bundle bundle = new Bundle();
            // The whole bean also travels serialized so the detail page receives it.
            bundle.putSerializable("itemBaseBean", itemBean);
            // news requests transfer type 4, and tuji requests type 6 plus the on-screen Position
            // of the cover image; other modules get no transfer type.
            if (hasAnim) {
                if (TextUtils.equals(itemBean.getModule_id(), "news")) {
                    bundle.putInt("ActivityTransferType", 4);
                } else if (TextUtils.equals(itemBean.getModule_id(), "tuji")) {
                    bundle.putInt("ActivityTransferType", 6);
                    if (index_pic != null) {

                        if (index_layout != null) {
                            int[] location = new int[2];
                            index_layout.getLocationOnScreen(location);
                        }

                        Position position = Position.from(index_pic);
                        bundle.putParcelable("itemPosition", position);
                    }

                }
            }

            Go2Util.goTo(mContext, Go2Util.join(itemBean.getModule_id(), "", maps),
                    itemBean.getOutlink(), "", bundle);

            // Only this branch reports a click.
            statisticsClick();
        }
    }

    /**
     * Sends a cloud click event built from itemBean, but only for items with a non-empty outlink.
     */
    protected void statisticsClick() {
        if (!TextUtils.isEmpty(itemBean.getOutlink())) {
            CloudStatisticsUtil.sendContent(mContext, getCloudStatisticsBean(itemBean), String.valueOf(CloudEvent.click));
        }
    }

    /**
     * Copies site, bundle, column, ids, publish time, title and module into a share bean tagged as
     * content type content; returns null for a null bean.
     */
    public CloudStatisticsShareBean getCloudStatisticsBean(ModSearchStyle7Bean bean) {
        CloudStatisticsShareBean shareBean = null;
        if (bean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setSite_id(bean.getSite_id());
            shareBean.setBundle_id(bean.getBundle_id());
            shareBean.setColumn_id(bean.getColumn_id());
            shareBean.setColumn_name(bean.getColumn_name());
            shareBean.setContent_fromid(bean.getContent_fromid());
            shareBean.setContent_id(bean.getId());
            shareBean.setPublish_time(bean.getPublish_time());
            shareBean.setTitle(bean.getTitle());
            shareBean.setModule_id(bean.getModule_id());
            shareBean.setContent_type(String.valueOf(CloudContentType.content));
            shareBean.setId(bean.getId());
        }
        return shareBean;
    }

    /**
     * Empty in this class, so both the listener and the position are ignored.
     */
    public void setVideoListener(OnClickEffectiveListener onClickEffectiveListener, int position) {

    }

    /**
     * Alternative to setParams when the config map is already loaded; sign and keyword stay as
     * they were, and relation_vod_module_sign is recomputed from the given map.
     */
    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        relation_vod_module_sign = ConfigureUtils.getMultiValue(module_data, "attrs/relation_vod_module_sign", "");

    }
}
