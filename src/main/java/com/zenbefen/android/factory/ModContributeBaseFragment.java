package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * Base of the contribute list modules. It loads the tags (contribute_sort) as the tabs and, as the
 * DataLoadListener of every page, the contributions of the tag in {@link #sortId}
 * (contribute_list, paged by offset and count).
 */
public abstract class ModContributeBaseFragment extends BaseSimpleFragment implements DataLoadListener {

    protected ArrayList<ContributeTagBean> tagList;
    /**
     * The tag whose contributions load; 0 means all of them.
     */
    protected int sortId;
    /**
     * True once the tabs are shown.
     */
    protected boolean dataIsInView;

    /**
     * Requests the tags. They become the tabs and the first one is chosen; with no tags, or with
     * the column bar off, a single tab shows every contribution. A failure shows the failure layout.
     */
    protected void loadTab() {
        mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "contribute_sort"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    tagList = ContributeJsonUtil.getSubmitTag(response);
                } catch (Exception e) {
                    showFailure();
                    return;
                }
                ArrayList<TabData> tabs = new ArrayList<>();
                for (ContributeTagBean tag : tagList) {
                    tabs.add(new TabData(tag.getName(), tag.getDataId()));
                }
                sortId = 0;
                if (tabs.isEmpty() || TextUtils.equals("0", ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "1"))) {
                    tabs.clear();
                    tabs.add(new TabData("NO", "NO"));
                } else {
                    sortId = ConvertUtils.toInt(tagList.get(0).getDataId());
                }
                setTabs(tabs);
                show(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showFailure();
            }
        });
    }

    private void showFailure() {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
    }

    /**
     * The tabs are known; subclasses hand them to their pager.
     */
    public void setTabs(ArrayList<TabData> tabs) {
    }

    /**
     * The pages are about to show: the loading and failure layouts go away.
     */
    public void show(boolean isLocal) {
        dataIsInView = true;
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
    }

    /**
     * Loads a page of contributions of {@link #sortId} into the list: from the start on a refresh,
     * else after the rows it holds.
     */
    @Override
    public void onLoadMore(final ListViewLayout listView, final boolean isRefresh) {
        final DataListAdapter adapter = listView.getAdapter();
        String url = ConfigureUtils.getUrl(api_data, "contribute_list") + "&sort_id=" + sortId
                + "&offset=" + (isRefresh ? 0 : adapter.getCount()) + "&count=" + Variable.DEFAULT_COUNT;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (isRefresh) {
                    adapter.clearData();
                }
                adapter.appendData(ContributeJsonUtil.getSubmitList(response));
                listView.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listView.showFailure();
            }
        });
    }
}
