/*
 * Builds a search start page: a RecyclerView of recent search history whose footer holds three
 * configurable labels and an optional grid of hot search terms. onCreateView wires the views
 * first. It then reads history from the local database on a pool thread and hands it to a Handler
 * for display. Last, it reads the module config to decide whether hot terms are fetched. Hot terms
 * are shown first from a database cache keyed by the request URL, then replaced by the network
 * result. Tapping a hot term posts a GO_SEARCH event carrying its name.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModSearchStyle7HistoryAdapter;
import com.zenbefen.android.factory.adapter.ModSearchStyle7HotAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

public class ModSearchHistoryStyle7Fragment extends BaseFragment {

    private RecyclerView recyclerView;
    private View footerView;
    private ModSearchStyle7HistoryAdapter mAdapter;
    private NoScrollGridView mSearchHotView;
    private LinearLayout mSearchHotLl;
    private ModSearchStyle7HotAdapter mHotAdapter;
    private ArrayList<SearchHistoryBean> historyList;

    /**
     * Handed to the history adapter only inside initView. setSearchListener must therefore be
     * called before onCreateView for the adapter to receive it; a later call only updates this
     * field.
     */
    private DoNextListener goResultListener;

    private Boolean isShowHot = false;
    /**
     * Backing list for the hot grid; onItemClick indexes into it, so it must stay the same list
     * that setHotData last gave mHotAdapter.
     */
    private ArrayList<SearchHotBean> hotList;
    private LinearLayout.LayoutParams hotslist_par;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initConfig, which toggles the hot views that initView looks up
        // in the footer; getHistoryData returns at once and fills the list later.
        mContentView = inflater.inflate(R.layout.search7_history_layout, null);
        initView();
        getHistoryData();
        initConfig();
        return mContentView;
    }

    private void initConfig() {
        // Reads attrs/isShowHot with "0" passed as the fallback value; when the result is false
        // both hot containers are hidden and no request is made.
        isShowHot = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowHot", "0"));
        mSearchHotLl.setVisibility(isShowHot ? View.VISIBLE : View.GONE);
        mSearchHotView.setVisibility(isShowHot ? View.VISIBLE : View.GONE);
        if(isShowHot){
            getHotDataFromNet();
        }
    }


    private void initView() {
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerView);
        mAdapter = new ModSearchStyle7HistoryAdapter(mContext);
        mHotAdapter = new ModSearchStyle7HotAdapter(mContext);
        // The footer carries the bottom labels and the whole hot-terms section, so they scroll
        // below the history rows; it is given Variable.WIDTH as its width.
        footerView = mLayoutInflater.inflate(R.layout.search7_footer_view, null);
        initBottomText(footerView);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(Variable.WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
        mAdapter.setFooterView(footerView);

        mSearchHotLl = (LinearLayout) footerView.findViewById(R.id.search7_hot_ll);
        mSearchHotView = (NoScrollGridView) footerView.findViewById(R.id.search7_history_hot);
        mSearchHotView.setAdapter(mHotAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setSearchListener(goResultListener);

        hotslist_par = (LinearLayout.LayoutParams) mSearchHotView.getLayoutParams();

        mSearchHotView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into hotList because setHotData fills mHotAdapter from
                // that same list.
                SearchHotBean bean = hotList.get(position);
                if (bean != null) {
                    EventUtil.getInstance().post("sign", "GO_SEARCH", bean.getName());
                }
            }
        });
    }

    private void initBottomText(View footerView) {
        try {
            TextView text_subscribe = (TextView) footerView.findViewById(R.id.text_subscribe);
            TextView text_live = (TextView) footerView.findViewById(R.id.text_live);
            TextView text_news = (TextView) footerView.findViewById(R.id.text_news);
            String bottomLabelTitle = ConfigureUtils.getMultiValue(module_data, "attrs/bottom_label_title", "");
            if (!Util.isEmpty(bottomLabelTitle)) {
                // Splits on "/": "A/B" sets the first two labels and leaves the third as laid out;
                // "A/B/C/D" uses only the first three parts; "/" alone yields zero parts, so no
                // label changes.
                String[] bottomText = bottomLabelTitle.split("/");
                if (bottomText != null && bottomText.length > 0) {
                    switch (bottomText.length) {
                        case 1:
                            Util.setText(text_subscribe, bottomText[0]);
                            break;
                        case 2:
                            Util.setText(text_subscribe, bottomText[0]);
                            Util.setText(text_live, bottomText[1]);
                            break;
                        default:
                            Util.setText(text_subscribe, bottomText[0]);
                            Util.setText(text_live, bottomText[1]);
                            Util.setText(text_news, bottomText[2]);
                            break;
                    }
                }
            } else {
                // Only an empty bottom_label_title falls back to the string resources, and then
                // all three labels are set.
                Util.setText(text_subscribe, ResourceUtils.getString(R.string.search7_subscribe));
                Util.setText(text_live, ResourceUtils.getString(R.string.search7_live));
                Util.setText(text_news, ResourceUtils.getString(R.string.search7_news));
            }
        } catch (Exception e) {
            // A failure while finding or setting the labels is only logged, leaving the footer
            // with whatever text it had.
            e.printStackTrace();
        }
    }


    public void setSearchListener(DoNextListener searchListener) {
        this.goResultListener = searchListener;
    }


    private void getHistoryData() {
        // The database read runs off the main thread. historyList is assigned there, but the
        // adapter is touched only in handler, which runs on the looper of the thread that
        // constructed the fragment.
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                historyList = (ArrayList<SearchHistoryBean>) fdb.findAll(SearchHistoryBean.class, "id desc");
                // A null or empty result sends no message, so the list stays empty and
                // handleMessage never sees a null list.
                if (historyList != null && historyList.size() != 0) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    // Keeps only the five newest history entries
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With eight stored entries, subList(5, 8).clear() removes indices 5 to 7 from the
            // id-descending list in place, leaving indices 0 to 4.
            if (historyList.size() > 5) {
                historyList.subList(5, historyList.size()).clear();
            }
            mAdapter.appendData(historyList);
        }
    };

    private void getHotDataFromNet() {
        final String url = ConfigureUtils.getUrl(api_data, "textsearch");
        // A response saved earlier under the same URL is shown first, so the grid is filled before
        // the network answers.
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            Util.setVisibility(mSearchHotView, View.VISIBLE);
            Util.setVisibility(mSearchHotLl, View.VISIBLE);
            hotList = SearchParseJson.getHotList(bean.getData());
            setHotData();
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response hides the section even when cached terms were already on
                // screen.
                if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                    Util.setVisibility(mSearchHotView, View.GONE);
                    Util.setVisibility(mSearchHotLl, View.GONE);
                    return;
                }

                hotList = SearchParseJson.getHotList(response);
                if (hotList != null && hotList.size() > 0) {
                    Util.setVisibility(mSearchHotView, View.VISIBLE);
                    Util.setVisibility(mSearchHotLl, View.VISIBLE);
                    // Only a non-empty result overwrites the cache, so an empty answer leaves the
                    // older cached copy for the next visit.
                    Util.save(fdb, DBListBean.class, response, url);
                    setHotData();
                } else {
                    Util.setVisibility(mSearchHotView, View.GONE);
                    Util.setVisibility(mSearchHotLl, View.GONE);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error, terms already shown from the cache stay visible; the section
                // is hidden only when nothing was loaded.
                if (hotList == null || hotList.size() == 0) {
                    Util.setVisibility(mSearchHotView, View.GONE);
                    Util.setVisibility(mSearchHotLl, View.GONE);
                }
            }
        });

    }

    private void setHotData() {
        // Clears before appending, so the cache pass and then the network pass replace the grid
        // rather than stacking terms twice.
        mHotAdapter.clearData();
        mHotAdapter.appendData(hotList);
    }

}
