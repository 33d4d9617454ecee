/*
 * Shows a day's content list as a stack of swipeable cards and can read the current card aloud
 * through a speech service reached only by reflection. onCreate sets up the view, the swipe
 * callback and the service binding, then requests the share column data and the card list. A
 * successful list load picks the first card and, when audio is on, starts a NewsAsyncTask whose
 * doNext calls listen. listen, pause, resume and stop share isPlaying and playingId with the play
 * button, the lifecycle callbacks and the finish event, and each makes one reflective call on the
 * service class.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModMixListStyle12CardAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.beans.NewsAsyncTask;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle13.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModMix12Util;
import com.zenbefen.android.factory.util.ModMixListStyle12JsonUtil;
import com.zenbefen.android.factory.util.OverLayCardLayoutManager;
import com.zenbefen.android.factory.util.RenRenCallback;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModMixListStyle12CardActivity extends BaseSimpleActivity {
    /**
     * Class name every speech call goes through by reflection.
     */
    private final String mReflectServices_Path = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";
    protected static final int MENU_RIGHT = 11;

    private ArrayList<Mix12Bean> items;
    private ImageView mPlayButton;
    private ImageView mPlayIcon;
    private RecyclerView mRecyclerView;
    private ItemTouchHelper itemTouchHelper;
    OverLayCardLayoutManager layoutManager;
    private LinearLayout mRequestLayout;
    private RelativeLayout mEmptyLayout;

    /**
     * Id of the card last handed to the service; the play button compares it with currentBean, and
     * a non-empty value makes onResume resume.
     */
    private String playingId;
    /**
     * Keeps pause, resume and stop from calling the service twice in a row.
     */
    private boolean isPlaying;
    private boolean isExistSpeechService;
    private RenRenCallback callback;
    private ModMixListStyle12CardAdapter mAdapter;
    private Mix12Bean currentBean;
    /**
     * Swipe counter used only for the title; it is not an index into items.
     */
    private int currentPosition;
    private boolean isGoShare;
    /**
     * Share column data, null until loadColumnData succeeds; sharing does nothing until then.
     */
    private Mix12Bean bean;
    public NewsAsyncTask mNewsAsyncTask;
    private boolean shouldPlayAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mix12_card_layout);
        // The default "1" reads as true, so audio is on unless the module turns it off.
        shouldPlayAudio = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shouldPlayAudio", "1"), true);
        EventUtil.getInstance().register(this);
        // initView must run before loadData, which reads the adapter's item count and passes data
        // to the callback created there.
        initView();
        loadColumnData();
        loadData();
        setListener();
    }

    private void initView() {
        mPlayButton = (ImageView) findViewById(R.id.play_bg);
        mPlayIcon = (ImageView) findViewById(R.id.play_icon);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_layout);
        mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
        mEmptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);

        layoutManager = new OverLayCardLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ModMixListStyle12CardAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        callback = new RenRenCallback(mRecyclerView, mAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        try {
            // Binds with this context, 1, the module sign and two false flags; if any reflective
            // call here throws, the rest of the block is skipped and isExistSpeechService stays
            // false.
            ReflectUtil.invoke(mReflectServices_Path, "BindSercice",
                    new Class[]{Context.class, int.class, String.class, boolean.class, boolean.class},
                    mContext, 1, sign, false, false);
            Object object = ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[0]);
            // Any non-null result from ExitsSpeechFile counts as the service being present.
            isExistSpeechService = object != null;
            callback.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void setOnItemClickListener(int position) {
                    // The title wraps: with 5 items the first swipe takes currentPosition to 1 and
                    // shows 1 % 5 + 1 = 2, and the fifth takes it to 5 and shows 1.
                    setActionBarTitle(++currentPosition % items.size() + 1);
                    // The swiped-to position picks the card to read, apart from the title counter.
                    currentBean = items.get(position);
                    if (shouldPlayAudio) {
                        listen();
                    }
                }
            });
            if (shouldPlayAudio) {
                ImageLoaderUtil.loadingApngImage(mContext, mPlayIcon, R.drawable.mix12_card_playing);
            } else {
                ImageLoaderUtil.loadingApngImage(mContext, mPlayIcon, R.drawable.mix12_card_pause);
            }
        } catch (Exception e) {
        }
    }

    private void initReadNews() {
        if (isExistSpeechService) {
            // Runs only after loadData has set currentBean to the first item, so the column id is
            // that card's.
            mNewsAsyncTask = new NewsAsyncTask(items.get(0), mAdapter.getItems(), currentBean.getColumn_id());
            mNewsAsyncTask.setDoNextListener(new DoNextListener() {
                @Override
                public void doNext() {
                    listen();
                }
            });
            mNewsAsyncTask.execute();
        }
    }

    private void setActionBarTitle(int currentPos) {
        // The count is added only once items exist: position 3 of 10 gives "(3/10)", while the
        // call from initActionBar shows the bare title.
        StringBuilder sb = new StringBuilder(ResourceUtils.getString(R.string.mix12_daliy_pages));
        if(items != null && items.size()>0) {
            sb.append("(").append(currentPos).append("/").append(items.size()).append(")");
        }
        actionBar.setTitle(sb.toString());
    }

    private void listen() {
        // Without the speech service nothing changes, so isPlaying and playingId keep their
        // values.
        if (isExistSpeechService) {
            isPlaying = true;
            playingId = currentBean.getId();
            ReflectUtil.invoke(mReflectServices_Path, "InitDataByIdView", new Class[]{String.class, String.class}, playingId, currentBean.getColumn_id());
            // runOnUiThread lets listen update the icon from whichever thread calls it, such as
            // the news task's doNext.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLoaderUtil.loadingApngImage(mContext, mPlayIcon, R.drawable.mix12_card_playing);
                }
            });
        }
    }

    private void pause() {
        if (isPlaying) {
            isPlaying = false;
            ReflectUtil.invoke(mReflectServices_Path, "pause", new Class[0]);
            // Paused state uses a static image; playing uses the animated APNG loader.
            mPlayIcon.setImageResource(R.drawable.mix12_card_pause);
        }
    }

    private void resume() {
        if (!isPlaying) {
            isPlaying = true;
            ReflectUtil.invoke(mReflectServices_Path, "resume", new Class[0]);
            ImageLoaderUtil.loadingApngImage(mContext, mPlayIcon, R.drawable.mix12_card_playing);
        }
    }

    private void stop() {
        if (isPlaying) {
            isPlaying = false;
            ReflectUtil.invoke(mReflectServices_Path, "stop", new Class[0]);
            mPlayIcon.setImageResource(R.drawable.mix12_card_pause);
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitleColor(Color.WHITE);
        setActionBarTitle(0);
        addShareMenu();
    }

    /**
     * 添加导航栏右侧更多按钮
     */
    private void addShareMenu() {
        ImageView moreImg = new ImageView(mContext);
        // 4 dip vertical and 10 dip right padding inside a 37 by 25 dip box.
        moreImg.setPadding(0, Util.toDip(4), Util.toDip(10), Util.toDip(4));
        ThemeUtil.setImageResource(mContext, moreImg, R.drawable.share_icon);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(37), Util.toDip(25));
        moreImg.setLayoutParams(lp);
        actionBar.addMenu(MENU_RIGHT, moreImg, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == MENU_RIGHT) {
            if (bean == null)
                return;
            // onPause reads this flag so leaving for the share screen does not pause audio;
            // onResume clears it.
            isGoShare = true;
            ModMix12Util.goColumnShareBundle(mContext, sign, bean);
        } else {
            super.onMenuClick(mid, v);
        }
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        mPlayButton.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Nothing to play before a card has loaded.
                if (currentBean == null) {
                    return;
                }
                // A card other than the one last sent starts fresh playback; the same card toggles
                // pause and resume.
                if (!TextUtils.equals(playingId, currentBean.getId())) {
                    listen();
                } else if (isPlaying) {
                    pause();
                } else {
                    resume();
                }
            }
        });
    }

    /**
     * 获取日报专栏信息
     */
    private void loadColumnData() {
        String url = ConfigureUtils.getUrl(api_data, "get_day_column");
        // No error listener is given, so a failed request leaves bean null.
        mDataRequestUtil.request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (ValidateHelper.isValidData(mContext, response)) {
                            bean = ModMixListStyle12JsonUtil.getShareColumnBean(response);
                        }
                    }
                },
                null
        );
    }

    /**
     * 加载日报列表
     */
    public void loadData() {
        // The adapter count is the offset, so the first call, with an empty adapter, asks from 0.
        int offset = mAdapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "get_day_content_list") + "&offset=" + offset;
        mDataRequestUtil.request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        Util.setVisibility(mRequestLayout, View.GONE);
                        if (!ValidateHelper.isValidData(mContext, response)) {
                            Util.setVisibility(mEmptyLayout, View.VISIBLE);
                        } else {
                            // The parsed list replaces items rather than being appended.
                            items = ModMixListStyle12JsonUtil.getMix12CardList(response);
                            if(items == null || items.size() <= 0){
                                Util.setVisibility(mEmptyLayout, View.VISIBLE);
                                return;
                            }
                            // Layout manager, title, adapter and callback get the same list so the
                            // stack, counter and swipes agree on its size.
                            layoutManager.setMaxCount(items.size());
                            setActionBarTitle(1);
                            mAdapter.setData(items);
                            callback.setData(items);
                            // initReadNews depends on currentBean being set here.
                            currentBean = items.get(0);
                            if (shouldPlayAudio) {
                                initReadNews();
                            }
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        Util.setVisibility(mRequestLayout, View.GONE);
                        Util.setVisibility(mEmptyLayout, View.VISIBLE);
                    }
                }
        );
    }

    @Override
    protected void left2Right() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop acts only if something is playing; then the event subscription from onCreate is
        // dropped.
        stop();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isGoShare = false;
        // Playback paused by onPause goes on where it stopped, if anything has played before;
        // playback kept running through share goes on as it is.
        if (!TextUtils.isEmpty(playingId)) {
            resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing activity stops the service; one going to the background pauses it, except
        // while sharing.
        if (isFinishing()) {
            stop();
        } else {
            if(!isGoShare) {
                pause();
            }
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // The service finished reading: state and icon return to paused, then callback.next(0) is
        // called on the swipe callback.
        if (EventUtil.isEvent(eventBean, "ReadNewsService", "finsh_state")) {
            isPlaying = false;
            mPlayIcon.setImageResource(R.drawable.mix12_card_pause);
            callback.next(0);
        }
    }
}
