/*
 * Shows a list of content items from the "get_content_info" API, 20 at a time, and can play an
 * item's video in a floating player over the list. A refresh first shows the cached first page
 * from the fdb database, keyed by the request URL, then asks the network. Only a refresh reply is
 * saved back to the cache. The paging offset is kept in StyleList1JsonUtil, and a refresh resets
 * it to 0. Taps on video thumbnails go through imgListener, which sets up one reused
 * VideoPlayerOfRecyclerView. The lifecycle, visibility, scroll and orientation callbacks are
 * passed on to that player. Events from EventUtil hide or show the action bar and trigger a
 * refresh when the city changes.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.ModStyleListStyle3Adapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseModuleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.StyleList1JsonUtil;
import com.zenbefen.android.factory.util.StyleListUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModStyleListStyle3Fragment extends BaseModuleFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout recyclerViewLayout;
    private ModStyleListStyle3Adapter adapter;
    /**
     * FrameLayout inserted into layout_4 and handed to the video player through setParams when
     * playback starts.
     */
    private ViewGroup parent;
    private ListVideoBean listVideoBean;
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private RecyclerHeaderMoveListener headerMoveListener;
    private RelativeLayout locationLayout;
    private String suspensionButtonOutLink;
    private int maincolor;
    /**
     * Set true by initData; setUserVisibleHint reloads only while this is false and the list is
     * empty.
     */
    private boolean dataIsInView;
    /**
     * refreshCity compares this with Variable.MIX8_CITY_NAME to detect a city change.
     */
    private String location_city;//记录当前定位为城市

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive events; onDestroy undoes it.
        EventUtil.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parent = new FrameLayout(mContext);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(lp1);
        layout_4.addView(parent, 1);
        // suspensionButtonOutLink is assigned only in initView, reached through getContentView; if
        // that hasn't run, the field is null and no button is added.
        if (!Util.isEmpty(suspensionButtonOutLink) && !ConfigureUtils.isMultiAppModle()) {
            addLocationbtn();
        }
        return layout_4;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // initView must come first because it creates recyclerViewLayout and adapter, which
        // initData and setListener both use.
        initView();
        initData();
        setListener();
        return recyclerViewLayout;
    }

    private void initView() {
        // An empty default means no floating location button is shown.
        suspensionButtonOutLink = ConfigureUtils.getMultiValue(module_data, "attrs/suspensionButtonOutLink", "");
        maincolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87");
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        adapter = new ModStyleListStyle3Adapter(mContext, module_data);
        adapter.setVideoPlayListener(imgListener);
        recyclerViewLayout.setAdapter(adapter);
        // Load-more stays off until a reply brings a full page.
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.getxRefreshRecycleView().setMoveFootWhenDisablePullLoadMore(false);
        onContentViewCreated(recyclerViewLayout);
    }


    private void addLocationbtn() {
        locationLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = Util.dip2px(15);
        // Raises the button above the bottom menu: with a menuHeight of 50 the margin is
        // dip2px(20) plus dip2px(50), about 70dp.
        lp.bottomMargin = Util.dip2px(20) + Util.dip2px(menuHeight);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(Util.dip2px(30), Util.dip2px(30));
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);

        ImageView locationbtn = new ImageView(mContext);
        locationbtn.setLayoutParams(lp1);
        ThemeUtil.setImageResource(mContext, locationbtn, R.drawable.style3_list_location_icon);
        locationLayout.addView(locationbtn);
        // Must follow the creation of locationLayout, because creatShapePress sets that view's
        // background.
        creatShapePress();
        layout_4.addView(locationLayout, lp);
        locationLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Opens the configured outlink.
                Go2Util.goTo(mContext, "", suspensionButtonOutLink, "", null);
            }
        });
    }


    private void creatShapePress() {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(maincolor);
        gd.setStroke(1, maincolor);
        locationLayout.setBackgroundDrawable(gd);
    }

    private void initData() {
        dataIsInView = true;
        // When mxu_params is exactly "mxu_outlink", no first load happens here.
        if (!TextUtils.equals("mxu_outlink", mxu_params)) {
            onLoadMore(recyclerViewLayout, true);
        }
    }

    @Override
    public void onLoadMore(RecyclerListener smartRecycleListener, final boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "get_content_info");
        // mxu_params is appended unchanged, so it must already carry its own "&" separators.
        if (!Util.isEmpty(mxu_params)) {
            url += mxu_params;
        }
        int currentOffset = 0;
        if (isRefresh) {
            StyleList1JsonUtil.setOffset(0);
            currentOffset = 0;
        } else {
            currentOffset = StyleList1JsonUtil.getOffset();
        }
        // For example, load-more with a stored offset of 40 gives "...&count=20&offset=40".
        url += ("&count=20&offset=" + currentOffset);
        // Cached rows are shown only when refreshing an empty list; the network request below
        // still runs and replaces them.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            loadDataFromDB(url);
        }
        loadDataFromNet(url, isRefresh);

    }

    private void setListener() {
        recyclerViewLayout.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });

    }

    private int loadDataFromDB(String url) {
        int result;
        // The lookup key is the full URL, the same key that loadDataFromNet saves under, so a hit
        // needs the same mxu_params and offset 0.
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {// show data from database
            ArrayList<StyleListBean> newItems = StyleList1JsonUtil.getStyleList3Beans(dbListBean.getData());
            // The refresh's reply replaces the cached rows, so they don't count toward the offset.
            StyleList1JsonUtil.setOffset(0);
            if (newItems != null && newItems.size() > 0) {
                adapter.appendData(newItems);
            }
            recyclerViewLayout.showData(false);
            // Returns 1500 when a cached page was shown and 100 when none was found.
            result = 1500;
        } else {
            result = 100;
        }
        return result;
    }

    private void loadDataFromNet(final String url, final boolean isRefresh) {
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<StyleListBean> newItems = StyleList1JsonUtil.getStyleList3Beans(response);
                // Saves the raw refresh reply before checking whether it parsed to any items. It
                // then clears cached or old rows so the reply replaces them.
                if (isRefresh) {// save first page
                    Util.save(fdb, DBListBean.class, response, url);
                    adapter.clearData();
                }
                if (newItems != null && newItems.size() > 0) {// show data from net
                    adapter.appendData(newItems);
                    // A full page of 20 means more may follow; a shorter page turns load-more off.
                    recyclerViewLayout.setPullLoadEnable(newItems.size() >= 20);
                } else {//show no more data
                    recyclerViewLayout.setPullLoadEnable(false);
                    // An empty refresh leaves an empty list and returns before showData(true). An
                    // empty load-more keeps the rows and shows a "no more data" toast instead.
                    if (isRefresh) {
                        adapter.clearData();
                        recyclerViewLayout.showData(false);
                        return;
                    }
                    showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                }
                recyclerViewLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // Keeps rows already listed and shows the failure view only for an empty list. The
                // refresh indicator is stopped either way.
                if (adapter.getAdapterItemCount() == 0) {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.stopRefresh();
                // The connection toast appears only when the device reports no network.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    @Override
    protected void destoryRequest() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible with an empty list triggers a load, as long as initData has not run
        // before.
        if (isVisibleToUser && !dataIsInView && adapter != null && adapter.getAdapterItemCount() == 0) {
            initData();
        }
        // Hiding the fragment ends any playback, which also runs the player's destroy listener.
        if (!isVisibleToUser && listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        refreshCity();
    }

    /**
     * The first call only records the city, because location_city is still empty. Later calls
     * reload when the name has changed: stored "A" and current "B" triggers a refresh, then "B" is
     * stored. Exceptions are ignored.
     */
    private void refreshCity() {
        try {
            if (!TextUtils.isEmpty(location_city) && !TextUtils.equals(location_city, Variable.MIX8_CITY_NAME)) {
                onLoadMore(recyclerViewLayout, true);
            }
            location_city = Variable.MIX8_CITY_NAME;
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // In portrait, pausing destroys the player; in any other orientation it is only
            // paused.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onPause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Same orientation rule as onPause: portrait destroys the player, and any other
            // orientation stops it.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onStop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
            EventUtil.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, sign, "video_play_action")) {
            // Action 2 hides the action bar and marks it hidden; every other value makes it
            // visible again.
            int action = (int) event.object;
            if (action == 2) {
                actionBar.setHide_actionBar(true);
                Util.setVisibility(actionBar, View.GONE);
            } else {
                Util.setVisibility(actionBar, View.VISIBLE);
            }
        } else if (EventUtil.isEvent(event, "fresh_column_name_sign", "fresh_column_name")) {
            // Stores the current city first so a later refreshCity does not trigger a second
            // reload for the same change.
            location_city = Variable.MIX8_CITY_NAME;
            recyclerViewLayout.startRefreshWithAnim();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // The list is shown only in portrait and hidden in every other orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(recyclerViewLayout, View.VISIBLE);
        } else {
            Util.setVisibility(recyclerViewLayout, View.GONE);
        }
    }

    /**
     * Each tapped view must carry a ListVideoBean as its tag. One player instance is reused, and a
     * previous playback is destroyed before the new one is set up with the tapped view's measured
     * size. A non-empty containerSign is used in place of sign. Any exception is printed and the
     * tap is ignored.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                listVideoBean = (ListVideoBean) v.getTag();
                if (listVideoBean == null)
                    return;
                if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                    showToast(ResourceUtils.getString(R.string.style_list_no_video));
                    return;
                }
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                listVideoPlayer.setParams(parent, (LinearLayoutManager) recyclerViewLayout.getRecyclerview().getLayoutManager());
                listVideoPlayer.setFragmentParent(tintManager, layout_4);
                listScrollListener = listVideoPlayer.getScrollListener();
                headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                recyclerViewLayout.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                if (Util.isEmpty(containerSign)) {
                    listVideoPlayer.setPlayInfo(listVideoBean, sign);
                } else {
                    listVideoPlayer.setPlayInfo(listVideoBean, containerSign);
                }
                // Captured so the listener keeps the bean of this playback even after
                // listVideoBean is reassigned by a later tap.
                final ListVideoBean playBean = listVideoBean;
                listVideoPlayer.setOnDestoryListener(new OnDestoryListener() {
                    @Override
                    public void destory() {
                        // When the player is torn down, this stores the watched percentage and
                        // reports statistics for the bean it played, not a bean tapped since.
                        playBean.setCurrentPercent(listVideoPlayer.getVideoPlayer().getCurrentPercent());
                        StyleListUtil.onVideoStatisticsAction(mContext, playBean, listVideoPlayer.getVideoPlayer().getCurrentPosition());
                        StyleListUtil.onWatchAction(playBean);
                    }
                });
                // The floating player starts from the tapped view's position.
                listVideoPlayer.startMoveFloatContainer(v, true);
                Bundle bundle = new Bundle();
                bundle.putString("id", listVideoBean.getId());
                // Reports the play to statistics with the item's id.
                ThirdStatisticsUtil.onListVideoPlayAction(mContext, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
