/*
 * Builds a share sheet with style-9 icons and an optional row of function entries. initIconResMap
 * maps each platform key to a drawable, initParams reads five bundle flags, and initFuncPlats uses
 * those flags to pick which function entries to build, so the flags only take effect if initParams
 * has run first. setViewListener works out icon sizes from the number of share platforms, then
 * gives the icon map, the platform list and the function list to the share view and the function
 * view, and wires the close actions.
 */
package com.zenbefen.android.factory;

import android.view.View;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.NewReport;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.func.VoiceSetting;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class CompShareStyle9Activity extends CompShareBaseActivity {
    /**
     * Each flag stays false unless the bundle holds true for its key; two keys differ from the
     * field names: "showFont" feeds showFontSetting and "showNewReport" feeds showReport.
     */
    private boolean showCopyLink = false;
    private boolean showCollection = false;
    private boolean showFontSetting = false;
    private boolean showVoiceSetting = false;
    private boolean showReport = false;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style9_layout;
    }

    @Override
    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_POSTER, R.drawable.share_style9_pic);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_style_9_sina);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_style9_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_style9_weixin);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_style9_friend);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.share_style9_font);
        // This is the default collection icon; initFuncPlats overwrites this key according to
        // collectState whenever the collection entry is shown.
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_style9_collection);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_8_night);
        iconResMap.put(SharePlatform.SHARE_COPYLINK, R.drawable.share_style9_link);
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.share_style9_report);
        iconResMap.put(SharePlatform.SHARE_BRIGHTNESS, R.drawable.share_bright);
        iconResMap.put(SharePlatform.SHARE_ID_CARD, R.drawable.share_id_card);
        iconResMap.put(SharePlatform.SHARE_VOICE, R.drawable.share_style9_voice);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // With no bundle, all five flags keep their false defaults, so initFuncPlats builds an
        // empty function list.
        if (bundle != null) {
            showCopyLink = bundle.getBoolean("showCopyLink", false);
            showCollection = bundle.getBoolean("showCollection", false);
            showFontSetting = bundle.getBoolean("showFont", false);
            showVoiceSetting = bundle.getBoolean("showVoiceSetting", false);
            showReport = bundle.getBoolean("showNewReport", false);
        }
    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();
        // Replaces whatever list the superclass built, so only the entries enabled below appear,
        // always in the order copy link, collection, font, voice, report.
        mFuncPlats = new ArrayList<>();
        if (showCopyLink) {
            CopyLink copyLink = new CopyLink(mActivity);
            copyLink.setPlatName("复制链接");
            mFuncPlats.add(copyLink);
        }
        if (showCollection) {
            ShareCollection collection = new ShareCollection(mActivity, contentId);
            // A collectState of "1" gives the remove-from-collection label and the collected icon;
            // any other value, including null, gives the add-to-collection label and the normal
            // icon.
            if ("1".equals(collectState)) {
                collection.setPlatName("取消收藏");
                iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_style9_collected);
            } else {
                collection.setPlatName("收藏");
                iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_style9_collection);
            }
            mFuncPlats.add(collection);
        }
        if (showFontSetting) {
            Font font = new Font(mActivity);
            font.setPlatName("字体设置");
            mFuncPlats.add(font);
        }
        if (showVoiceSetting) {
            VoiceSetting voiceSetting = new VoiceSetting(mActivity);
            voiceSetting.setPlatName("语音设置");
            mFuncPlats.add(voiceSetting);
        }
        if (showReport) {
            NewReport report = new NewReport(mActivity);
            report.setPlatName("举报");
            mFuncPlats.add(report);
        }
    }

    @Override
    protected ArrayList<IShare> getSharePlats() {
        // Builds a new list on each call, and setViewListener calls this up to three times,
        // querying ShareUtils each time.
        ArrayList<IShare> mSharePlats = new ArrayList<>();
        mSharePlats.addAll(ShareUtils.getSharePlats(mActivity));
        return mSharePlats;
    }

    @Override
    protected void initIconSize() {
        //分享item宽度 ＝ 屏幕宽度 / 平台的总数
        ArrayList<IShare> shareList = ShareUtils.getSharePlats(mActivity);
        // Four is the fallback divisor when the platform list is empty. For example,
        // Variable.WIDTH 1080 with 5 platforms gives itemWidth 216; with an empty list it gives
        // 1080 / 4 = 270.
        int lineCount = 4;
        if (!ListUtils.isEmpty(shareList)) {
            lineCount = shareList.size();
        }
        itemWidth = Variable.WIDTH / lineCount;
        //平台之间的间距
        itemPadding = ShareCommonUtil.toDip(15);
        //单个分享平台的ICON宽度
        iconWidth = ShareVariable.WIDTH / lineCount - ShareCommonUtil.toDip(15 * 2);
        itemTopPadding = ShareCommonUtil.toDip(20);
        // 设置分享平台title的字体大小
        fontSize = 12;
        // 设置分享平台title的文字颜色
        fontTextColor = ColorUtil.getColor("#353847");
    }

    @Override
    protected void setViewListener() {
        // Sizes must be computed first, because both views receive itemWidth, iconWidth and the
        // other values below.
        initIconSize();
        if (mShareView != null) {
            if (getSharePlats() == null || getSharePlats().size() == 0) {
                //没有分享平台 隐藏分享布局
                ShareCommonUtil.setVisibility(mShareView, View.GONE);
            } else {
                ShareCommonUtil.setVisibility(mShareView, View.VISIBLE);
                mShareView.setData(this, iconResMap, getSharePlats(), bundle, "1".equals(isFullVideo));
                mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
                // Records the platform the user picks in the inherited iShare field.
                mShareView.setiShareCallBack(new CompShareView.IShareCallBack() {
                    @Override
                    public void next(IShare _iShare) {
                        iShare = _iShare;
                    }
                });
            }
        }
        if (mShareFuncView != null) {
            //设置分享平台的功能
            if (mFuncPlats == null || mFuncPlats.size() == 0) {
                ShareCommonUtil.setVisibility(mShareFuncView, View.GONE);
            } else {
                mShareFuncView.setData(iconResMap, bundle, mFuncPlats);
                mShareFuncView.setIconSize(iconWidth, fontSize, itemPadding);
                // With no mFuncListener, the function view gets no listener, so taps on its
                // entries reach no handler set here.
                if (mFuncListener != null) {
                    // 功能listener -->由使用的地方去设置
                    mShareFuncView.setFuncListener(mFuncListener);
                }
            }
        }
        // Both the cancel text and a tap on the root layout close the sheet.
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mShareRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs whatever the branches above did, so both views end up with the six-argument sizing,
        // including itemWidth and the text colour for the function view.
        mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareFuncView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
    }
}
