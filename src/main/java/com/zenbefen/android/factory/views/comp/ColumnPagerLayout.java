package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ScrollViewPager;

import java.util.Map;

/** What the mixed lists' pagers share: the column tab bar at the top and a ViewPager below it. */
public abstract class ColumnPagerLayout extends RelativeLayout {
    protected final CompColumnBarBaseOfTabLayout columnBar;
    protected final FrameLayout tabBarLayout;
    protected final ScrollViewPager viewPager;

    protected ColumnPagerLayout(Context context, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        tabBarLayout = new FrameLayout(context);
        tabBarLayout.setId(View.generateViewId());
        columnBar = new CompColumnBarBaseOfTabLayout(context, module_data, actionBar);
        tabBarLayout.addView(columnBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tabBarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ScrollViewPager(context);
        viewPager.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(BELOW, tabBarLayout.getId());
        addView(viewPager, lp);
        columnBar.setViewPager(viewPager);
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return columnBar;
    }

    /** Shows or hides the whole tab bar (the column bar and the sort panel). */
    public void enableTabBar(boolean enable) {
        Util.setVisibility(tabBarLayout, enable ? View.VISIBLE : View.GONE);
    }

    /** Whether a swipe changes the page. */
    public void setCanScroll(boolean canScroll) {
        viewPager.canScroll = canScroll;
    }
}
