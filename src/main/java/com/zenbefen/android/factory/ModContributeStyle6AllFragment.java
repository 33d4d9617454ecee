/*
 * Hosts a tabbed, paged list of contributions with two floating buttons, one that opens the
 * contribution editor and one that scrolls the current page back to the top. getContentView builds
 * the view once and caches it, creating the paged list, the buttons, the listeners and an
 * event-bus registration. Page changes go through selected, which updates currPostion, may reload
 * the page and moves the column bar. onResume and the "refrshList" and "success_praise" events
 * reload the page at currPostion, and onDestroy unregisters from the event bus.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ContributeStyle6DataList;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;

public class ModContributeStyle6AllFragment extends ModContributeBaseFragment {

    private ContributeStyle6DataList dataList;
    private ImageView publishImage;
    private ImageView topImage;
    /**
     * Index of the page currently shown; the top button treats -1 as page 0.
     */
    private int currPostion = 0;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is built only on the first call. Later calls reuse it, detaching it from its
        // old parent so the caller can attach it again.
        if (mContentView == null) {
            mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
            mContentView.findViewById(R.id.space).setVisibility(View.GONE);
            // The column bar is open unless the module config sets openColumn to "0"; a missing
            // value counts as "1".
            dataList = new ContributeStyle6DataList(mContext, !TextUtils.equals("0", ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "1")), module_data, actionBar, getClass().getName());
            dataList.setDataLoadListener(this);
            ((ViewGroup) mContentView).addView(dataList.getView(), 0);
            publishImage = new ImageView(mContext);
            publishImage.setImageResource(R.drawable.contribute6_icon_publish);
            // The publish button is 60dp square, centred horizontally and 30dp above the bottom
            // edge.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(60), Util.toDip(60));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = Util.toDip(30);
            ((RelativeLayout) mContentView).addView(publishImage, params);
            topImage = new ImageView(mContext);
            topImage.setImageResource(R.drawable.contribute6_img_top);
            // The top button is 40dp square in the bottom-right corner, starts hidden and is
            // handed to dataList.
            RelativeLayout.LayoutParams topImageParams = new RelativeLayout.LayoutParams(Util.toDip(40), Util.toDip(40));
            topImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            topImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            topImageParams.bottomMargin = Util.toDip(60);
            topImageParams.rightMargin = Util.toDip(15);
            ((RelativeLayout) mContentView).addView(topImage, topImageParams);
            topImage.setVisibility(View.GONE);
            dataList.setTopImage(topImage);

            mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            EventUtil.getInstance().register(this);
            initBaseViews(mContentView);
            setListener();
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Until data is shown, the loading layout is displayed and tabs load after a 200ms delay.
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadTab();
                }
            }, 200);
        }
        if (dataList != null) {
            dataList.reinit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the fragment reloads the current page, for example after returning from
        // the editor.
        if (dataList != null && dataList.getSubView(currPostion) != null) {
            onLoadMore(dataList.getSubView(currPostion), true);
        }
    }

    @Override
    public void goBack() {
        // Back is passed to the parent only when dataList reports isNonLeftView; otherwise this
        // method does nothing.
        if (dataList.isNonLeftView()) {
            super.goBack();
        }
    }

    private void setListener() {
        // Tapping the failure layout retries the tab load and switches back to the loading layout.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTab();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });
        dataList.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selected(position);
                // The top button appears only when the new page's list has scrolled past its third
                // row.
                if (dataList.getSubView(position).getListView().getFirstVisiblePosition() > 2) {
                    Util.setVisibility(topImage, View.VISIBLE);
                } else {
                    Util.setVisibility(topImage, View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        publishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitAction();
            }
        });
        if (topImage != null) {
            topImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currPostion == -1) {
                        currPostion = 0;
                    }
                    dataList.getSubView(currPostion).getListView().setSelection(0);
                }
            });
        }
    }

    private void onSubmitAction() {
        // Login is needed only when need_contribute_login is "1". Without a token a toast is
        // shown, the login screen opens after one second, and a successful login opens the editor.
        if (TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/need_contribute_login", ""))) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                showToast(getResources().getString(R.string.contribute_login_first), 0);
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle6Edit", null), "", "", null);
                            }
                        });
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            } else {
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle6Edit", null), "", "", null);
            }
            return;
        }
        // Without the login requirement the editor opens directly.
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle6Edit", null), "", "", null);

    }

    private void selected(int position) {

        // Reselecting the current page does nothing; since currPostion starts at 0, the first page
        // is never reloaded by this method.
        if (currPostion != position) {
            currPostion = position;
            ContributeTagBean tabdata;
            if (tagList != null && position < tagList.size()) {
                tabdata = tagList.get(position);
            } else {
                tabdata = null;
            }

            // With a matching tag, its data id becomes sortId before the first load. A non-numeric
            // id throws before firstLoad, so that page is not loaded here.
            if (tagList != null && tabdata != null) {
                try {
                    sortId = Integer.parseInt(tagList.get(position).getDataId());
                    dataList.getSubView(position).firstLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without tag data the page still loads, keeping its earlier sortId.
                dataList.getSubView(position).firstLoad();
            }

            // Keeps the column bar highlight in step with the swiped page.
            dataList.getCompColumnBarBase().updatePosition(position, true);

        }

    }

    @Override
    public void setTabs(ArrayList<TabData> tabs) {
        super.setTabs(tabs);
        // Tabs go to the base class first, then to dataList, which builds the pages.
        dataList.setTabs(tabs);
    }

    @Override
    public void show(boolean show) {
        super.show(show);
        dataList.show(show);
    }

    @Override
    public void onEventMainThread(EventBean eventbean) {
        super.onEventMainThread(eventbean);
        // A "refrshList" event reloads the current page only when its payload is the string
        // "success".
        if (EventUtil.isEvent(eventbean, sign, "refrshList")) {
            if (eventbean.object instanceof String) {
                String success = (String) eventbean.object;
                if (TextUtils.equals(success, "success")) {
                    onLoadMore(dataList.getSubView(currPostion), true);
                }
            }

        }
        if (EventUtil.isEvent(eventbean, sign, "success_praise")) {
            onLoadMore(dataList.getSubView(currPostion), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made when the view was first built.
        EventUtil.getInstance().unregister(this);
    }
}
