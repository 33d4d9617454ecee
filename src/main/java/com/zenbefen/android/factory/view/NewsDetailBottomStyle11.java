/*
 * Builds a fixed bottom bar for a news detail page: a one-pixel divider above an inflated layout
 * of height Util.toDip(50), holding a comment entry, a comment-count area, a share icon and a
 * collect icon. init wires up the views, then setListeners routes each click to a different
 * callback on the inherited listener. changeStyle switches the bar and divider between day and
 * night colours, and initPhotoView applies the dark colours plus photo-mode icons.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetailstyle11.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;

public class NewsDetailBottomStyle11 extends NewsDetailBottomBaseView {

    private View view, line;
    private LinearLayout comment_create_layout;
    private TextView comment_num, comment_style1_text;
    private ImageView mShareImg;
    private ImageView mCollectImg;
    private FrameLayout comment_list_layout;
    private ImageView mCommentIcon;
    private Context context;

    public NewsDetailBottomStyle11(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setStyle(boolean isNight) {
        changeStyle(isNight);
    }

    public NewsDetailBottomStyle11(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NewsDetailBottomStyle11(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * initView has to run before setListeners, because setListeners attaches handlers to the four
     * click targets that initView finds. Calling them the other way round would call
     * setOnClickListener on null fields.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        line = new View(context);
        line.setBackgroundColor(Color.rgb(231, 234, 239));
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lp);
        addView(line);

        view = LayoutInflater.from(context).inflate(R.layout.news_detail_bottom_style11, null);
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
        comment_list_layout = (FrameLayout) view.findViewById(R.id.comment_list_layout);
        comment_num = (TextView) view.findViewById(R.id.comment_num);
        comment_style1_text = (TextView) view.findViewById(R.id.comment_style1_text);
        mShareImg = (ImageView) view.findViewById(R.id.share_img);
        mCollectImg = (ImageView) view.findViewById(R.id.collect_img);
        mCommentIcon = (ImageView) view.findViewById(R.id.comment_icon);
    }


    /**
     * Besides the night colours, this swaps the share, collect and comment icons for photo-mode
     * images. changeStyle never touches these icons, so they stay swapped after a later
     * changeStyle(false).
     */
    public void initPhotoView() {
        super.initPhotoView();
        view.setBackgroundColor(Color.rgb(3, 3, 3));
        line.setBackgroundColor(Color.rgb(3, 3, 3));
        comment_create_layout.setBackgroundResource(R.drawable.newsdetail11_tuji_commentbg);
        comment_style1_text.setTextColor(Color.rgb(102, 102, 102));
        mShareImg.setImageResource(R.drawable.newsdetail11_tuji_share);
        mCollectImg.setImageResource(R.drawable.newsdetail11_tuji_uncollect);
        mCommentIcon.setImageResource(R.drawable.newsdetail11_tuji_comment);
    }


    /**
     * Night mode paints the divider the same near-black as the bar so that it disappears. Day mode
     * restores the light grey divider, a white bar and the rounded comment background.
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
        // The comment entry calls onCommentAction, while comment_list_layout below calls
        // goCommentList. Every handler does nothing until setCallBackListener supplies a listener.
        comment_create_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onCommentAction();
                }
            }
        });


        comment_list_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.goCommentList();
                }
            }
        });


        mShareImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onShareAction();
                }
            }
        });


        mCollectImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onFaverAction();
                }
            }
        });


    }


    /**
     * Replaces the listener inherited from NewsDetailBottomBaseView. Every click handler in
     * setListeners reads it at click time, so it can be set after the handlers are attached.
     */
    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.listener = listener;
    }


    public void setCommentNum(String commentCount) {
        // An empty or null count returns without any change, so an earlier count stays visible.
        // The value is shown exactly as given, with no cap such as the "99+" used by
        // NewsDetailBottomNewStyle11.
        if (!TextUtils.isEmpty(commentCount)) {
            Util.setVisibility(comment_num, View.VISIBLE);
            comment_num.setText(commentCount);
        }

    }


    /**
     * This always returns the collect icon, unlike the configurable bar, where the favourite slot
     * has to be found by tag.
     */
    public ImageView getFavor() {
        return mCollectImg;
    }

}
