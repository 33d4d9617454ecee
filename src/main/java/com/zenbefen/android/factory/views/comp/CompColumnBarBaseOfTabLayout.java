package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

/**
 * The column tab bar of the tabbed list pages: a row of column titles bound to a ViewPager, with
 * (when attrs/CompColumnBar/openColumnSort is 1) a "+" logo that opens the column sort panel below
 * the row. Used by ModMixListStyle11PagerView and ModMixListStyle12PagerView:
 * construct with the module, then {@link #setTags}, {@link #setViewPager}.
 */
public class CompColumnBarBaseOfTabLayout extends LinearLayout {

    /** Told the selected page: on every page change, and on a tap of the tab already selected. */
    public interface IPagerSelectedListener {
        void setOnPagerSelectListener(int position);
    }

    /** Told the column list the bar fetched for an API key (NavBean null: parse the raw content). */
    public interface IColumnNavigatorListener {
        void success(NavBean mNavBean, String content);

        void error();
    }

    private Map<String, String> module_data;
    private HogeActionBar actionBar;
    private boolean actionBarVisibility = true;
    private final MagicIndicator tabLayout;
    private final TextView sortLogo;
    private TabSortBaseViewNew sortView;
    private ArrayList<TagBean> tags = new ArrayList<>();
    private ViewPager viewPager;
    private IPagerSelectedListener pagerSelectedListener;
    private TabSortBaseViewNew.ITabSort tabSortListener;
    private int columnHeight, normalColor, selectColor, fontSize;

    public CompColumnBarBaseOfTabLayout(Context context, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        tabLayout = new MagicIndicator(context);
        sortLogo = new TextView(context);
        sortLogo.setText("+");
        sortLogo.setTextSize(22);
        sortLogo.setGravity(Gravity.CENTER);
        sortLogo.setTextColor(Color.rgb(102, 102, 102));
        sortLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isColumnSortOpen()) {
                    closeColumnSort();
                } else {
                    openColumnSort(false, 0);
                }
            }
        });
        setModuleData(module_data, actionBar);
        row.addView(tabLayout, new LayoutParams(0, columnHeight, 1));
        row.addView(sortLogo, new LayoutParams(columnHeight, columnHeight));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, columnHeight));
        refreshSortLogo();
    }

    /** Reads the bar's look from the module: attrs/CompColumnBar/... and the selected colour. */
    public void setModuleData(Map<String, String> module_data, HogeActionBar actionBar) {
        this.module_data = module_data;
        this.actionBar = actionBar;
        actionBarVisibility = actionBar == null || actionBar.getVisibility() == View.VISIBLE;
        columnHeight = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35));
        fontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnFontSize", 14);
        normalColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnFontColor", "#333333");
        selectColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff"));
    }

    public MagicIndicator getTabLayout() {
        return tabLayout;
    }

    public void setPagerSelectedListener(IPagerSelectedListener listener) {
        this.pagerSelectedListener = listener;
    }

    public void setTabSortListener(TabSortBaseViewNew.ITabSort listener) {
        this.tabSortListener = listener;
    }

    /** One title per tag; a tap selects its page (or, on the selected page, tells the listener). */
    public void setTags(ArrayList<TagBean> tagList) {
        tags = tagList == null ? new ArrayList<TagBean>() : tagList;
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(tags.size() < 5);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tags.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setNormalColor(normalColor);
                title.setSelectedColor(selectColor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                title.setText(tags.get(index).getName());
                title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null && viewPager.getCurrentItem() != index) {
                            viewPager.setCurrentItem(index);
                        } else if (pagerSelectedListener != null) {
                            pagerSelectedListener.setOnPagerSelectListener(index);
                        }
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        tabLayout.setNavigator(navigator);
        if (viewPager != null) {
            tabLayout.onPageSelected(viewPager.getCurrentItem());
        }
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.onPageSelected(position);
                if (pagerSelectedListener != null) {
                    pagerSelectedListener.setOnPagerSelectListener(position);
                }
            }
        });
    }

    /** Fetches the module's column list (API key such as "column_url") and hands the reply on. */
    public void initNavigatorData(Context context, String apiKey, final IColumnNavigatorListener listener) {
        final Context ctx = context;
        Map<String, String> api_data = ConfigureUtils.toMap(module_data.get("api"));
        DataRequestUtil.getInstance(context).request(ConfigureUtils.getUrl(api_data, apiKey), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(ctx, response)) {
                    listener.success(null, response);
                } else {
                    listener.error();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.error();
            }
        });
    }

    /** The sort logo shows only when the module turns column sorting on. */
    public void refreshSortLogo() {
        boolean on = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) == 1;
        sortLogo.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    public boolean isColumnSortOpen() {
        return sortView != null && sortView.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the sort panel under the tabs, listing the columns in their current order (the
     * arguments, as the pages pass them, do not change what it shows).
     */
    public void openColumnSort(boolean animate, int position) {
        if (sortView == null) {
            sortView = new TabSortBaseViewNew(getContext());
            addView(sortView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        sortView.setData(tags);
        sortView.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the sort panel; a changed order is stored for the module and handed to the tab-sort
     * listener with the index the selected column now has.
     */
    public void closeColumnSort() {
        if (!isColumnSortOpen()) {
            return;
        }
        sortView.setVisibility(View.GONE);
        ArrayList<TagBean> sorted = sortView.getSortedList();
        if (sorted.equals(tags)) {
            return;
        }
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        TagBean selected = current < tags.size() ? tags.get(current) : null;
        new ColumnSortUtil(Util.getFinalDb(), module_data.get("sign")).saveSortedTags(sorted, null);
        if (tabSortListener != null) {
            tabSortListener.callBack(sorted, Math.max(0, sorted.indexOf(selected)), false);
        }
    }

    /** Whether the action bar was shown when the bar was set up for its module. */
    public boolean getActionBarVisibility() {
        return actionBarVisibility;
    }
}
