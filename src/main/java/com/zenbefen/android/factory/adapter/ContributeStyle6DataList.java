/*
 * Paged container holding one `ListViewLayout` per tab, each backed by its own
 * `ContributeStyle6Adapter`. `setTabs`, `setDataLoadListener` and `setTopImage` supply state that
 * `show` uses. `show` builds or reuses list pages, decides whether the tab bar appears, and
 * connects the column bar's page selection to `onPageSelected`. Selecting a page starts that
 * page's first load 500 ms later, and scrolling past the third item reveals the top image.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modcontributestyle6.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ContributeStyle6DataList extends SimplePagerView implements
        BaseDataList {

    private Map<String, String> module_data;
    private ContributeStyle6Adapter adapter;
    /**
     * 列表上边距
     */
    private int listTopMargin;
    private ImageView topImage;
    private DataLoadListener dataLoadListener;//数据回调
    private ArrayList<TabData> tabs;
    private Context mContext;
    private String className;
    public ContributeStyle6DataList(Context mContext, boolean showColumn, Map<String, String> module_data,
                                    HogeActionBar actionBar, String className) {
        super(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        this.mContext = mContext;
        this.isShowColumn = showColumn;
        this.module_data = module_data;
        this.className = className;
    }

    public ContributeStyle6DataList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDataLoadListener(DataLoadListener dataLoadListener) {
        this.dataLoadListener = dataLoadListener;
    }

    public void setHeaderPagerSize(int headerPagerSize) {

    }

    @Override
    public void setShowHeader(boolean isShowHeader) {

    }

    @Override
    public void setTabs(ArrayList<TabData> tabs) {
        this.tabs = tabs;
    }

    @Override
    public void show(boolean isLocal) {
        // With columns, `tabs` must be set and non-empty. The bar shows when there are several
        // tabs or the single tab is not the "NO" placeholder.
        if (isShowColumn) {// 有栏目

            if (tabs.size() > 1 || !tabs.get(0).getTitle().equals("NO")) {
                tabLayout.setVisibility(View.VISIBLE);
                listTopMargin = Util.toDip(35);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        } else {
            // 无栏目 给一个tag
            tabs = new ArrayList<>();
            tabs.add(new TabData("NO", "NO"));

            // 无栏目 去掉tagbar
            tabLayout.setVisibility(View.GONE);

        }

        ListViewLayout listView;
        // `views` here is the inherited page list. The local `views` declared next shadows it, so
        // `this.views` means the existing pages and the local list collects the new set.
        if (views == null) {
            views = new ArrayList<>();
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            // Pages past the existing count are created with a fresh adapter; existing pages are
            // reused as they are. The `adapter` field ends up holding only the last adapter
            // created.
            if (i >= this.views.size()) {
                listView = new ListViewLayout(getContext(),
                        null, listTopMargin, 20);
                listView.setListLoadCall(dataLoadListener);
                // The module's "uniqueid" serves as the adapter's sign for config lookup, events
                // and navigation.
                adapter = new ContributeStyle6Adapter(mContext, module_data.get("uniqueid"),className);
                listView.setAdapter(adapter);
                listView.setEmptyImage(R.drawable.submit_icon_null_2x);
                listView.setEmptyTextColor("#999999");
                listView.getListView().setPullLoadEnable(false);
            } else {
                listView = (ListViewLayout) this.views.get(i);
            }
            // Index, local flag and tab are reassigned on every `show`, so a reused page follows
            // the current tab list.
            listView.setIndex(i);
            listView.setLocal(isLocal);
            listView.setTabData(tabs.get(i));
            listView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The top image shows once the first visible item is past index 2, that is
                    // from the fourth item on.
                    if (firstVisibleItem > 2) {
                        Util.setVisibility(topImage, View.VISIBLE);
                    } else {
                        Util.setVisibility(topImage, View.GONE);
                    }
                }
            });
            views.add(listView);
        }
        this.setViews(views);
        // The same tab list feeds the column bar, and its page selections are forwarded to
        // `onPageSelected`.
        mCompColumnBarBase.setTagsList(tabs).showColunmBar();
        mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {

            @Override
            public void onPageSelect(int index) {
                ContributeStyle6DataList.this.onPageSelected(index);
            }
        });
    }

    public ListViewLayout getSubView(int index) {
        // Returns null when pages are not built or `index` is out of range.
        if (views != null && views.size() > index) {
            return (ListViewLayout) views.get(index);
        }
        return null;
    }

    @Override
    public void reinit() {

    }

    @Override
    public void setListAdapterType(int mode) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public View getCurrentListViewLayout() {
        return null;
    }

    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
        // The first load is posted 500 ms later; `views` must hold a page at `position` when it
        // runs.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ((ListViewLayout) views.get(position)).firstLoad();
            }
        }, 500);
    }


    @Override
    public void destory() {

    }

    /**
     * 是否不移除左边的view
     */
    @Override
    public boolean isNonLeftView() {
        // True while the column bar is at its first position.
        return getCompColumnBarBase().getPosition() == 0;
    }

    @Override
    public int getPosition() {
        // Always 0, whatever tab is selected.
        return 0;
    }

    @Override
    public void setMapping(ViewDataMapping mapping, FinalDb fdb) {
    }

    public void setTopImage(ImageView top_image) {
        this.topImage = top_image;
    }
}
