package com.zenbefen.android.factory.adaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.ModStyleListStyle3Fragment;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseModuleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.OnScrollYListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.ColumnPagerLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.Map;

/**
 * The pages of mixed list 11: the column tab bar at the top and a ViewPager below it with one
 * page per column tag. A page is the list module ModStyleListStyle3Fragment for that column
 * (sign and container sign: the mix module's; mxu_params "&column_id=&lt;tag id&gt;"); its
 * scrolling goes to the OnScrollYListener given to {@link #show}.
 */
public class ModMixListStyle11PagerView extends ColumnPagerLayout {
    private final Map<String, String> module_data;
    private final FragmentManager fragmentManager;
    private final String sign;
    private final SparseArray<BaseModuleFragment> pages = new SparseArray<>();
    private ArrayList<TagBean> tabList = new ArrayList<>();
    private ArrayList<TagBean> tagBeans = new ArrayList<>();
    private ArrayList<TagBean> netList;
    private PageAdapter adapter;
    private OnScrollYListener onScrollYListener;
    private int menuHeight;
    private int index;

    public ModMixListStyle11PagerView(Context context, Map<String, String> module_data, HogeActionBar actionBar,
                                      FragmentManager fragmentManager, FinalDb fdb, String sign) {
        super(context, module_data, actionBar);
        this.module_data = module_data;
        this.fragmentManager = fragmentManager;
        this.sign = sign;
    }

    public void setMenuHight(int menuHeight) {
        this.menuHeight = menuHeight;
    }

    /** The module's arguments; an "index" there (a number as text) is the tab shown first. */
    public void setBundle(Bundle bundle) {
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("index"))) {
            index = Integer.parseInt(bundle.getString("index"));
        }
    }

    public void setTabListener(TabSortBaseViewNew.ITabSort listener) {
        columnBar.setTabSortListener(listener);
    }

    /** The tab the next {@link #show} selects. */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentIndex(int index) {
        viewPager.setCurrentItem(index, false);
    }

    public void setColumnBarModule(Map<String, String> module_data, HogeActionBar actionBar) {
        columnBar.setModuleData(module_data, actionBar);
        columnBar.refreshSortLogo();
    }

    /** The page at position, or null when it is not built. */
    public BaseModuleFragment getSubFragment(int position) {
        return pages.get(position);
    }

    /** The server's column list before sorting. */
    public void setNetList(ArrayList<TagBean> netList) {
        this.netList = netList;
    }

    /** The columns that get a page each. */
    public void setTabList(ArrayList<TagBean> tabList) {
        this.tabList = tabList;
    }

    /** The columns the tab bar shows. */
    public void setTagBeans(ArrayList<TagBean> tagBeans) {
        this.tagBeans = tagBeans;
    }

    public void setCompColumnBarData() {
        columnBar.setTags(tagBeans);
    }

    /**
     * (Re)builds the pages for the tab list and selects the set index (the first tab when
     * isChangedTab; the current one stays when justAddData). The column bar starts shown, so
     * paging is on; with top tabs the bar keeps its height while the top tabs stand in for it.
     */
    public void show(boolean isChangedTab, boolean justAddData, OnScrollYListener listener, boolean isShowTopTab) {
        onScrollYListener = listener;
        tabBarLayout.setMinimumHeight(isShowTopTab
                ? Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35)) : 0);
        if (adapter == null) {
            adapter = new PageAdapter(fragmentManager);
            viewPager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (isChangedTab) {
            index = 0;
        }
        if (!justAddData && index >= 0 && index < tabList.size()) {
            viewPager.setCurrentItem(index, false);
            columnBar.getTabLayout().onPageSelected(index);
        }
        if (listener != null) {
            listener.setOnShowColumnListener(true);
        }
    }

    /** Back first closes an open column sort panel. */
    public boolean canGoBack() {
        if (columnBar.isColumnSortOpen()) {
            columnBar.closeColumnSort();
            return false;
        }
        return true;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Leaving the page applies an open column sort. */
    public void onPause() {
        columnBar.closeColumnSort();
    }

    private class PageAdapter extends FragmentStatePagerAdapter {
        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String columnId = tabList.get(position).getId();
            Bundle args = new Bundle();
            args.putString("sign", sign);
            args.putString("containerSign", sign);
            args.putString("mxu_params", TextUtils.isEmpty(columnId) ? "" : "&column_id=" + columnId);
            args.putInt(Constants.MENU_HEIGHT, menuHeight);
            args.putString("HIDE_ACTIONBAR", "1");
            Fragment page = new ModStyleListStyle3Fragment();
            page.setArguments(args);
            return page;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseModuleFragment page = (BaseModuleFragment) super.instantiateItem(container, position);
            page.setOnScrollYListener(onScrollYListener);
            pages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pages.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        /** The tab list may have changed order: every page is rebuilt. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
