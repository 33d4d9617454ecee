/*
 * Shows one column's video list beneath a player. Before the first load, readDB fetches the video
 * id and playback offset saved for the column. The first refresh then fills the adapter and loads
 * the chosen item into the player through setDataToView, seeking to the saved offset when the ids
 * match. Tapping a different list item swaps currentBean and runs setDataToView again. When the
 * activity is finishing, onPause writes the current video and player position back under the
 * column id, replacing the older row. Lifecycle and orientation changes are passed on to the
 * player, and click and duration statistics are sent on start and stop.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModVodStyle15DetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDBBean;
import com.zenbefen.android.factory.interfaces.VodItemClickListener;
import com.zenbefen.android.factory.modvodstyle15.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

/**
 * The recycler view gets this activity as its load callback, so both refreshes and load-more
 * requests arrive in onLoadMore.
 */
public class ModVodStyle15Detail1Activity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private FrameLayout mVideoPlayerContainer;
    private RecyclerViewLayout mRecyclerView;
    private View mHeaderView;
    private TextView mInfoTitle;
    private TextView mInfoBrief;
    private LinearLayout mCloseInfoLayout;
    private LinearLayout mInfoLayout;

    private ModVodStyle15DetailAdapter mAdapter;
    private VideoPlayerBase mVideoPlayer;
    private Animation anim_bottom_in;
    private Animation anim_bottom_out;

    private String column_id;
    private String currentVodId;
    /**
     * Index into the freshly loaded list of the item to play, taken from the first item's watched
     * position.
     */
    private int currentWatchListPosition;
    /**
     * Saved playback offset passed to seekTo, in the same unit as getCurrentPosition, which onStop
     * divides by 1000.
     */
    private long currentWatchVideoPosition;

    private VodBean currentBean;
    private String video_id;

    /**
     * Player height divided by width; it stays 0 until setDataToView sets it from a bean or falls
     * back to 16:9.
     */
    private float videoRatio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.vod15_play_detail, false);
        initConfig();
        // The first load reads currentVodId and currentWatchVideoPosition, so the saved row must
        // be read before the refresh on the next lines starts it.
        readDB();
        initView();
        mRecyclerView.onRefresh(true);
    }

    private void initConfig() {
        // column_id keys both the request URL and the saved database row; if the extra is missing,
        // String.valueOf turns it into "null" in the queries.
        column_id = bundle.getString("id");
        video_id = bundle.getString("video_id");
        anim_bottom_in = AnimationUtils.loadAnimation(mContext, com.zenbefen.android.factory.compplayerbase.R.anim.video_anim_bottom_in);
        anim_bottom_out = AnimationUtils.loadAnimation(mContext, com.zenbefen.android.factory.compplayerbase.R.anim.video_anim_bottom_out);
    }

    private void initView() {
        mVideoPlayerContainer = (FrameLayout) findViewById(R.id.vod15_video_container);
        mRecyclerView = (RecyclerViewLayout) findViewById(R.id.vod15_recycler_view);
        mRecyclerView.setListLoadCall(this);

        mAdapter = new ModVodStyle15DetailAdapter(mContext, new VodItemClickListener() {
            @Override
            public void next(Object object) {
                VodBean bean = (VodBean) object;
                // A tap on the item already playing is ignored, so its playback is not restarted.
                if (bean != null && !TextUtils.equals(bean.getId(), currentBean.getId())) {
                    currentBean = bean;
                    setDataToView();
                }
            }
        });

        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.vod15_info_header, null);
        mInfoTitle = (TextView) mHeaderView.findViewById(R.id.vod15_info_name);
        mRecyclerView.setHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mAdapter);

        mInfoLayout = (LinearLayout) findViewById(R.id.info_layout);
        mInfoBrief = (TextView) findViewById(R.id.vod15_info_text);
        mCloseInfoLayout = (LinearLayout) findViewById(R.id.vod15_info_close_layout);
        initVideoView();
        setListener();
    }

    private void setListener() {
        // Tapping the header title slides the brief panel in from the bottom, and the close row
        // hides it again.
        mInfoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.setVisibility(mInfoLayout, View.VISIBLE);
                mInfoLayout.startAnimation(anim_bottom_in);
            }
        });

        mCloseInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.setVisibility(mInfoLayout, View.GONE);
                mInfoLayout.startAnimation(anim_bottom_out);
            }
        });
    }

    private void initVideoView() {
        mVideoPlayer = VideoPlayer.createVideoPlayer(mContext, false);
        // videoRatio is still 0 here, so the player starts with height 0; setDataToView resizes it
        // once a bean arrives.
        mVideoPlayer.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, (int) (Variable.WIDTH * videoRatio), Variable.WIDTH)
                .setOnVideoPlayListener(videoPlayListener).showWithActionBar(actionBar)
                .setAutoRoate(true)
                .onOrientationPortrait();
        mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                // If playback ends in full screen, forcing portrait brings the layout back, and
                // onConfigurationChanged then calls onOrientationPortrait on the player.
                if (mVideoPlayer.isFull()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        mVideoPlayerContainer.addView(mVideoPlayer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start currentBean is still null because the list has not loaded, so a click
        // event is sent only on later starts.
        if (currentBean != null) {
            CloudStatisticsUtil.sendContent(mContext, VodUtil.getCloudBean(currentBean), String.valueOf(CloudEvent.click));
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The action bar is hidden, but the share icon is still added under menu id 3, which
        // onMenuClick handles.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(Util.toDip(25), Util.toDip(25));
        lp1.gravity = Gravity.CENTER_VERTICAL;
        lp1.setMargins(0, 0, Util.toDip(12), 0);
        imageView.setLayoutParams(lp1);
        ThemeUtil.setBackground(mContext, imageView, R.drawable.vod_newdetail_share2);
        actionBar.addMenu(3, imageView, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case 3:
                // The menu share passes "0", while the player's own share button in
                // videoPlayListener passes "1".
                VodUtil.goShare(mContext, sign, currentBean, "0");
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    @Override
    public void onLoadMore(final RecyclerListener listLayout, final boolean isRefresh) {
        // Every request asks for offset 0 of the configured tv_playInfo endpoint, e.g. column_id
        // "12" gives "...&column_id=12&offset=0".
        String url = ConfigureUtils.getUrl(api_data, "tv_playInfo") + "&column_id=" + column_id + "&offset=0";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response leaves any items already shown in place and shows the empty
                // view only when nothing is loaded.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    if (mAdapter.getAdapterItemCount() == 0) {
                        mRecyclerView.showEmpty();
                    }
                    return;
                }

                if (isRefresh) {
                    // The old items are cleared only after the response passes validation, so a
                    // failed refresh keeps the current list.
                    mAdapter.clearData();
                }

                ArrayList<VodBean> vodList = VodJsonParse.getVodDetailList(response, currentVodId);
                if (vodList == null || vodList.size() == 0) {
                    if (isRefresh) {
                        mRecyclerView.showEmpty();
                    }
                } else {
                    // 追加数据
                    mAdapter.appendData(vodList);
                    if (isRefresh) {
                        // 初始化播放的数据
                        currentWatchListPosition = vodList.get(0).getWatchedPosition();
                        mAdapter.setWatchedPosition(currentWatchListPosition);
                        currentBean = vodList.get(currentWatchListPosition);
                        setDataToView();
                        // The video last watched goes on from where it was left.
                        if (TextUtils.equals(currentBean.getId(), currentVodId)) {
                            mVideoPlayer.seekTo(currentWatchVideoPosition);
                        }
                        // The raw response is cached with the URL as its key, and only after a
                        // successful refresh.
                        Util.save(fdb, DBDetailBean.class, response, url);
                    }
                }
                // Runs for every valid response, including one whose list came back empty.
                mRecyclerView.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error shows the failure view only when the list is empty; otherwise
                // the loaded items stay.
                if (mAdapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                }
            }
        });
    }

    private void setDataToView() {
        if (currentBean != null) {
            // The header title is the bean's name and title joined with no separator; the same
            // string becomes the player title below.
            mInfoTitle.setText(currentBean.getName() + currentBean.getTitle());
            if (currentBean.getRatioHeight() > 0 && currentBean.getRatioWidth() > 0) {
                // For example, ratio sizes 16 by 9 give 9 / 16 = 0.5625; with a screen width of
                // 1080 the player height is (int) 607.5 = 607.
                videoRatio = currentBean.getRatioHeight() * 1.0f / (currentBean.getRatioWidth());
                mVideoPlayer.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, (int) (Variable.WIDTH * videoRatio), Variable.WIDTH);
            } else if (videoRatio == 0) {
                // Without ratio sizes the player takes 16:9, or it would keep its height of 0.
                videoRatio = 9 / 16f;
                mVideoPlayer.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, (int) (Variable.WIDTH * videoRatio), Variable.WIDTH);
            }

            // The player gets a fresh PlayBean built from the current item each time, carrying its
            // stream address, id, title, cover image and duration.
            PlayBean playBean = new PlayBean();
            playBean.setM3u8(currentBean.getVideo());
            playBean.setId(currentBean.getId());
            playBean.setTitle(currentBean.getName() + currentBean.getTitle());
            playBean.setImg(currentBean.getIndexpic());
            playBean.setDuration(currentBean.getDuration());
            mVideoPlayer.setPlayBean(playBean);

            mVideoPlayer.showLoading();
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.video_player_loading);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The loading image is sized from the container's layout params, not from the player's
            // computed height.
            mVideoPlayer.setLoadImage(imageView, mVideoPlayerContainer.getLayoutParams().width, mVideoPlayerContainer.getLayoutParams().height);

            // An empty brief is replaced by a fixed "no introduction" string, so the panel never
            // shows blank text.
            if (!TextUtils.isEmpty(currentBean.getBrief())) {
                mInfoBrief.setText(currentBean.getBrief());
            } else {
                mInfoBrief.setText(ResourceUtils.getString(R.string.vod_no_relative_introduce));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
        // An ordinary pause, such as moving to the background, saves nothing; only a pause while
        // finishing, with a loaded item, does.
        if (isFinishing() && currentBean != null) {
            // finish保存上次退出时的进度
            saveDB();
        }
    }

    private void saveDB() {
        VodDBBean dbBean = new VodDBBean();
        // Deleting before saving keeps at most one row per column; sqlEscapeString quotes the id,
        // e.g. 12 becomes '12'.
        fdb.deleteByWhere(VodDBBean.class, "column_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(column_id)));
        // The position is read from the player at save time, so it reflects where playback was
        // when the activity finished.
        dbBean.setWatch_position(mVideoPlayer.getCurrentPosition());
        dbBean.setColumn_id(column_id);
        dbBean.setVideo_id(currentBean.getId());
        fdb.save(dbBean);
    }

    private void readDB() {
        ArrayList<VodDBBean> dbList = (ArrayList<VodDBBean>) fdb.findAllByWhere(VodDBBean.class, "column_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(column_id)));
        // Only the first matching row is used. With no row, currentVodId stays null and no loaded
        // item's id matches it, so no seek happens.
        if (dbList != null && dbList.size() > 0) {
            VodDBBean bean = dbList.get(0);
            currentWatchVideoPosition = bean.getWatch_position();
            currentVodId = bean.getVideo_id();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoPlayer != null) {
            mVideoPlayer.onStop();
        }
        if (currentBean != null) {
            CloudStatisticsUtil.sendDuraContent(mContext, currentBean.getSite_id(), currentBean.getId(), currentBean.getContent_fromid(),
                    currentBean.getTitle(), currentBean.getColumn_id(), currentBean.getColumn_name(), currentBean.getBundle_id(),
                    String.valueOf(CloudEvent.duration), String.valueOf(mVideoPlayer.getCurrentPosition() / 1000L), String.valueOf(CloudContentType.content));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.onDestroy();
        }
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are passed to the player; other orientation values are
        // ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoPlayer.onOrientationLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoPlayer.onOrientationPortrait();
        }
    }

    /**
     * Of these callbacks only share does anything; the rest leave the player's events unhandled
     * here.
     */
    public VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void loadVideoUrl(String url) {
        }

        @Override
        public void share() {
            VodUtil.goShare(mContext, sign, currentBean, "1");
        }

        @Override
        public void finish() {
        }

        @Override
        public void back() {
        }

        @Override
        public void comment() {
        }

        @Override
        public void fullScreen() {

        }
    };
}
