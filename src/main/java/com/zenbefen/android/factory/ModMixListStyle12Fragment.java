/*
 * Builds a column page from a pager view and its tab bar, filled with tags loaded from the column
 * navigator. getContentView creates the pager view, then initNavigator requests the column data.
 * On success setTagsToView turns the data into a tag list, decides whether the tab bar shows,
 * hands the list to the pager and reveals it. A video play event for this module's sign hides the
 * action bar and tab bar and locks paging while a video plays, and restores them afterwards.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModMixListStyle12PagerView;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modmixliststyle13.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;

public class ModMixListStyle12Fragment extends BaseSimpleFragment {
    /*数据*/
    private int openColumn;
    /**
     * Null until the navigator reports success; setTagsToView turns null into an empty list.
     */
    private ArrayList<TagBean> mTagList;

    /*view*/
    private ModMixListStyle12PagerView mPagerView;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.main_layout, null);
        initBaseViews(mContentView);
        initModuleData();
        // Created after initModuleData and before initNavigator, which asks the pager view for its
        // column bar.
        mPagerView = new ModMixListStyle12PagerView(mContext, module_data,actionBar,getChildFragmentManager());
        initNavigator();
        EventUtil.getInstance().register(this);
        ((ViewGroup) mContentView).addView(mPagerView);
        return mContentView;
    }

    private void initModuleData() {
        // Defaults to 1; only the value 1 lets video events toggle the tab bar.
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 1);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (!Util.isEmpty(getArguments().getString("title", ""))) {
            actionBar.setTitle(getArguments().getString("title", ""));
        }
    }

    private void initNavigator() {
        // Without a column bar no request is made, so setTagsToView never runs from here.
        if(mPagerView.getCompColumnBarBase()==null){
            return;
        }
        mPagerView.getCompColumnBarBase().initNavigatorData(mContext, "column_url", new CompColumnBarBaseOfTabLayout.IColumnNavigatorListener() {
            @Override
            public void success(NavBean mNavBean, String content) {
                // A null NavBean means the raw content is parsed as a tag list instead.
                if(mNavBean==null){
                    mTagList= JsonUtil.getTagBeanList(content);
                }else{
                    mTagList=JsonUtil.convertNavList2TagList(mNavBean);
                }
                setTagsToView();
            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    public void left2Right() {

    }

    private void setTagsToView() {
        if (mTagList == null) {
            mTagList = new ArrayList<>();
        }
        // An empty list gets one placeholder bean so the pager still has a page, and openColumn
        // becomes 0 both here and in module_data.
        if (mTagList.size() == 0) {
            openColumn= 0;
            TagBean b=new TagBean();//创建一个无效bean
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            mPagerView.enableTabBar(false);
            mTagList.add(b);
        }
        // One tag or openColumn 0 hides the tab bar; 3 tags with openColumn 1 leave it as the
        // pager view set it.
        if (mTagList.size() == 1 || openColumn == 0) {
            mPagerView.enableTabBar(false);
        }
        mPagerView.setTabList(mTagList);
        dynamicChangeTab();
        mPagerView.show(getArguments());
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                showContentView(false, mPagerView);
            }
        }, 100);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, sign, "video_play_action")) {
            // The event object must be a non-null Integer to unbox; 2 means a video is playing,
            // any other value that it stopped.
            if ((Integer) event.object == 2) {
                Util.setVisibility(actionBar, View.GONE);
                if(openColumn==1){
                    mPagerView.enableTabBar(false);
                }
                mPagerView.setCanScroll(false);
            } else {
                // The action bar returns only if the column bar exists and reports that it should
                // be visible.
                if(mPagerView.getCompColumnBarBase()!=null&&mPagerView.getCompColumnBarBase().getActionBarVisibility()) {
                    Util.setVisibility(actionBar, View.VISIBLE);
                }
                if(openColumn==1){
                    mPagerView.enableTabBar(true);
                }
                mPagerView.setCanScroll(true);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Guards against lifecycle calls before getContentView has created the pager view.
        if (mPagerView != null) {
            mPagerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPagerView != null) {
            mPagerView.onResume();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
