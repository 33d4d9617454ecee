/*
 * Builds a tabbed list screen. It reads column-bar, sorting and subscription settings from the
 * module configuration, builds a ModMixListStyle11PagerView and fills its tabs from a cached
 * column list, then refreshes that list from the network after a one-second delay. Every tab
 * update goes through showTagView, which posts message 4 to mHandler so that setTagsToView and
 * showInPagerView run on that handler's thread. When a city column is configured, a location tag
 * is resolved first and can be inserted into the list before the columns load. A separate top tab
 * strip loads the same cache-then-network way and trades visibility with the column bar as the
 * scroll listener reports.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adaper.ModMixListStyle11PagerView;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.OnScrollYListener;
import com.zenbefen.android.factory.modmixliststyle11.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModMixListStyle11Fragment extends BaseSimpleFragment {
    private MagicIndicator magicIndicator;
    /**
     * column_id is the column this screen can subscribe to. subscribeSign is the suffix of the
     * broadcast action that subscribeAction sends.
     */
    private String column_id,subscribeSign;
    private boolean canSubscribe;
    private TextView text_menu_tv;
    /**
     * Menu id of the subscribe text in the action bar, dispatched in onMenuClick together with
     * SEARCHLINK_NAVABAR below.
     */
    public final static int SUBSCRIBE_COLUMN = 0x05;
    private RefreshColumnBR mRefreshColumnBR;
    public final static int SEARCHLINK_NAVABAR = 5201;
    private ActionbarSearchLayout searchLayout;
    private String fid;
    /**
     * When this is 1, getDataFromBundle forces openColumn to 0, so no column list is requested.
     */
    private int isFromListContainer;
    private int menuHeight;
    private int openColumnSort;
    /**
     * Tags shown by the pager. Each load reassigns it, and with sorting on it is replaced by the
     * sorted list from sortUtil.
     */
    private ArrayList<TagBean> tag_list;
    /**
     * One-based position where localTag is inserted. A value of 0 or less disables insertion. It
     * is overwritten by the first part of columnLocalCity.
     */
    private int localTagIndex = 1;
    private String columnLocalCity;
    /**
     * Server order plus a clone of localTag, handed to the pager only when column sorting is on.
     */
    private ArrayList<TagBean> net_list;
    private TagBean localTag;
    private int openColumn;
    private ModMixListStyle11PagerView mPagerView;
    private RelativeLayout mContentView;
    private boolean firstHintColumnSort;
    private ColumnSortUtil sortUtil;
    private Handler handler = new Handler();
    /**
     * Previously selected column tab. Selecting the same position again refreshes that tab's
     * sub-fragment.
     */
    private int lastPosition = 0;
    private boolean isShowTopTab;
    /**
     * Styling for the top tab strip, in px or colour ints, derived from configuration in
     * initModuleData.
     */
    private int columnHeight, columnBackground, columnSelectColor, columnFontSize;
    private ArrayList<TagBean> top_tag_list;

    /**
     * Called back by the sort view. When the returned list differs from tag_list, the contents of
     * tag_list are replaced in place and redrawn through showTagView. When only the index differs,
     * just the selection moves. Identical list and index change nothing.
     */
    TabSortBaseViewNew.ITabSort listener = new TabSortBaseViewNew.ITabSort() {
        @Override
        public void callBack(ArrayList<TagBean> list, int index, boolean justAddData) {
            if (list != null && !list.isEmpty()) {
                if (!list.equals(tag_list) || index != mPagerView.getCurrentIndex()) {
                    if (!list.equals(tag_list)) {
                        tag_list.clear();
                        for (TagBean bean : list) {
                            tag_list.add(bean);
                        }
                        showTagView(false, false);
                    }
                    mPagerView.setIndex(index);
                    mPagerView.setCurrentIndex(index);
                    mPagerView.getCompColumnBarBase().getTabLayout().onPageSelected(index);
                    mPagerView.getCompColumnBarBase().getTabLayout().invalidate();
                }
            }
        }
    };

    /**
     * The handler is bound to the looper of the thread that creates the fragment. Only message 4
     * does work, and arg1 and arg2 carry the two booleans encoded by showTagView.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    setTagsToView();
                    showInPagerView(msg.arg1 == 1, msg.arg2 == 1);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Order matters here. getDataFromBundle may reset the openColumn that initModuleData read,
        // so it must run after it. initView must create mPagerView before setListener attaches to
        // its column bar.
        initModuleData();
        getDataFromBundle();
        initView();
        setListener();
        // The progress view stays up until setTagsToView calls showContentView.
        showProgressView(false, mPagerView);
        EventUtil.getInstance().register(this);

        // With columns off, no request is made. setTagsToView then falls back to a single blank
        // tag.
        if (openColumn == 0) {
            showTagView(false, false);
        } else {
            // An empty columnLocalCity goes straight to loadTab. Otherwise loadLocateTab calls
            // loadTab once its request ends, on success or error.
            if (TextUtils.isEmpty(columnLocalCity)) {
                loadTab();
            } else {
                loadLocateTab();
            }
        }
        if (isShowTopTab) {
            loadTopTab();
            mPagerView.enableTabBar(true);
        } else {
            mPagerView.enableTabBar(false);
        }
        return mContentView;
    }

    private void initModuleData() {
        columnLocalCity = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnLocalCity", "");
        // Subscription defaults to off ("0") unless the module enables it.
        canSubscribe = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSubscribe", "0"));
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        // The refresh receiver is registered only when a subscribe sign is configured. onDestroy
        // unregisters it only when it exists.
        if (!TextUtils.isEmpty(subscribeSign)) {
            initColumnBR();
        }
        column_id = ConfigureUtils.getMultiValue(module_data, "attrs/column_id", "");
        openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 0);
        firstHintColumnSort = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/firstHintColumnSort", "0"));

        // The configured height is in dp (35 by default) and is converted to px for the strip's
        // layout params.
        columnHeight = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35));
        columnBackground = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff");
        // The selected colour falls back to the app-wide colorScheme when the module sets no
        // button colour.
        columnSelectColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
        columnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnFontSize", 14);
        isShowTopTab = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showTopTab", "1"));

    }

    private void getDataFromBundle() {
        // Requires the fragment to have an arguments Bundle, since getArguments() is dereferenced
        // directly here.
        menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        fid = getArguments().getString("fid");
        isFromListContainer = getArguments().getInt("isFromListContainer");
        if (isFromListContainer == 1)
            openColumn = 0;
    }

    private void initView() {
        // Inflated without a parent. The pager is added as a child at the end of this method.
        mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.main_layout, null);
        initBaseViews(mContentView);
        // fdb and sign go to both the pager and sortUtil, so both read and write the same stored
        // column data.
        mPagerView = new ModMixListStyle11PagerView(mContext, module_data, actionBar, getChildFragmentManager(), fdb, sign);
        mPagerView.setMenuHight(menuHeight);
        mPagerView.setBundle(getArguments());
        mPagerView.setTabListener(listener);
        mPagerView.setIndex(index);
        sortUtil = new ColumnSortUtil(fdb, sign);

        // Paging stays off until onScrollYListener reports that the column bar is shown.
        mPagerView.setCanScroll(false);
        mPagerView.setColumnBarModule(module_data, actionBar);
        // The column bar starts hidden and is shown by onScrollYListener. Until then the top strip
        // occupies the area.
        Util.setVisibility(mPagerView.getCompColumnBarBase(), View.GONE);
        Util.setVisibility(mContentView.findViewById(R.id.space), View.GONE);
        mContentView.addView(mPagerView);
    }

    private void setListener() {
        if (mPagerView.getCompColumnBarBase() != null) {
            mPagerView.getCompColumnBarBase().setPagerSelectedListener(new CompColumnBarBaseOfTabLayout.IPagerSelectedListener() {
                @Override
                public void setOnPagerSelectListener(int position) {
                    // Tapping the tab that is already selected calls its clickRefresh. Because
                    // lastPosition starts at 0, a first selection of position 0 also refreshes.
                    if (position == lastPosition) {
                        mPagerView.getSubFragment(position).clickRefresh();
                    }
                    lastPosition = position;
                }
            });
        }
    }

    @Override
    protected void initActionBar() {
        // The search box is added as a menu before the base action bar is set up, and its margin
        // is adjusted at the end once the right-side menus are known.
        searchLayout = new ActionbarSearchLayout(mContext);
        searchLayout.setModuleData(module_data);
        actionBar.addMenu(SEARCHLINK_NAVABAR, searchLayout, false);
        super.initActionBar();
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("fid_name"))) {
            actionBar.setTitle(getArguments().getString("fid_name"));
        }
        // The subscribe menu appears only when subscription is enabled and a column id is
        // configured.
        if (canSubscribe && !TextUtils.isEmpty(column_id)) {
            try {
                text_menu_tv = Util.getNewTextView(mContext);
                text_menu_tv.setTextSize(18);
                text_menu_tv.setGravity(Gravity.CENTER_VERTICAL);
                text_menu_tv.setPadding(0, 0, Util.toDip(10), 0);
                text_menu_tv.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
                actionBar.addMenu(SUBSCRIBE_COLUMN, text_menu_tv, false);
                // The label reflects the subscription state stored by sortUtil at the time the
                // action bar is built.
                if (sortUtil.isSubscribed(column_id)) {
                    text_menu_tv.setText(Util.getString(R.string.mix_cancle_subscribe));
                } else {
                    text_menu_tv.setText(Util.getString(R.string.mix_subscribe));
                }
            } catch (Exception e) {
            }
        }
        if (searchLayout != null) {
            LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
            // 15dp right margin when the search box is the only child of the right layout,
            // otherwise 5dp to sit beside the subscribe text.
            ps.rightMargin = ((LinearLayout) actionBar.getRightLayout()).getChildCount() == 1 ? SizeUtils.dp2px(15) : SizeUtils.dp2px(5);
            searchLayout.setLayoutParams(ps);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case SUBSCRIBE_COLUMN:
                subscribeAction();
                break;
            case SEARCHLINK_NAVABAR:
                if (searchLayout != null) {
                    Go2Util.goTo(mContext, "", searchLayout.getLink(), "", null);
                }
                break;
            default:
                break;
        }
    }

    public void loadTopTab() {
        // Cached data, if any, is shown at once. The network request runs on the thread pool after
        // 1000 ms and compares its result against this cached bean.
        final String url = ConfigureUtils.getUrl(api_data, "top_column_url");
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            loadTopTabFromDB(bean);
        }
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadTopTabFromNet(bean, url);
            }
        }, 1000L);
    }

    private void loadTopTabFromDB(DBListBean bean) {
        try {
            top_tag_list = JsonUtil.getTagBeanList(bean.getData());
            initMainTabLayout(top_tag_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The response is stored and drawn only when it is valid and differs from the cached copy.
     * Errors show the failure message.
     */
    private void loadTopTabFromNet(final DBListBean bean, final String url) {
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    if (ValidateHelper.isValidData(mActivity, t)) {
                        // Skipping an unchanged response avoids rebuilding the indicator made from
                        // the cache.
                        if (bean == null || !bean.getData().equals(t)) {
                            Util.save(fdb, DBListBean.class, t, url);
                            top_tag_list = JsonUtil.getTagBeanList(t);
                            initMainTabLayout(top_tag_list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * Decides whether the top strip spreads its titles evenly (true) or scrolls (false). More than
     * 6 tags always scroll and fewer than 3 always spread. For 3 to 6 tags, the strip spreads when
     * the total character count times the font size in px, plus 20 units per tab, plus 20 more, is
     * below Variable.WIDTH. Example: 4 two-character names, with sp2px(14)=42 and toDip(20)=60,
     * give 8*42+4*60+60=636, which is below a width of 1080, so the result is true.
     */
    protected boolean checkAvrage(ArrayList<TagBean> tagBeanList) {

        if (tagBeanList.size() > 6) {
            return false;
        } else if (tagBeanList.size() < 3) {
            return true;
        } else {
            int size = tagBeanList.size();
            int tag_len = 0;
            for (int i = 0, l = size; i < l; i++) {
                String str = tagBeanList.get(i).getName();
                if (!TextUtils.isEmpty(str)) {
                    tag_len = tag_len + str.length();
                }
            }
            double total_len = tag_len * SizeUtils.sp2px(columnFontSize) + size * Util.toDip(20) + Util.toDip(20);
            if (total_len < Variable.WIDTH) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Titles use the same colour for the normal and selected states, and no indicator is drawn. A
     * tap opens the tag's link through Go2Util and does not switch the pager.
     */
    private void initMainTabLayout(final ArrayList<TagBean> top_tag_list) {
        // A newer list replaces the indicator built from the cache.
        mPagerView.removeView(magicIndicator);
        magicIndicator = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(checkAvrage(top_tag_list));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields an empty strip rather than an exception.
                return top_tag_list == null ? 0 : top_tag_list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(columnSelectColor);
                simplePagerTitleView.setSelectedColor(columnSelectColor);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, columnFontSize);
                simplePagerTitleView.setText(top_tag_list.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Go2Util.goTo(mContext, "", top_tag_list.get(index).getLinkUrl(), "", null);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.setBackgroundColor(columnBackground);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, columnHeight);
        mPagerView.addView(magicIndicator, lp);
    }

    //定位切换栏目
    private void loadLocateTab() {
        // columnLocalCity is "index|city". For example, "2|X" sets localTagIndex to 2 and the
        // default city to X. If the index does not parse, localTagIndex keeps its value. If there
        // is no "|", the index is set, the missing city part throws inside the try, and the
        // default city stays empty.
        String[] columnInfo = columnLocalCity.split("\\|");
        String defaultcity = "";
        try {
            localTagIndex = Integer.parseInt(columnInfo[0]);
            if (TextUtils.isEmpty(defaultcity)) {
                defaultcity = columnInfo[1];
            }
        } catch (Exception e) {
        }

        // An already known district name takes precedence. The configured city only fills an empty
        // value.
        if (TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME)) {
            Variable.LOCATION_DISTRICT_NAME = defaultcity;
        }
        // The tag starts with id "-1" and the district name. If the request fails or returns bad
        // data, it keeps these values.
        localTag = new TagBean();
        localTag.setId("-1");
        localTag.setName(Variable.LOCATION_DISTRICT_NAME);
        localTag.setHaveSecondColumn("1");

        // The current district name is appended as the name parameter of the locate_column URL.
        String url = ConfigureUtils.getUrl(api_data, "locate_column", null) + "&name=" + Variable.LOCATION_DISTRICT_NAME;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!TextUtils.isEmpty(response) && ValidateHelper.isHogeValidData(mContext, response)) {
                    JSONObject cityobj;
                    try {
                        // Only the first element of the returned array is used to set the tag's id
                        // and name.
                        cityobj = new JSONArray(response).getJSONObject(0);
                        localTag.setId(JsonUtil.parseJsonBykey(cityobj, "id"));
                        localTag.setName(JsonUtil.parseJsonBykey(cityobj, "name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // loadTab runs on both success and error, so the columns load even without a
                // resolved city.
                loadTab();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                loadTab();
            }
        });
    }

    public void loadTab() {
        if (openColumn == 0) {
            showTagView(false, false);
            return;
        }
        String params = "";
        // The fid parameter is added only when the arguments contain that key, even if its value
        // is null.
        if (getArguments() != null && getArguments().containsKey("fid")) {
            params = "&fid=" + fid;
        }

        final String url = ConfigureUtils.getUrl(api_data, "column_url", null) + params;
        // The cached bean is captured so that loadTabFromNet can skip an unchanged response.
        final DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            loadTabFromDB(bean);
        }
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadTabFromNet(bean, url);
            }
        }, 1000L);
    }

    /**
     * Every redraw is posted rather than run directly. Network callbacks and the sort listener
     * therefore all reach setTagsToView through mHandler.
     */
    private void showTagView(boolean isChangedTab, boolean justAddData) {
        Message msg = new Message();
        msg.what = 4;
        msg.arg1 = isChangedTab ? 1 : 0;
        msg.arg2 = justAddData ? 1 : 0;
        mHandler.sendMessage(msg);
    }

    /**
     * With sorting on, localTag is inserted at localTagIndex-1 in both lists. For example, index 2
     * gives position 1. net_list gets a clone of it, and tag_list is then reordered by sortUtil.
     * If the position exceeds the list size, add throws, the catch prints the error and
     * showTagView is skipped.
     */
    private void loadTabFromDB(final DBListBean bean) {
        try {
            tag_list = JsonUtil.getTagBeanList(bean.getData());
            if (openColumnSort == 1) {
                net_list = JsonUtil.getTagBeanList(bean.getData());
                if (localTagIndex > 0 && localTag != null) {
                    tag_list.add(localTagIndex - 1, localTag);
                    net_list.add(localTagIndex - 1, localTag.clone());
                }
                mPagerView.setNetList(net_list);
                tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, localTag, subscribeSign);
            }
            showTagView(false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTabFromNet(final DBListBean bean, final String url) {
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    // Invalid data still triggers a redraw, so cached tags or the blank fallback
                    // replace the progress view.
                    if (!ValidateHelper.isValidData(mActivity, t)) {
                        showTagView(false, false);
                        return;
                    }
                    // An unchanged response is neither saved nor redrawn, leaving the tabs built
                    // from the cache.
                    if (bean == null || !bean.getData().equals(t)) {
                        Util.save(fdb, DBListBean.class, t, url);
                        tag_list = JsonUtil.getTagBeanList(t);
                        if (openColumnSort == 1) {
                            net_list = JsonUtil.getTagBeanList(t);
                            if (localTagIndex > 0 && localTag != null) {
                                tag_list.add(localTagIndex - 1, localTag);
                                net_list.add(localTagIndex - 1, localTag.clone());
                            }
                            mPagerView.setNetList(net_list);
                            tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, localTag, subscribeSign);
                        }
                        showTagView(false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On error, with no tags yet and columns on, the failure message is shown.
                // Otherwise the pager is shown with whatever tags it already has.
                mRequestLayout.setVisibility(View.GONE);
                if (tag_list == null || tag_list.size() == 0) {
                    if (openColumn == 1) {
                        ValidateHelper.showFailureError(mActivity, error);
                    } else {
                        mPagerView.show(false, false, onScrollYListener, isShowTopTab);
                    }
                } else {
                    mPagerView.show(false, false, onScrollYListener, isShowTopTab);
                }
            }

        });
    }

    /**
     * Guarantees at least one tag. An empty list gets one blank TagBean and sets openColumn to 0,
     * which also suppresses the sort tip. A single tag hides the tab bar.
     */
    private void setTagsToView() {
        if (tag_list == null) {
            tag_list = new ArrayList<TagBean>();
        }
        if (tag_list.size() == 0) {
            openColumn = 0;
            mPagerView.enableTabBar(false);
            tag_list.add(new TagBean());
        }
        if (tag_list.size() == 1) {
            mPagerView.enableTabBar(false);
        }
        mPagerView.setTabList(tag_list);
        mPagerView.setTagBeans(tag_list);
        mPagerView.setCompColumnBarData();
        showContentView(false, mPagerView);
        showopenColumnSortTip();
    }

    private void showopenColumnSortTip() {
        // The tip shows at most once per IS_FIRST_OPEN preference. It needs the hint enabled and
        // columns on.
        if (!firstHintColumnSort || mSharedPreferenceService.get("IS_FIRST_OPEN", false) || openColumn == 0) {
            return;
        }
        // The flag is written before the dialog appears, so dismissing it without choosing still
        // counts as shown.
        mSharedPreferenceService.put("IS_FIRST_OPEN", true);
        MMAlert.showAlert(mContext, null, "立即进入栏目定制页面", "提示：", "确定", "取消", new MMAlert.OnDialogClick() {
            @Override
            public void onOkListener(String content) {
                if (mPagerView.getCompColumnBarBase() != null) {
                    mPagerView.getCompColumnBarBase().openColumnSort(false, 0);
                }
            }

            @Override
            public void onCancelListener(EditText et) {

            }

            @Override
            public void onClickPreListener(EditText et) {

            }
        }, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sort logo is refreshed each time the screen resumes.
        if (mPagerView != null && mPagerView.getCompColumnBarBase() != null) {
            mPagerView.getCompColumnBarBase().refreshSortLogo();
        }
    }

    @Override
    public void goBack() {
        // Back navigation goes to the base class only when the pager allows it. With no pager,
        // back does nothing.
        if (mPagerView != null) {
            if (mPagerView.canGoBack()) {
                super.goBack();
            }
        }
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
        // An "index" string must parse as an int. dynamicChangeTabWithBundle runs whether or not
        // it is present.
        if (bundle.getString("index") != null) {
            index = Integer.parseInt(bundle.getString("index"));
            dynamicChangeTab();
        }
        dynamicChangeTabWithBundle(bundle);
    }

    @Override
    public void dynamicChangeTab() {
        if (mPagerView != null) {
            // Switches to the stored index with a smooth scroll.
            mPagerView.getViewPager().setCurrentItem(index, true);
        }
    }

    private void initColumnBR() {
        mRefreshColumnBR = new RefreshColumnBR();
        IntentFilter intentFilter = new IntentFilter();
        // The action ends with this screen's sign. subscribeAction sends the same prefix with
        // subscribeSign, so this receiver reacts to any screen whose subscribeSign equals this
        // sign.
        intentFilter.addAction("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + sign);
        mContext.registerReceiver(mRefreshColumnBR, intentFilter);
    }

    public class RefreshColumnBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the tabs from the stored selected tags and points the pager at the last
            // one. The pager is shown after Variable.DYNAMIC_TAB_DELAY.
            tag_list = (ArrayList<TagBean>) sortUtil.getSelectedTags();
            setTagsToView();
            mPagerView.setIndex(tag_list.size() - 1);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPagerView.show(false, false, onScrollYListener, isShowTopTab);
                }
            }, Variable.DYNAMIC_TAB_DELAY);
        }
    }

    /**
     * Toggles the stored subscription of column_id, broadcasts the change to receivers listening
     * on subscribeSign, and swaps the menu label. Clicks inside the double-click window are
     * ignored.
     */
    private void subscribeAction() {
        try {
            if (!isFastDoubleClick()) {
                if (!sortUtil.isSubscribed(column_id)) {
                    sortUtil.saveSubscribeColumn(column_id, module_data.get("name"));
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    text_menu_tv.setText(Util.getString(R.string.mix_cancle_subscribe));
                } else {
                    sortUtil.deleteSubscribeColumn(column_id);
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    text_menu_tv.setText(Util.getString(R.string.mix_subscribe));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so one click timestamp is shared by every instance of this fragment.
     */
    private static long lastClickTime;

    /**
     * A click within 1500 ms of the last accepted click is rejected and does not update the
     * timestamp. For example, clicks at t, t+1000 and t+1600 are accepted, rejected and accepted.
     */
    private static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean flag = false;
        if (time - lastClickTime < 1500) {
            flag = true;
        } else {
            lastClickTime = time;
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks and messages are dropped so no redraw runs after destruction. Then the
        // receiver and the event registration from getContentView are released.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mRefreshColumnBR != null) {
            mContext.unregisterReceiver(mRefreshColumnBR);
        }
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Shows the pager with the scroll listener, and reveals the content in place of the progress
     * view.
     */
    private void showInPagerView(boolean isChangedTab, boolean justAddData) {
        mPagerView.show(isChangedTab, justAddData, onScrollYListener, isShowTopTab);
        showContentView(false, mPagerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPagerView != null) {
            mPagerView.onPause();
        }
    }

    /**
     * The column bar and the top strip are shown alternately. Paging follows the column bar's
     * visibility. The tab bar is toggled here only when the top tab is off, because getContentView
     * enables it when the top tab is on.
     */
    private OnScrollYListener onScrollYListener = new OnScrollYListener() {
        @Override
        public void setOnShowColumnListener(boolean show) {
            if (show) {
                Util.setVisibility(mPagerView.getCompColumnBarBase(), View.VISIBLE);
                Util.setVisibility(magicIndicator, View.GONE);
            } else {
                Util.setVisibility(mPagerView.getCompColumnBarBase(), View.GONE);
                Util.setVisibility(magicIndicator, View.VISIBLE);
            }
            if (!isShowTopTab) {
                if (show) {
                    mPagerView.enableTabBar(true);
                } else {
                    mPagerView.enableTabBar(false);
                }
            }
            mPagerView.setCanScroll(show);
        }
    };

    @Override
    public void onEventMainThread(EventBean eventBean) {
        if (EventUtil.isEvent(eventBean, "video_play_sign", "video_play_action")) {
            // An event object equal to 2 is treated as landscape, which hides the action bar and,
            // with columns on, the tab bar.
            boolean landscape = (int) eventBean.object == 2;
            if (landscape) {
                actionBar.setHide_actionBar(true);
                Util.setVisibility(actionBar, View.GONE);
                if (openColumn == 1) {
                    mPagerView.enableTabBar(false);
                }
            } else {
                // Leaving landscape shows the action bar again only if the column bar reports it
                // visible. Otherwise it stays hidden.
                if (mPagerView != null && mPagerView.getCompColumnBarBase() != null && mPagerView.getCompColumnBarBase().getActionBarVisibility()) {
                    Util.setVisibility(actionBar, View.VISIBLE);
                } else {
                    actionBar.setHide_actionBar(false);
                    Util.setVisibility(actionBar, View.GONE);
                }
                if (openColumn == 1) {
                    mPagerView.enableTabBar(true);
                }
            }
        } else if (EventUtil.isEvent(eventBean, Variable.InterceptSystemBackSign, "system_exit_action")) {
            // An intercepted system back closes the column sort panel.
            mPagerView.getCompColumnBarBase().closeColumnSort();
        }
    }
}
