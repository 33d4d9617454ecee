/*
 * Shows a paged list of search results for one keyword under the "subscribe" search type, in a
 * list view that has pull-to-refresh turned off and only loads more. The keyword comes from the
 * launch bundle in getModuleData, goes to the adapter in onCreate, and goes into every request
 * URL. Each onResume starts a refresh. The list layout then calls onLoadMore, which fetches a
 * page, replaces or extends the adapter's rows, and turns load-more on or off.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.adapter.ModSearchStyle7ResultAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ModSearchStyle7Bean;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ModSearchStyle7JsonUtil;
import com.zenbefen.android.factory.util.ModSearchStyle7Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModSearchSubscribeStyle7Activity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout mRecyclerViewLayout;
    private ModSearchStyle7ResultAdapter mAdapter;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        mRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        mRecyclerViewLayout.setPullRefreshEnable(false);
        mAdapter = new ModSearchStyle7ResultAdapter(mContext, module_data);
        // The adapter gets whatever keyword holds at this moment; keyword is assigned only in
        // getModuleData.
        mAdapter.setParams(sign, keyword);
        mRecyclerViewLayout.setAdapter(mAdapter);
        mRecyclerViewLayout.setBackgroundColor(0xffffffff);
        setContentView(mRecyclerViewLayout);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        if (bundle != null) {
            keyword = bundle.getString("keyword");
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.search7_back);
        actionBar.setTitle("长城号");
        actionBar.setTitleColor(0xff000000);
    }

    @Override
    protected void initActionBarColor() {
        actionBar.setBackgroundResource(R.drawable.white_drawable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so results are reloaded from offset 0 each time.
        mRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh starts at 0, and load-more continues after the rows already shown; with 40
        // rows loaded, the next request uses offset 40.
        int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();
        String url = ModSearchStyle7Util.getSearchResultApi(api_data, "subscribe", keyword, offset);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result)) {
                    // An invalid reply turns load-more off and returns before clearing, so rows
                    // from an earlier load stay in the adapter.
                    mRecyclerViewLayout.setPullLoadEnable(false);
                    mRecyclerViewLayout.showData(false);
                    return;
                }
                if (isRefresh) {
                    mAdapter.clearData();
                }
                ArrayList<ModSearchStyle7Bean> list = null;
                if (!TextUtils.isEmpty(result)) {
                    list = ModSearchStyle7JsonUtil.getCommonSearchList(result);
                }
                if (list != null && list.size() > 0) {
                    mAdapter.appendData(list);
                    // Pages are treated as 20 items: 20 keeps load-more on, while 12 means the end
                    // was reached.
                    mRecyclerViewLayout.setPullLoadEnable(list.size() >= 20);
                } else {
                    mRecyclerViewLayout.setPullLoadEnable(false);
                }
                mRecyclerViewLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // A failed request shows the failure view only when nothing is listed, so rows
                // already loaded stay visible.
                if (mAdapter.getAdapterItemCount() == 0) {
                    mRecyclerViewLayout.showFailure();
                }
            }
        });
    }
}
