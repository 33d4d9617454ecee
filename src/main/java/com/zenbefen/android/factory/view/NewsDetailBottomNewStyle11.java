/*
 * Builds a bottom bar for a news detail page from a one-pixel divider and an inflated layout of
 * height Util.toDip(50), which holds a comment entry and four button slots. initView shows and
 * tags the slots named in the "attrs/news11BottomButtons" configuration, and the tag on each slot
 * then decides which listener callback onClick fires. setCommentNum, getFavor, getSupportIv and
 * getSupportTv find a slot by scanning the children of news_bottom_button for a tag, then turn
 * that child's index into an image or text view. changeStyle and initPhotoView switch the bar
 * between day, night and photo colours.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetailstyle11.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.util.ConvertUtils;

public class NewsDetailBottomNewStyle11 extends NewsDetailBottomBaseView implements View.OnClickListener {

    private View view, line;
    private Context context;
    private RelativeLayout rl_style1, rl_style2, rl_style3, rl_style4;
    private ImageView iv_style1, iv_style2, iv_style3, iv_style4;
    private TextView tv_style1, tv_style2, tv_style3, tv_style4, comment_style1_text;
    private LinearLayout news_bottom_button;
    /**
     * These are the button type codes as they appear in the comma-separated configuration and as
     * the tags on the slots. TYPE_DANMU has no slot in initView and is ignored by onClick.
     */
    private static String TYPE_COMMENT = "1";//1 评论
    private static String TYPE_FAVOUR = "2";//2 收藏
    private static String TYPE_SUPPORT = "3";//3 点赞
    private static String TYPE_SHARE = "4";//4 分享
    private static String TYPE_DANMU = "5";//5 弹幕
    private LinearLayout comment_create_layout;


    public NewsDetailBottomNewStyle11(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setStyle(boolean isNight) {
        changeStyle(isNight);
    }

    public NewsDetailBottomNewStyle11(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NewsDetailBottomNewStyle11(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Order matters here: initView must run before setListeners, which attaches a click handler to
     * the comment_create_layout found there. The divider is added first so that it sits above the
     * bar in this vertical layout.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        line = new View(context);
        line.setBackgroundColor(Color.rgb(231, 234, 239));
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lp);
        addView(line);

        view = LayoutInflater.from(context).inflate(R.layout.news_detail_bottom_new_style11, null);
        LinearLayout.LayoutParams view_lp = new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(50));
        view.setLayoutParams(view_lp);
        initView(view);
        setBackgroundColor(Color.TRANSPARENT);
        addView(view);
        setListeners();
    }

    protected void initView(View view) {
        super.initView(view);
        comment_create_layout = (LinearLayout) view.findViewById(R.id.comment_create_layout);
        comment_style1_text = (TextView) view.findViewById(R.id.comment_style1_text);
        news_bottom_button = (LinearLayout) view.findViewById(R.id.news_bottom_button);
        rl_style1 = (RelativeLayout) view.findViewById(R.id.rl_style1);
        rl_style2 = (RelativeLayout) view.findViewById(R.id.rl_style2);
        rl_style3 = (RelativeLayout) view.findViewById(R.id.rl_style3);
        rl_style4 = (RelativeLayout) view.findViewById(R.id.rl_style4);
        iv_style1 = (ImageView) view.findViewById(R.id.iv_style1);
        iv_style2 = (ImageView) view.findViewById(R.id.iv_style2);
        iv_style3 = (ImageView) view.findViewById(R.id.iv_style3);
        iv_style4 = (ImageView) view.findViewById(R.id.iv_style4);
        tv_style1 = (TextView) view.findViewById(R.id.tv_style1);
        tv_style2 = (TextView) view.findViewById(R.id.tv_style2);
        tv_style3 = (TextView) view.findViewById(R.id.tv_style3);
        tv_style4 = (TextView) view.findViewById(R.id.tv_style4);

        // All four slots share this class as their click handler, and onClick tells them apart by
        // tag.
        rl_style1.setOnClickListener(this);
        rl_style2.setOnClickListener(this);
        rl_style3.setOnClickListener(this);
        rl_style4.setOnClickListener(this);

        // Each type code has a fixed slot, so the configuration only chooses which slots appear,
        // not their order: "4,1" shows rl_style1 for comment and rl_style4 for share. Codes are
        // compared without trimming, so " 2" matches nothing, and slots not named are left as the
        // layout defines them.
        String bottomBtn = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/news11BottomButtons", "");
        if (TextUtils.isEmpty(bottomBtn)) {
            return;
        }
        String[] btn_arr = bottomBtn.split(",");
        // A string made only of commas, such as ",", splits into an empty array because trailing
        // empty strings are dropped.
        if (btn_arr.length == 0) {
            return;
        }
        for (int i = 0; i < btn_arr.length; i++) {//需要按顺序排列
            if (TYPE_COMMENT.equals(btn_arr[i])) {
                rl_style1.setVisibility(VISIBLE);
                rl_style1.setTag(btn_arr[i]);
                iv_style1.setImageResource(R.drawable.newsdetail11_tuji_comment);
            } else if (TYPE_FAVOUR.equals(btn_arr[i])) {
                rl_style2.setVisibility(VISIBLE);
                rl_style2.setTag(btn_arr[i]);
                iv_style2.setImageDrawable(getResources().getDrawable(R.drawable.newsdetail11_uncollect));
            } else if (TYPE_SUPPORT.equals(btn_arr[i])) {
                rl_style3.setVisibility(VISIBLE);
                rl_style3.setTag(btn_arr[i]);
                iv_style3.setImageResource(R.drawable.newsdetail11_tuji_unsupport);
            } else if (TYPE_SHARE.equals(btn_arr[i])) {
                rl_style4.setVisibility(VISIBLE);
                rl_style4.setTag(btn_arr[i]);
                iv_style4.setImageResource(R.drawable.newsdetail11_tuji_share);
            }
        }
    }


    /**
     * Photo mode uses the same dark colours as the night branch of changeStyle. A later
     * changeStyle(false) restores the light colours.
     */
    public void initPhotoView() {
        super.initPhotoView();
        view.setBackgroundColor(Color.rgb(3, 3, 3));
        line.setBackgroundColor(Color.rgb(3, 3, 3));
        comment_create_layout.setBackgroundResource(R.drawable.newsdetail11_tuji_commentbg);
        comment_style1_text.setTextColor(Color.rgb(102, 102, 102));
    }


    /**
     * In night mode the divider gets the same near-black as the bar, so it no longer shows as a
     * separate line.
     */
    public void changeStyle(boolean isNight) {
        if (isNight) {
            view.setBackgroundColor(Color.rgb(3, 3, 3));
            line.setBackgroundColor(Color.rgb(3, 3, 3));
            comment_create_layout.setBackgroundResource(R.drawable.newsdetail11_tuji_commentbg);
            comment_style1_text.setTextColor(Color.rgb(102, 102, 102));
        } else {
            line.setBackgroundColor(Color.rgb(231, 234, 239));
            view.setBackgroundColor(Color.WHITE);
            comment_create_layout.setBackgroundResource(R.drawable.round_detailstyle11_bottom_background);
            comment_style1_text.setTextColor(Color.rgb(180, 180, 180));
        }
    }


    public void setListeners() {
        super.setListeners();
        comment_create_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onCommentAction();
                }
            }
        });
    }


    /**
     * The listener field is inherited from NewsDetailBottomBaseView. Until it is set, the comment
     * entry and every slot click do nothing.
     */
    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCommentNum(String commentCount) {
        try {
            // The index of the child tagged as comment picks the text view, not the tag itself.
            // This relies on news_bottom_button holding the slots in the order rl_style1 to
            // rl_style4. An empty count, or no child carrying the comment tag, leaves any earlier
            // text unchanged.
            if (!TextUtils.isEmpty(commentCount) && news_bottom_button != null && news_bottom_button.getChildCount() > 0) {
                for (int i = 0; i < news_bottom_button.getChildCount(); i++) {//需要按顺序排列
                    if (TYPE_COMMENT.equals(news_bottom_button.getChildAt(i).getTag())) {
                        showCommentNum(i, commentCount);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置评论数量
     * @param position
     * @param commentNum
     */
    private void showCommentNum(int position , String commentNum) {
        // Counts above 99 are capped for display: "150" becomes "99+", while "42" is shown as
        // given. A position outside 0 to 3 shows nothing.
        if (ConvertUtils.toInt(commentNum) > 99) {
            commentNum = "99+";
        }
        switch (position) {
            case 0:
                tv_style1.setVisibility(VISIBLE);
                tv_style1.setText(commentNum);
                break;
            case 1:
                tv_style2.setVisibility(VISIBLE);
                tv_style2.setText(commentNum);
                break;
            case 2:
                tv_style3.setVisibility(VISIBLE);
                tv_style3.setText(commentNum);
                break;
            case 3:
                tv_style4.setVisibility(VISIBLE);
                tv_style4.setText(commentNum);
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // The tag set in initView selects the callback. Without a listener the click is dropped
        // before the tag is compared.
        String tag = (String) view.getTag();
        if (listener == null) {
            return;
        }
        if (TYPE_COMMENT.equals(tag)) {
            listener.goCommentList();
        } else if (TYPE_FAVOUR.equals(tag)) {
            listener.onFaverAction();
        } else if (TYPE_SUPPORT.equals(tag)) {
            listener.onSupportAction();
        } else if (TYPE_SHARE.equals(tag)) {
            listener.onShareAction();
        } else if (TYPE_DANMU.equals(tag)) {

        }
    }

    @Override
    public ImageView getFavor() {
        // Scans the slots for the favourite tag and returns the image view that getFavorIv gives
        // for that child's index. It returns null when there are no children or no slot is tagged
        // as favourite.
        if (news_bottom_button == null || news_bottom_button.getChildCount() == 0) {
            return null;
        }
        for (int i = 0; i < news_bottom_button.getChildCount(); i++) {//需要按顺序排列
            if (TYPE_FAVOUR.equals(news_bottom_button.getChildAt(i).getTag())) {
              return getFavorIv(i);
            }
        }
        return null;
    }

    private ImageView getFavorIv(int position) {
        return position == 0 ? iv_style1 : (position == 1 ? iv_style2 :(position == 2 ? iv_style2 : (position == 3 ? iv_style2 : null)));
    }

    @Override
    public ImageView getSupportIv() {
        // This is the same scan as getFavor, using the support tag. getSupportIv(int) maps index 0
        // to 3 onto iv_style1 to iv_style4 and any other index to null.
        if (news_bottom_button == null || news_bottom_button.getChildCount() <= 0) {
            return null;
        }
        for (int i = 0; i < news_bottom_button.getChildCount(); i++) {//需要按顺序排列
            if (TYPE_SUPPORT.equals(news_bottom_button.getChildAt(i).getTag())) {
               return getSupportIv(i);
            }
        }
        return null;
    }


    private ImageView getSupportIv(int position) {
        return position == 0 ? iv_style1 : (position == 1 ? iv_style2 :(position == 2 ? iv_style3 : (position == 3 ? iv_style4 : null)));
    }

    @Override
    public TextView getSupportTv() {
        // The same scan again for the support tag returns the matching tv_style text view, or null
        // when no slot carries that tag.
        if (news_bottom_button == null || news_bottom_button.getChildCount() <= 0) {
            return null;
        }
        for (int i = 0; i < news_bottom_button.getChildCount(); i++) {//需要按顺序排列
            if (TYPE_SUPPORT.equals(news_bottom_button.getChildAt(i).getTag())) {
                return getSupportTv(i);
            }
        }
        return null;
    }

    private TextView getSupportTv(int position) {
        return position == 0 ? tv_style1 : (position == 1 ? tv_style2 :(position == 2 ? tv_style3 : (position == 3 ? tv_style4 : null)));
    }
}
