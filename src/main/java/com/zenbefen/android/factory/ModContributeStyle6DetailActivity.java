/*
 * Shows the detail page for one contribution, identified by the "id" extra, as a header view
 * placed above a short comment list. getDataFromNet fetches the detail, keeps the first parsed
 * ContributeBean in detailBean and fills the header through setDataToView. It then calls
 * onLoadMore, which shows at most three comments. The share, comment, praise and delete actions
 * all read detailBean, so they do nothing useful until the first fetch succeeds. Opening the
 * comment screen sets isRefreshComment, and onResume uses that flag to fetch the detail and
 * comments again.
 */
package com.zenbefen.android.factory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle6.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.player.ListVideoPlayer;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Also serves as the list's RecyclerDataLoadListener, so its onLoadMore is used both for the first
 * comment fetch and for any pull-to-load calls from mListView.
 */
public class ModContributeStyle6DetailActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    /**
     * Taken from the "id" extra in onCreate and used as the key for the detail, comment, share and
     * report requests.
     */
    private String contentId;
    /**
     * Stays empty until setDataToView finds a non-audio video source, so a tap on the video area
     * before then does nothing.
     */
    private String videoUrl = "";
    private String audioUrl = "";
    /**
     * The first bean parsed from the detail response. It is null until a fetch succeeds, and it is
     * replaced each time the detail is fetched again.
     */
    private ContributeBean detailBean;

    private RecyclerViewLayout mListView;
    private View detailHeaderView;
    private CircleImageView contribute_detail_head_img;
    private TextView contribute_detail_name, contribute_detail_time, contribute_detail_content, contribute_detail_location;
    private ImageView contribute_detail_video_img, contribute6_dbl_iv_more;
    private LinearLayout contribute_header_pic_layout;
    private RelativeLayout contribute_detail_video_layout;
    private ListVideoPlayer listVideoPlayer;
    private LinearLayout video_parent_ll, note_footer_ll, comment_new_view_layout, contribute2_detail_comment_layout, contribute6_il_ll_opinion_layout,
            contribute6_detail_header_no_comments_view;
    private TextView contribute2_comment_num_tv, contribute6_il_tv_opinion, contribute6_detail_header_say, contribute_detail_tag, contribute_detail_is_accept_tag, contribute6_dhl_tv_praise_num;
    private ImageView contribute6_dhl_iv_praise;
    private FrameLayout comment_list_layout;
    private ImageView shareImg;
    private LinearLayout root_main;

    private boolean isFirst;
    private NewCommentListAdapter adapter;
    /**
     * Set to true whenever the comment screen is opened, and consumed once by onResume to reload
     * the page.
     */
    private boolean isRefreshComment;
    /**
     * Display width for the video cover and the pictures: the screen width minus 24dp of side
     * margin.
     */
    private int picWidth;
    private int picHeight;
    /**
     * Aspect values passed to the player. They are filled from the bean in setDataToView, with 4
     * and 3 given as the fallbacks.
     */
    private int ratioHeight;
    private int ratioWidth;
    /**
     * Built from detailBean in setDataToView. It is null before the first load, and it is passed
     * to the share and comment screens as "CloudStatisticsbean".
     */
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * Chooses the praise path. When true, praises are recorded locally and counted through cloud
     * statistics. When false, each praise is a server request that can toggle.
     */
    private boolean isOpenCloudStatisticsLike;
    /**
     * Shared by the praise and delete requests. Each request replaces it with a new progress
     * dialog and dismisses it in both of its callbacks.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        setContentView(R.layout.contribute6_detail_layout);
        // bundle is provided by the base class. If "id" is absent, contentId is null and is sent
        // as the text "null" in the request URLs.
        contentId = bundle.getString("id");
        // Example: on a 1080px screen where 24dp is 72px, picWidth is 1008 and picHeight is
        // (int)(1008 * 0.56) = 564.
        picWidth = Variable.WIDTH - Util.dip2px(24);
        picHeight = (int) (picWidth * 0.56);
        // Registered here and unregistered in onDestroy, so that delete and report events from the
        // share screen reach onEventMainThread.
        EventUtil.getInstance().register(this);

        // Order matters. initHeader must run before initViews, which attaches detailHeaderView to
        // the list. initVideoView needs mListView and video_parent_ll from initViews. setListeners
        // needs views from both.
        initHeader();
        initViews();        //初始化view
        initVideoView();
        setListeners();

        getDataFromNet();
    }

    private void initConfig() {
        // Reads the module attribute, with "0" as the fallback, so the server praise path is used
        // unless the attribute is set.
        isOpenCloudStatisticsLike = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenCloudStatisticsLike", "0"));
    }

    /**
     * isFromFull is "1" when the call comes from the full-screen player's share button, and ""
     * when it comes from the more icon. Only "1" adds the from_full_video flag.
     */
    private void clickOnShare(String isFromFull) {
        if (detailBean != null) {
            String brief = detailBean.getBrief();
            String customText = "";
            if (!TextUtils.isEmpty(brief)) {
                // The share text is the first 25 characters of the brief, followed by the client
                // name. For example, a 40-character brief is cut to 25 characters before the name
                // is added.
                if (brief.length() > 25) {
                    customText = brief.substring(0, 25);
                } else {
                    customText = brief;
                }
            }
            customText += ShareCommonUtil.getShareClientName();
            String contentUrl = detailBean.getContent_url();
            String sharelink;
            // A configured default link takes priority and is used with the contribution page
            // path. Otherwise the server's content URL is used, and the default share URL is the
            // last fallback.
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (!TextUtils.isEmpty(contentUrl)) {//服务器给的有地址
                    // The out-link parameters are added with "&" when the URL already has a query
                    // string, and with "?" when it does not, so the query stays well formed.
                    if (contentUrl.contains("?")) {
                        sharelink = contentUrl + "&_hgOutLink=contribute/contributeDetail&id=" + contentId;
                    } else {
                        sharelink = contentUrl + "?_hgOutLink=contribute/contributeDetail&id=" + contentId;
                    }
                } else {//服务器没下发
                    sharelink = Variable.SHARE_URL_DEFAULT;
                }
            } else {
                sharelink = Variable.SHARE_Default_Link + "pages/contribute/index.html?id=" + contentId;
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("showNewReport", true);
            bundle.putString("report_id", contentId);
            bundle.putString("report_content_title", detailBean.getTitle());
            bundle.putString("report_content", detailBean.getBrief());
            bundle.putString("userid", detailBean.getUser_id());
            bundle.putString("username", detailBean.getUserName());
            // The delete option is offered only when the signed-in user id matches the author id
            // of the contribution.
            if (TextUtils.equals(Variable.SETTING_USER_ID, detailBean.getUser_id())) {
                bundle.putBoolean("showDelete", true);
            }
            bundle.putString("content", customText);
            bundle.putString("module", sign);
            bundle.putString("title", TextUtils.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle());
            bundle.putString("content_url", sharelink);
            String indexpic = "";
            // The share picture falls back to the first entry of the picture list when there is no
            // index picture, and stays empty when neither exists.
            if (!Util.isEmpty(detailBean.getIndexPic())) {
                indexpic = detailBean.getIndexPic();
            } else if (detailBean.getPicList() != null && detailBean.getPicList().size() > 0 && detailBean.getPicList().get(0) != null) {
                indexpic = detailBean.getPicImageDataLists().get(0).getUrl();
            }
            if(TextUtils.equals("1", isFromFull)) {
                bundle.putString("from_full_video", "1");
            }
            bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
            bundle.putString("pic_url", indexpic);
            Go2Util.goShareActivity(mContext, sign, bundle, null);
        }
    }

    /**
     * Looks up every header child view. It must run on the inflated header before any of these
     * fields are used.
     */
    private void assignViews(View detailHeaderView) {
        root_main = detailHeaderView.findViewById(R.id.root_main);
        contribute_detail_head_img = detailHeaderView.findViewById(R.id.contribute_detail_head_img);
        contribute_detail_tag = detailHeaderView.findViewById(R.id.contribute_detail_tag);
        contribute_detail_is_accept_tag = detailHeaderView.findViewById(R.id.contribute_detail_is_accept_tag);
        contribute_detail_name = detailHeaderView.findViewById(R.id.contribute_detail_name);
        contribute_detail_time = detailHeaderView.findViewById(R.id.contribute_detail_time);
        contribute_detail_content = detailHeaderView.findViewById(R.id.contribute_detail_content);
        contribute_detail_video_layout = detailHeaderView.findViewById(R.id.contribute_detail_video_layout);
        contribute_detail_video_img = detailHeaderView.findViewById(R.id.contribute_detail_video_img);
        contribute_header_pic_layout = detailHeaderView.findViewById(R.id.contribute_header_pic_layout);
        contribute_detail_location = detailHeaderView.findViewById(R.id.contribute_detail_location);
        comment_new_view_layout = detailHeaderView.findViewById(R.id.comment_new_view_layout);
        contribute6_il_ll_opinion_layout = detailHeaderView.findViewById(R.id.contribute6_il_ll_opinion_layout);
        contribute6_il_tv_opinion = detailHeaderView.findViewById(R.id.contribute6_il_tv_opinion);
        contribute6_detail_header_say = detailHeaderView.findViewById(R.id.detail_header_say);
        contribute6_detail_header_no_comments_view = detailHeaderView.findViewById(R.id.detail_header_no_comments_view);
        contribute6_dhl_iv_praise = detailHeaderView.findViewById(R.id.contribute6_dhl_iv_praise);
        contribute6_dhl_tv_praise_num = detailHeaderView.findViewById(R.id.contribute6_dhl_tv_praise_num);
    }

    /**
     * The header is inflated without a parent, which is why initViews gives it layout params
     * before attaching it to the list.
     */
    private void initHeader() {
        detailHeaderView = LayoutInflater.from(mContext).inflate(R.layout.contribute6_detail_header_layout, null);

        assignViews(detailHeaderView);

        // Gives the video cover the same picWidth by picHeight box (a ratio of 0.56) that
        // setDataToView uses when it loads the cover image.
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
        contribute_detail_video_img.setLayoutParams(videoParams);

        // Gives the category tag and the accepted tag rounded solid backgrounds with a 9dp corner
        // radius.
        contribute_detail_tag.setBackgroundDrawable(ThemeUtil.getDrawableOfSolide(Color.parseColor("#F6F6F6"), Util.toDip(9)));
        contribute_detail_is_accept_tag.setBackgroundDrawable(ThemeUtil.getDrawableOfSolide(Color.parseColor("#7E95E8"), Util.toDip(9)));
    }

    /**
     * Wires the video, comment, praise, comment-list, more and "say" views. It relies on views
     * from both initHeader and initViews, so it has to come after them.
     */
    private void setListeners() {
        contribute_detail_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//------视频--------
                // Playback starts only after setDataToView has stored a non-audio video source.
                if (!TextUtils.isEmpty(videoUrl)) {
                    // Stops any running audio service first, so audio and video do not play at the
                    // same time.
                    stopService(new Intent(mContext, AudioService.class));
                    // The call is harmless when the player already exists, because initVideoView
                    // returns at once in that case. It only builds the player if it is still null.
                    initVideoView();
                    if (listVideoPlayer != null) {
                        listVideoPlayer.setCurrentView(contribute_detail_video_img, 1);
                        listVideoPlayer.play(videoUrl, ratioWidth, ratioHeight);
                    }
                }
            }
        });
        contribute2_detail_comment_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                writeComment();
            }
        });
        contribute6_dhl_iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token means no user is signed in. In that case the login flow runs
                // first, and the praise action is carried out in its success callback.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    // Both branches read detailBean directly. They assume the detail has already
                    // loaded by the time the praise icon is tapped.
                    LoginUtil.getInstance(mContext).goLogin(sign, getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            if (isOpenCloudStatisticsLike) {
                                cloudPraiseAction(detailBean);
                            } else {
                                praiseAction(detailBean.getId());
                            }
                        }
                    });
                } else {
                    if (isOpenCloudStatisticsLike) {
                        cloudPraiseAction(detailBean);
                    } else {
                        praiseAction(detailBean.getId());
                    }
                }
            }
        });
        // Opens the comment list screen in read mode (the false flag). writeComment passes true
        // for compose mode.
        comment_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", contentId);
                bundle.putString("app_uniqueid", "contribute");
                bundle.putString("mod_uniqueid", "contribute");
                bundle.putString("content_title", detailBean == null || TextUtils.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle());
                bundle.putString("client_url", sign + "/ModContributeStyle6Detail?id=" + contentId);
                bundle.putString("content_id", contentId);
                bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
                Go2Util.goToComment(mContext, sign, false, bundle);
                // Marks the page so that onResume fetches the detail and comments again when the
                // user comes back.
                isRefreshComment = true;
            }
        });
        // The more icon opens the share panel. That panel also carries the report option and, for
        // the author, the delete option.
        contribute6_dbl_iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnShare("");
            }
        });
        contribute6_detail_header_say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeComment();
            }
        });
    }

    /**
     * Opens the comment screen in compose mode. It is reached from both the footer comment bar and
     * the header "say" view.
     */
    private void writeComment() {//点击写评论
        // Does nothing until the detail has loaded, because the bundle needs the title and the
        // statistics bean taken from detailBean.
        if (detailBean == null || Util.isEmpty(contentId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content_id", contentId);
        bundle.putString("content_title", TextUtils.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle());
        bundle.putString("app_uniqueid", "contribute");
        bundle.putString("mod_uniqueid", "contribute");
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        bundle.putString("client_url", sign + "/ModContributeStyle6Detail?id=" + contentId);
        Go2Util.goToComment(mContext, sign, true, bundle);
        // When the user returns from writing a comment, onResume reloads the detail, which updates
        // the comment count and the comment list.
        isRefreshComment = true;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Binds the activity-level views and sets up the comment list. The list's adapter must be set
     * before onLoadMore runs, because onLoadMore returns early when there is no adapter.
     */
    private void initViews() {
        mListView = (RecyclerViewLayout) findViewById(R.id.listView);
        note_footer_ll = findViewById(R.id.note_footer_ll);
        video_parent_ll = findViewById(R.id.video_play_full_ll);
        contribute2_detail_comment_layout = findViewById(R.id.contribute2_detail_comment_layout);
        contribute2_comment_num_tv = findViewById(R.id.contribute2_comment_num_tv);
        // Shows 0 until setDataToView puts in the server's comment count.
        contribute2_comment_num_tv.setText("0");
        contribute2_comment_num_tv.setVisibility(View.VISIBLE);
        comment_list_layout = findViewById(R.id.comment_list_layout);
        contribute6_dbl_iv_more = findViewById(R.id.contribute6_dbl_iv_more);
        mListView.setListLoadCall(this);
        adapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
        mListView.setAdapter(adapter);
        // Load-more starts off and is enabled only by onLoadMore, after it sees a full page of
        // results.
        mListView.setPullLoadEnable(false);
        // The header needs layout params because it was inflated without a parent.
        detailHeaderView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.setHeaderView(detailHeaderView);
    }

    /**
     * Sends the detail-view statistics event. Because setDataToView calls it on every fetch, it
     * also fires on each reload after returning from the comment screen.
     */
    public void afterPageFinished() {
        if (statisticsShareBean != null) {//详情页 云打点
            ContributeJsonUtil.onContributeStatic(mContext, statisticsShareBean);
        }
    }

    /**
     * Fills the header from detailBean. It is called after every successful detail fetch, so each
     * branch sets both the visible and the hidden state.
     */
    private void setDataToView() {
        if (detailBean == null) return;

        // The statistics bean is rebuilt here before any share, comment or praise action can use
        // it.
        statisticsShareBean = ContributeJsonUtil.getCloudBean(detailBean);
        afterPageFinished();

        adapter.setBundleData(sign, "", contentId, "contribute", "contribute", "", TextUtils.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle(), "");
        Util.setVisibility(shareImg, TextUtils.equals("2", detailBean.getAudit()) ? View.VISIBLE : View.GONE);
        Util.setVisibility(root_main, View.VISIBLE);
        ImageData imageData = detailBean.getAvatarUrl();
        if (imageData != null) {
            // An anonymous post with an avatar loads it with the anonymous placeholder. Other
            // posts use the user placeholder. Both are 35dp square.
            if (TextUtils.equals("1", detailBean.getIfAnonymous())) {
                ImageLoaderUtil.loadingImg(mContext, imageData.url, contribute_detail_head_img, R.drawable.contribute6_default_head, Util.toDip(35), Util.toDip(35));
            } else {
                ImageLoaderUtil.loadingImg(mContext, imageData.url, contribute_detail_head_img, R.drawable.contribute6_user_default_icon, Util.toDip(35), Util.toDip(35));
            }
        } else {
            ThemeUtil.setImageResource(mContext, contribute_detail_head_img, R.drawable.contribute6_user_default_icon);
        }

        // Anonymity is shown only to other users: the author still sees their own name. Otherwise
        // the name falls back in order to nickname, user name, masked phone number, and then a
        // label for the client platform.
        if (TextUtils.equals(detailBean.getIfAnonymous(), "1") && !TextUtils.equals(detailBean.getUser_id(), Variable.SETTING_USER_ID)) {// 匿名
            contribute_detail_name.setText(Util.getString(R.string.contribute6_unknown_user));
            ThemeUtil.setImageResource(mContext, contribute_detail_head_img, R.drawable.contribute6_user_default_icon);
        } else if (!Util.isEmpty(detailBean.getNickName())) {
            contribute_detail_name.setText(detailBean.getNickName());
        } else if (!Util.isEmpty(detailBean.getUserName())) {
            contribute_detail_name.setText(detailBean.getUserName());
        } else if (!Util.isEmpty(detailBean.getTel())) {
            contribute_detail_name.setText(getTelText(detailBean.getTel()));
        } else {
            contribute_detail_name.setText(getNameText(detailBean.getClient()));
        }

        Util.setText(contribute_detail_tag, detailBean.getName());
        Util.setText(contribute_detail_is_accept_tag, "采纳");
        // The accepted tag is shown only when is_accept is "1".
        Util.setVisibility(contribute_detail_is_accept_tag, TextUtils.equals("1", detailBean.getIs_accept()) ? View.VISIBLE : View.GONE);

        contribute2_comment_num_tv.setText(detailBean.getComm_num());

        if (!Util.isEmpty(detailBean.getAddr())) {
            contribute_detail_location.setText(detailBean.getAddr());
        }

        // The update time is formatted with the pattern year/month/day.
        contribute_detail_time.setText(DataConvertUtil.getRefrshTime(detailBean.getUpdate_time(), "yyyy/MM/dd"));
        contribute_detail_content.setText(detailBean.getText());

        // A video source whose audio flag is "1" is not set up here. In that case the video area
        // keeps whatever visibility it already has, and videoUrl stays unchanged.
        if (!TextUtils.isEmpty(detailBean.getVideoSource())) {//视频
            if (TextUtils.isEmpty(detailBean.getIs_audio()) || !"1".equals(detailBean.getIs_audio())) {
                contribute_detail_video_layout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(detailBean.getIndexPic())) {
                    ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexPic(), contribute_detail_video_img, ImageLoaderUtil.loading_400, picWidth, (int) (picWidth * 0.56));
                } else {
                    ThemeUtil.setImageResource(mContext, contribute_detail_video_img, ImageLoaderUtil.loading_400);
                }

                videoUrl = detailBean.getVideoSource();
                // 4 and 3 are passed as the fallbacks for missing ratio fields.
                ratioWidth = ConvertUtils.toInt(detailBean.getRatioWidth(), 4);
                ratioHeight = ConvertUtils.toInt(detailBean.getRatioHeight(), 3);
                LogUtil.e("1detailBean.getRatioWidth() = " + detailBean.getRatioWidth());
                LogUtil.e("1detailBean.getRatioHeight() = " + detailBean.getRatioHeight());
            }
        } else {
            contribute_detail_video_layout.setVisibility(View.GONE);
        }

        // The picture area is rebuilt only when the list is non-empty. setImgView clears the old
        // views first, so reloads do not add duplicates.
        if (detailBean.getPicList() != null && detailBean.getPicList().size() > 0) {// 图片list
            Util.setVisibility(contribute_header_pic_layout, View.VISIBLE);
            setImgView();
        } else {
            Util.setVisibility(contribute_header_pic_layout, View.GONE);
        }

        if (!TextUtils.isEmpty(detailBean.getOpinion())) {
            contribute6_il_ll_opinion_layout.setVisibility(View.VISIBLE);
            contribute6_il_tv_opinion.setText(detailBean.getOpinion());
        } else {
            contribute6_il_ll_opinion_layout.setVisibility(View.GONE);
        }

        // On the cloud path, the shown count is the larger of the server count and the locally
        // stored praise count. For example, a server count of 5 and a local count of 6 shows 6.
        // The liked state comes only from the local record.
        if (isOpenCloudStatisticsLike) {
            boolean isPraise = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), detailBean.getId(), detailBean.getModule_id());
            int praiseNum = ConvertUtils.toInt(detailBean.getSupport_num());
            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), detailBean.getId(), detailBean.getModule_id());
            if (praiseBean != null) {
                int value = ConvertUtils.toInt(praiseBean.getPraiseNum());
                praiseNum = Math.max(praiseNum, value);
            }
            initPraiseStatus(isPraise, "" + praiseNum);
        } else {
            // On the server path, a missing count is shown as "0", and is_support gives the liked
            // state.
            String supportNum = TextUtils.isEmpty(detailBean.getSupport_num()) ? "0" : detailBean.getSupport_num();
            initPraiseStatus(ConvertUtils.toBoolean(detailBean.getIs_support()), supportNum);
        }
    }

    /**
     * Sets the pressed or unpressed praise icon and puts the count into the praise_num string
     * resource.
     */
    private void initPraiseStatus(boolean isPraise, String praiseNum) {
        if (isPraise) {
            ThemeUtil.setImageResource(mContext, contribute6_dhl_iv_praise, R.drawable.contribute6_icon_praise_press);
        } else {
            ThemeUtil.setImageResource(mContext, contribute6_dhl_iv_praise, R.drawable.contribute6_icon_praise_unpress);
        }
        contribute6_dhl_tv_praise_num.setText(mContext.getResources().getString(R.string.contribute6_praise_num, praiseNum));
    }

    /**
     * Adds one full-width ImageView per picture. Each height follows that picture's own aspect
     * ratio, so the pictures are not cropped.
     */
    private void setImgView() {
        ImageView img;
        final ArrayList<ImageData> picList = detailBean.getPicImageDataLists();
        // Clears the views from any earlier load, because setDataToView runs again on each reload.
        contribute_header_pic_layout.removeAllViews();
        for (int i = 0; i < picList.size(); i++) {
            img = new ImageView(mContext);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            if (picList.get(i) != null) {
                int pic_width = picList.get(i).getWidth();
                int pic_height = picList.get(i).getHeight();
                int imgHeight;
                // A missing or non-positive size falls back to the 0.56 ratio. This also means the
                // division in the other branch never divides by zero.
                if (pic_width <= 0 || pic_height <= 0) {
                    imgHeight = (int) (picWidth * 0.56);
                } else {
                    // Example: with picWidth 1008 and an 800x600 picture, the height is 1008 * 600
                    // / 800 = 756.
                    imgHeight = picWidth * pic_height / pic_width;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidth, imgHeight);
                params.setMargins(0, Util.toDip(10), 0, 0);
                img.setLayoutParams(params);
                ImageLoaderUtil.loadingImg(mContext, img, ImageLoaderUtil.setImageLoadMap(picList.get(i).getUrl(), ImageLoaderUtil.loading_400, picWidth, imgHeight, pic_width, pic_height), null);
            }

            contribute_header_pic_layout.addView(img);
            // The tag holds the picture's index. It is read in the click handler so the viewer
            // opens at the picture that was tapped.
            img.setTag(i);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> pic = new ArrayList<String>();
                    // Collects every picture URL when the tap happens, so the viewer can page
                    // through all of them.
                    for (int i = 0; i < picList.size(); i++) {
                        pic.add(picList.get(i).getUrl());
                    }

                    String[] pics = new String[pic.size()];
                    pic.toArray(pics);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", pics);
                    bundle.putInt("position", (int) v.getTag());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                }
            });
        }
    }

    /**
     * Server-side praise toggle. The response is a JSON array whose first entry is "liked" or
     * "canceled". The shown count and the bean count are moved up or down by one to match.
     */
    private void praiseAction(String content_id) {
        progressDialog = MMProgress.showProgress(mContext, Util.getString(R.string.contribute6_parise), false);
        // The contribute_support API URL from the module's api_data, with the content id appended.
        String url = ConfigureUtils.getUrl(api_data, "contribute_support") + "&content_id=" + content_id;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                MMProgress.dismissProgress(progressDialog);
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        JSONArray array = new JSONArray(response);
                        String status = array.getString(0);
                        // Starts from the bean's count, using "0" when it is empty. A non-numeric
                        // count makes parseInt throw; the exception is caught and logged, and the
                        // view is left unchanged.
                        String count = TextUtils.isEmpty(detailBean.getSupport_num()) ? "0" : detailBean.getSupport_num();
                        // Example: with a count of "4", "liked" shows 5 and stores "5", while
                        // "canceled" shows 3 and stores "3". Any other status changes nothing.
                        if (!TextUtils.isEmpty(status) && TextUtils.equals("liked", status)) {
                            CustomToast.showToast(mContext, Util.getString(R.string.contribute6_praise_success), 0);
                            contribute6_dhl_tv_praise_num.setText(String.format(Util.getString(R.string.contribute6_praise_num), (Integer.parseInt(count) + 1)));
                            detailBean.setSupport_num((Integer.parseInt(count) + 1) + "");
                            ThemeUtil.setImageResource(mContext, contribute6_dhl_iv_praise, R.drawable.contribute6_icon_praise_press);
                        } else if (!TextUtils.isEmpty(status) && TextUtils.equals("canceled", status)) {
                            CustomToast.showToast(mContext, Util.getString(R.string.contribute6_praise_cancle), 0);
                            ThemeUtil.setImageResource(mContext, contribute6_dhl_iv_praise, R.drawable.contribute6_icon_praise_unpress);
                            contribute6_dhl_tv_praise_num.setText(String.format(Util.getString(R.string.contribute6_praise_num), (Integer.parseInt(count) - 1)));
                            detailBean.setSupport_num((Integer.parseInt(count) - 1) + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                MMProgress.dismissProgress(progressDialog);
                CustomToast.showToast(mContext, getString(R.string.no_connection), 0);
            }
        });
    }

    /**
     * Cloud praise can only be added, never removed. Once is_support is "1", further taps do
     * nothing. The count goes up by one on the bean and in the view, and the praise is recorded
     * through CommomLocalPraiseUtil.
     */
    private void cloudPraiseAction(ContributeBean bean) {
        // Example: a bean with support_num "7" and is_support "0" becomes "8" and "1". A second
        // tap then finds "1" and returns.
        if (!TextUtils.equals("1", bean.getIs_support())) {
            bean.setIs_support("1");
            try {
                int praiseNum = ConvertUtils.toInt(bean.getSupport_num());
                bean.setSupport_num(String.valueOf(praiseNum + 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //这里是C端云端打点;
            CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
            shareBean.setBundle_id("contribute");
            shareBean.setContent_id(Util.isEmpty(bean.getId()) ? "" : bean.getId());
            shareBean.setPublish_time(bean.getPublish_time());
            shareBean.setTitle(bean.getTitle());
            shareBean.setModule_id(bean.getModule_id());
            shareBean.setId(bean.getId());
            shareBean.setPraise_num(bean.getSupport_num());

            ThemeUtil.setImageResource(mContext, contribute6_dhl_iv_praise, R.drawable.contribute6_icon_praise_press);
            contribute6_dhl_tv_praise_num.setText(bean.getSupport_num());
            contribute6_dhl_tv_praise_num.setVisibility(View.VISIBLE);
            // Records the praise in the local database. setDataToView later reads this record back
            // for the liked state and the count.
            CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), shareBean);
        }
    }

    /**
     * Fetches the detail for contentId. A successful fetch caches the response, fills the header
     * and then loads the first page of comments.
     */
    private void getDataFromNet() {
        String url = ConfigureUtils.getUrl(api_data, "contribute_detail") + "&id=" + contentId;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response is treated as a missing contribution: a toast is shown and
                // the page is left.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    CustomToast.showToast(mContext, "详情不存在");
                    goBack();
                } else {
                    // The raw response is cached in the local database, keyed by the request URL.
                    Util.save(fdb, DBDetailBean.class, response, url);
                    ArrayList<ContributeBean> submitList = ContributeJsonUtil.getSubmitList(response);
                    if (submitList != null && submitList.size() > 0) {
                        detailBean = submitList.get(0);
                        setDataToView();
                        // Comments are requested only after the header is filled, so that
                        // adapter.setBundleData has already received the content id and title.
                        if (detailBean != null)
                            onLoadMore(mListView, true);// 获取评论列表数据
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure, the list shows its failure state. The header is not filled and
                // detailBean keeps its previous value.
                ValidateHelper.showFailureError(mActivity, error);
                mListView.showFailure();
            }
        });
    }

    /**
     * Masks a phone number to its first three and last four characters. For example, "12345678901"
     * becomes "123****8901". Input shorter than four characters makes substring throw; the
     * exception is logged and "" is returned.
     */
    private String getTelText(String tel) {
        String result = "";
        if (Util.isEmpty(tel))
            return result;
        try {
            result = tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4, tel.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Turns the post's client field into a localized label. Only the exact Android and iOS client
     * strings are matched, and anything else, including null, gets the generic label.
     */
    private String getNameText(String client) {
        if ("Android客户端".equals(client)) {
            return getString(R.string.user_android);
        } else if ("ios客户端".equals(client)) {
            return getString(R.string.user_ios);
        } else {
            return getString(R.string.user_other);
        }
    }

    /**
     * Reloads the detail after a return from the comment screen, then resumes the player if one
     * exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshComment) {
            getDataFromNet();
        }
        // The flag is cleared on every resume, so each visit to the comment screen causes only one
        // reload.
        isRefreshComment = false;
        if (listVideoPlayer != null) {
            listVideoPlayer.setResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listVideoPlayer != null) {
            listVideoPlayer.setPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listVideoPlayer != null) {
            listVideoPlayer.setStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered while the activity is being
        // torn down.
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
        if (listVideoPlayer != null) {
            listVideoPlayer.setDestroy();
        }
    }

    /**
     * Handles the delete and report events posted under this module's sign. Delete calls the
     * server. Report opens the report page with the bundle that came with the event.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (EventUtil.isEvent(eventBean, sign, "comment_action_comment")) {
            if (eventBean.object instanceof String && TextUtils.equals((String) eventBean.object, "success")) {

            }
        }
        if (EventUtil.isEvent(eventBean, sign, "contribute6_delete")) {
            deleteRequest();
        } else if (EventUtil.isEvent(eventBean, sign, "contribute6_report")) {
            // The report event is expected to carry a Bundle as its object. Any other type would
            // make this cast throw.
            Bundle bundleData = (Bundle) eventBean.object;
            Go2Util.goTo(mActivity, Go2Util.join(sign, "ModContribute6Report", null), "", "", bundleData);
        }
    }

    /**
     * Deletes the contribution on the server and closes the page when it succeeds. It reads
     * detailBean's id, so it relies on the detail having loaded. Delete is only offered in the
     * share panel, which opens once detailBean is set.
     */
    private void deleteRequest() {//删除
        progressDialog = MMProgress.showProgress(mContext, Util.getString(R.string.contribute6_delete), false);
        String url = ConfigureUtils.getUrl(api_data, "contribute_delete") + "&id=" + detailBean.getId();
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                MMProgress.dismissProgress(progressDialog);
                // Success is judged by whether the response text contains "success", not by
                // parsing the response.
                if (response.contains("success")) {
                    CustomToast.showToast(mContext, Util.getString(R.string.contribute6_delete_success), 0);
                    finish();
                } else {
                    CustomToast.showToast(mContext, Util.getString(R.string.contribute6_delete_fail), 0);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                MMProgress.dismissProgress(progressDialog);
                CustomToast.showToast(mContext, getString(R.string.no_connection), 0);
            }
        });
    }

    /**
     * Landscape hides the action bar, the footer and the list so the player can fill the screen.
     * Portrait brings them back. In both cases the player is told so it can resize itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // listVideoPlayer is always created in onCreate through initVideoView, so it is not null
        // here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//全屏模式
            enabledActionBar(false);
            Util.setVisibility(note_footer_ll, View.GONE);
            Util.setVisibility(mListView, View.GONE);
            listVideoPlayer.setOnConfigurationChanged(this);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            enabledActionBar(true);
            Util.setVisibility(note_footer_ll, View.VISIBLE);
            Util.setVisibility(mListView, View.VISIBLE);
            listVideoPlayer.setOnConfigurationChanged(this);
        }
    }

    /**
     * Every back press goes through goBack, which is the same exit used by the player's back
     * callback and by a missing detail.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates the player only once. Later calls, from the video click handler, return without
     * adding a second scroll listener or state listener.
     */
    private void initVideoView() {
        // The player is given video_parent_ll as its container, which is why initViews must run
        // first.
        if (listVideoPlayer == null) {
            listVideoPlayer = new ListVideoPlayer(mContext, mActivity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            listVideoPlayer.setContainer(video_parent_ll, layoutParams);
            listVideoPlayer.init(module_data);
            // Forwards list scrolling to the player so it can follow the video cover's position in
            // the header.
            mListView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    listVideoPlayer.setOnScrollStateChanged();

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mListView.getRecyclerview().getLayoutManager();
                    // The visible count is last minus first plus one. For example, items 2 to 5 on
                    // screen give first 2 and count 4.
                    listVideoPlayer.setOnScroll(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition() + 1, linearLayoutManager.getItemCount());
                }
            });
            // Ties the player to the header's cover image. It routes the player's back to goBack
            // and its share to clickOnShare with "1". Completion and comment are ignored.
            listVideoPlayer.setOnVideoStateChangeListener(new ListVideoPlayer.OnVideoStateChangeListener() {
                @Override
                public View getCurrentView() {
                    return contribute_detail_video_img;
                }

                @Override
                public void back() {
                    goBack();
                }

                @Override
                public void onCompletion() {

                }

                @Override
                public void share() {
                    clickOnShare("1");
                }

                @Override
                public void comment() {

                }
            });
        }
    }

    /**
     * Loads comments for contentId. A refresh clears the list and caches the response, while a
     * load-more request sends the current item count as the offset. Only the first three items of
     * a response are appended.
     */
    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        // Returns without a request if the list has no adapter yet.
        if (adapter == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("cid", contentId);
        map.put("mod_uniqueid", "contribute");
        map.put("app_uniqueid", "contribute");
        if (!isRefresh) {
            // Loading more goes on after the comments shown.
            map.put("offset", String.valueOf(adapter.getAdapterItemCount()));
        }
        // Builds the comment URL from the api_map entry, with the parameters above added.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response returns early, but the finally block still runs, so the
                    // list still leaves its loading state.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        return;
                    }
                    // Only the first page is cached, keyed by its URL.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<CommentBean> newItems = JsonUtil.getCommentBeanList(response);
                    if (newItems.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                        contribute6_detail_header_no_comments_view.setVisibility(View.VISIBLE);
                    } else {
                        contribute6_detail_header_no_comments_view.setVisibility(View.GONE);

                        if (isRefresh) {
                            // Clears the list only when new items arrived, so a refresh that
                            // returns nothing keeps the comments already shown.
                            adapter.clearData();
                        }
                        // The detail page previews at most three comments. For example, a response
                        // of 10 adds items 0 to 2, and the rest are seen on the comment list
                        // screen.
                        if (newItems.size() > 3) {
                            ArrayList<CommentBean> list = new ArrayList<>();
                            for (int i = 0; i < 3; i++) {
                                list.add(newItems.get(i));
                            }
                            adapter.appendData(list);
                        } else {
                            adapter.appendData(newItems);
                        }
                    }
                    // Load-more is judged by the size of the response, not by the three items
                    // added. A full page of DEFAULT_COUNT or more turns it on.
                    recyclerLayout.setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Always runs, so the list leaves its loading state. The empty view is then
                    // set from the adapter's real count, which overrides the branch above.
                    recyclerLayout.showData(true);
                    if (adapter.getAdapterItemCount() == 0) {
                        contribute6_detail_header_no_comments_view.setVisibility(View.VISIBLE);
                    } else {
                        contribute6_detail_header_no_comments_view.setVisibility(View.GONE);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error, the list shows its failure state and the error is reported.
                // The comments already shown are kept.
                recyclerLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }
}
