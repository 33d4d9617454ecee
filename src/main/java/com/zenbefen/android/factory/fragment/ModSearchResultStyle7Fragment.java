/*
 * Shows search results for a keyword from the fragment arguments as a paged list, with a header of
 * up to five subscribe matches and a link to see all of them. A refresh sends a subscribe request
 * and the first news page at the same time, while loading more sends only the next news page. The
 * two refresh callbacks share isRequested to learn which one finished first: the first one clears
 * the adapter, and the second adds to what is there and sets the final view state. onCreateView
 * must run before any request, because the callbacks use the layout, adapter and header view it
 * builds.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.ModSearchStyle7ResultAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.ModSearchStyle7Bean;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModSearchStyle7JsonUtil;
import com.zenbefen.android.factory.util.ModSearchStyle7Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModSearchResultStyle7Fragment extends BaseFragment implements SmartRecyclerDataLoadListener {

    /**
     * Cap on subscribe rows in the header. With 8 results only the first 5 appear and the more
     * link shows; with 5 or fewer, all of them appear and the link hides.
     */
    private static final int SUBSCRIBE_SHOW_NUM = 5;

    /**
     * Read once from the arguments and null when none are set. It is passed to the adapter, to
     * both API URLs and to the more link.
     */
    private String keyword;

    private SmartRecyclerViewLayout mRecyclerViewLayout;

    private ModSearchStyle7ResultAdapter mAdapter;

    // Toggled by each of the two parallel requests, so the second one to finish sees true
    private boolean isRequested;

    /**
     * Inflated once in initHeaderView, then attached to or removed from the layout as subscribe
     * results come and go.
     */
    private View mHeaderView;
    private LinearLayout mSubscribeMoreLl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("keyword");
        }

        mRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        mRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        // Pull-to-refresh is turned off. The list is refreshed by the startRefresh call below.
        mRecyclerViewLayout.setPullRefreshEnable(false);

        mAdapter = new ModSearchStyle7ResultAdapter(mContext, module_data);
        mAdapter.setParams(sign, keyword);
        mRecyclerViewLayout.setAdapter(mAdapter);

        // The header must exist before startRefresh, because the subscribe callback attaches
        // mHeaderView and sets the visibility of its more link.
        initHeaderView();
        mRecyclerViewLayout.startRefresh();
        return mRecyclerViewLayout;
    }

    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.search7_subscribe_more, null);
        mSubscribeMoreLl = (LinearLayout) mHeaderView.findViewById(R.id.ll_search7_subscribe);
        mSubscribeMoreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", keyword);
                // Opens the full subscribe results for the same keyword in a detail screen.
                Go2Util.startDetailActivity(mContext, sign, "ModSearchSubscribeStyle7", null, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, boolean isRefresh) {
        if (isRefresh) {
            // Paging flips the flag once a page, so a refresh starts it over for its two requests.
            isRequested = false;
            loadSubscribeData();
        }
        // Sent right after the subscribe request, so on a refresh both requests are in flight
        // together. Whichever answers first still sees isRequested false.
        loadSearchData(isRefresh);
    }

    private void loadSubscribeData() {
        // Always asks from offset 0, because subscribe results fill only the header rows and never
        // page.
        String api = ModSearchStyle7Util.getSearchResultApi(api_data, "subscribe", keyword, 0);

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // True means the news request has already finished and flipped the flag, so this
                // response adds to its results instead of replacing them.
                if (isRequested) {
                    if (!ValidateHelper.isValidData(mContext, result, false)) {
                        // Paging follows the news results already counted: 20 or more keeps
                        // loading more on, and fewer turns it off.
                        mRecyclerViewLayout.setPullLoadEnable(mAdapter.getSearchNum() >= 20);

                        if (mAdapter.getItemCount() == 0) {
                            mRecyclerViewLayout.showEmpty();
                        } else {
                            mRecyclerViewLayout.showData(false);
                        }

                        isRequested = !isRequested;
                        return;
                    }

                    // Only earlier subscribe rows are dropped here, and the news rows already
                    // loaded stay.
                    mAdapter.clearSubscribeData();

                    ArrayList<ModSearchStyle7Bean> list = null;
                    if (!TextUtils.isEmpty(result)) {
                        list = ModSearchStyle7JsonUtil.getCommonSearchList(result);
                    }

                    if (list != null && list.size() > 0) {
                        if (mRecyclerViewLayout.getHeaderView() == null) {
                            mRecyclerViewLayout.setHeaderView(mHeaderView);
                        }

                        if (list.size() > SUBSCRIBE_SHOW_NUM) {
                            ResourceUtils.setVisibility(mSubscribeMoreLl, View.VISIBLE);
                        } else {
                            ResourceUtils.setVisibility(mSubscribeMoreLl, View.GONE);
                        }

                        ArrayList<ModSearchStyle7Bean> showList = new ArrayList<>();
                        if (list.size() > SUBSCRIBE_SHOW_NUM) {
                            for (int i = 0; i < SUBSCRIBE_SHOW_NUM; i++) {
                                showList.add(list.get(i));
                            }
                        } else {
                            showList = list;
                        }

                        // News results are already in the adapter at this point, so the subscribe
                        // rows go through appendPreData rather than appendData.
                        mAdapter.appendPreData(showList);
                        mAdapter.appendSubscribeData(showList);

                        mRecyclerViewLayout.setPullLoadEnable(mAdapter.getSearchNum() >= 20);
                    } else {
                        mRecyclerViewLayout.setPullLoadEnable(mAdapter.getSearchNum() >= 20);

                        if (mRecyclerViewLayout.getHeaderView() != null) {
                            mRecyclerViewLayout.removeHeaderView();
                        }
                    }

                    mRecyclerViewLayout.showData(false);
                } else {
                    // When this request finishes first and the check fails, the adapter is emptied
                    // and the view state is left to the news callback, which will see the flag
                    // true.
                    if (!ValidateHelper.isValidData(mContext, result, false)) {
                        mRecyclerViewLayout.setPullLoadEnable(false);
                        mAdapter.clearData();

                        isRequested = !isRequested;
                        return;
                    }

                    // This request finished first, so the whole adapter is cleared before the
                    // subscribe rows go in, and the news callback adds to them later.
                    mAdapter.clearData();
                    ArrayList<ModSearchStyle7Bean> list = null;
                    if (!TextUtils.isEmpty(result)) {
                        list = ModSearchStyle7JsonUtil.getCommonSearchList(result);
                    }

                    if (list != null && list.size() > 0) {
                        if (mRecyclerViewLayout.getHeaderView() == null) {
                            mRecyclerViewLayout.setHeaderView(mHeaderView);
                        }

                        if (list.size() > SUBSCRIBE_SHOW_NUM) {
                            ResourceUtils.setVisibility(mSubscribeMoreLl, View.VISIBLE);
                        } else {
                            ResourceUtils.setVisibility(mSubscribeMoreLl, View.GONE);
                        }

                        ArrayList<ModSearchStyle7Bean> showList = new ArrayList<>();
                        if (list.size() > SUBSCRIBE_SHOW_NUM) {
                            for (int i = 0; i < SUBSCRIBE_SHOW_NUM; i++) {
                                showList.add(list.get(i));
                            }
                        } else {
                            showList = list;
                        }

                        mAdapter.appendData(showList);
                        mAdapter.appendSubscribeData(showList);
                    } else {
                        if (mRecyclerViewLayout.getHeaderView() != null) {
                            mRecyclerViewLayout.removeHeaderView();
                        }
                    }
                }

                // Flipped on every path, so the other refresh request, finishing later, takes the
                // true branch.
                isRequested = !isRequested;
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Only the later of the two requests reports a failure. It shows the failure view
                // when nothing is listed and otherwise just ends the refresh.
                if (isRequested) {
                    if (mAdapter.getAdapterItemCount() == 0) {
                        mRecyclerViewLayout.showFailure();

                    } else {
                        mRecyclerViewLayout.stopRefresh();
                    }
                }

                isRequested = !isRequested;
                // Subscribe rows are dropped whether or not this failure was reported.
                mAdapter.clearSubscribeData();
            }
        });
    }

    private void loadSearchData(final boolean isRefresh) {
        int offset;
        // A refresh starts at 0. A next page starts after the news results held, so with 40 held
        // the request asks from offset 40.
        if (isRefresh) {
            offset = 0;
        } else {
            offset = mAdapter.getSearchNum();
        }

        String api = ModSearchStyle7Util.getSearchResultApi(api_data, "news", keyword, offset);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // True on a refresh when the subscribe request finished first, and on every second
                // page while paging.
                if (isRequested) {
                    if (!ValidateHelper.isValidData(mContext, result, false)) {
                        mRecyclerViewLayout.setPullLoadEnable(false);

                        if (mAdapter.getItemCount() == 0) {
                            mRecyclerViewLayout.showEmpty();
                        } else {
                            mRecyclerViewLayout.showData(false);
                        }

                        isRequested = !isRequested;
                        return;
                    }

                    // Subscribe rows stay, and only news results from before the refresh are
                    // dropped.
                    if (isRefresh) {
                        mAdapter.clearSearchData();
                    }

                    ArrayList<ModSearchStyle7Bean> list = null;
                    if (!TextUtils.isEmpty(result)) {
                        list = ModSearchStyle7JsonUtil.getCommonSearchList(result);
                    }

                    if (list != null && list.size() > 0) {
                        mAdapter.appendData(list);
                        mAdapter.appendSearchData(list);

                        // A page of 20 or more means more may follow, and a shorter page, say 12,
                        // turns loading more off.
                        mRecyclerViewLayout.setPullLoadEnable(list.size() >= 20);
                    }

                } else {
                    if (!ValidateHelper.isValidData(mContext, result, false)) {
                        mRecyclerViewLayout.setPullLoadEnable(false);

                        isRequested = !isRequested;
                        mRecyclerViewLayout.showData(false);
                        return;
                    }

                    // This request finished first on a refresh, so everything is cleared. When
                    // loading more, the held rows are kept and the page is appended.
                    if (isRefresh) {
                        mAdapter.clearData();
                    }

                    ArrayList<ModSearchStyle7Bean> list = null;
                    if (!TextUtils.isEmpty(result)) {
                        list = ModSearchStyle7JsonUtil.getCommonSearchList(result);
                    }

                    if (list != null && list.size() > 0) {

                        mAdapter.appendData(list);
                        mAdapter.appendSearchData(list);

                        mRecyclerViewLayout.setPullLoadEnable(list.size() >= 20);
                    }

                }

                // Reached from both branches after a valid response, so the list is shown even
                // when the parsed page is empty.
                mRecyclerViewLayout.showData(false);
                isRequested = !isRequested;
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Loading more runs this request alone, so its failure is told at once.
                if (isRequested || !isRefresh) {
                    if (mAdapter.getAdapterItemCount() == 0) {
                        mRecyclerViewLayout.showFailure();

                    } else {
                        mRecyclerViewLayout.stopRefresh();
                    }
                }

                isRequested = !isRequested;
                // A failed page keeps the results shown, and the offset of the next page.
                if (isRefresh) {
                    mAdapter.clearSearchData();
                }
            }
        });
    }
}
