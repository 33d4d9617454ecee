/*
 * Builds the column pages of mixed list 12 as plain views in a ViewPager under the column bar, one
 * per entry of the tab list that setTabList also hands to the bar. When the pager instantiates a
 * position, createPage makes a RecyclerViewLayout with its own ModMixListStyle12Adapter, registers
 * that adapter in pageAdapters and starts a refresh; destroyItem unregisters it. Each load
 * requests get_content_info for the page's column and fills the adapter. setTabList must run
 * before show, since the page count and column ids come from tabList, and onPause and onResume
 * pass visibility on to the pages that are alive.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ModMixListStyle12JsonUtil;
import com.zenbefen.android.factory.views.comp.ColumnPagerLayout;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pages of mixed list 12: the column tab bar at the top and a ViewPager below it with one page
 * per column tag. A page is a pull-to-refresh recycler list of the column's feed (the module's
 * get_content_info with &column_id=&lt;tag id&gt;, 20 rows a page) shown by ModMixListStyle12Adapter.
 * The pages are plain views, so the fragment manager is not needed.
 */
public class ModMixListStyle12PagerView extends ColumnPagerLayout {
    /**
     * Also the threshold for load-more: a response of 20 rows keeps it on, one of 13 rows turns it
     * off.
     */
    private static final int PAGE_SIZE = 20;

    private final Map<String, String> module_data;
    private final Map<String, String> api_data;
    private final String sign;
    /**
     * Keyed by pager position and holds only pages that are alive: put in createPage, removed in
     * destroyItem.
     */
    private final SparseArray<ModMixListStyle12Adapter> pageAdapters = new SparseArray<>();
    private ArrayList<TagBean> tabList = new ArrayList<>();

    public ModMixListStyle12PagerView(Context context, Map<String, String> module_data, HogeActionBar actionBar,
                                      FragmentManager fragmentManager) {
        super(context, module_data, actionBar);
        this.module_data = module_data;
        // Parsed once here from the module's "api" entry; every page builds its request URL from
        // it.
        this.api_data = ConfigureUtils.toMap(module_data.get("api"));
        this.sign = module_data.get("sign");
    }

    public void setTabList(ArrayList<TagBean> tabList) {
        this.tabList = tabList;
        // The bar and the pages read the same list, so tab i and page i show the same column.
        columnBar.setTags(tabList);
    }

    /** Builds the pages; an "index" argument (a number as text) is the page shown first. */
    public void show(Bundle args) {
        // Dropped before the new adapter is set, so only adapters of pages built for this pager
        // stay listed.
        pageAdapters.clear();
        viewPager.setAdapter(new PageAdapter());
        String index = args == null ? null : args.getString("index");
        // Only a digit string below the tab count selects a page: with 3 tabs, "2" opens the third
        // page, while "3", "-1" or "abc" leave the pager at page 0.
        if (index != null && index.matches("\\d+") && Integer.parseInt(index) < tabList.size()) {
            viewPager.setCurrentItem(Integer.parseInt(index), false);
        }
    }

    /** Rolling rows stop while the page is hidden. */
    public void onPause() {
        tellWindowVisibility(GONE);
    }

    public void onResume() {
        tellWindowVisibility(VISIBLE);
    }

    /**
     * Walks only the live page adapters and skips those that have no visibility listener.
     */
    private void tellWindowVisibility(int visibility) {
        for (int i = 0; i < pageAdapters.size(); i++) {
            if (pageAdapters.valueAt(i).getOnWindowVisibilityChangedListener() != null) {
                pageAdapters.valueAt(i).getOnWindowVisibilityChangedListener().onWindowVisibilityChanged(visibility);
            }
        }
    }

    /** One column page: a refresh loads the first 20 rows, scrolling to the end the next 20. */
    private View createPage(final int position) {
        // Each page owns its list and adapter; position is captured for the column id used in
        // every later load.
        final RecyclerViewLayout listLayout = new RecyclerViewLayout(getContext());
        final ModMixListStyle12Adapter adapter = new ModMixListStyle12Adapter(getContext());
        adapter.setParams(sign);
        // Lets the adapter start a pull-refresh of its own list.
        adapter.setRefreshListener(new DoNextListener() {
            @Override
            public void doNext() {
                listLayout.startRefresh();
            }
        });
        listLayout.setAdapter(adapter);
        listLayout.setListLoadCall(new RecyclerDataLoadListener() {
            @Override
            public void onLoadMore(final RecyclerListener listener, final boolean isRefresh) {
                // Refresh asks from offset 0; load-more asks from the row count, so with 40 rows
                // shown the next request uses offset=40. The column id is read from tabList at
                // load time.
                String url = ConfigureUtils.getUrl(api_data, "get_content_info") + "&column_id=" + tabList.get(position).getId()
                        + "&count=" + PAGE_SIZE + "&offset=" + (isRefresh ? 0 : adapter.getAdapterItemCount());
                DataRequestUtil.getInstance(getContext()).request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        List<Mix12Bean> list = ModMixListStyle12JsonUtil.getMix12List(response);
                        if (isRefresh) {
                            // Old rows are cleared only once a refresh has answered, so they stay
                            // visible while it loads.
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                        listener.setPullLoadEnable(list.size() >= PAGE_SIZE);
                        listener.showData(false);
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // The failure view shows only when the page has no rows; otherwise the
                        // rows already loaded stay.
                        if (adapter.getAdapterItemCount() == 0) {
                            listener.showFailure();
                        } else {
                            listener.showData(false);
                        }
                    }
                });
            }
        });
        // Registered before the first refresh, so visibility changes reach the page from the
        // start.
        pageAdapters.put(position, adapter);
        // Every newly built page refreshes, so a page rebuilt after being destroyed reloads from
        // offset 0.
        listLayout.startRefresh();
        return listLayout;
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = createPage(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Removed by the same position createPage used to register it.
            pageAdapters.remove(position);
        }
    }
}
