/*
 * Puts a ColumnBar inside the layout's tab container above a ViewPager. The first constructor
 * inflates the given layout, which must contain both ids it looks up. setViews installs or
 * refreshes the page adapter. onPageSelected moves the pager and the bar to one index together.
 * The bar builds its titles only when showColunmBar runs after setTagsList. It reports taps
 * through its OnPageSelectListener.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A pager of views with a column bar over its top: one page and one tab per column. Subclasses
 * build the pages and hand them over with {@link #setViews(List)}; a tap on a tab selects its page.
 */
public class SimplePagerView extends FrameLayout {

    protected boolean isShowColumn;
    /**
     * The column bar's container; hidden when the pager has no columns.
     */
    protected View tabLayout;
    protected List<View> views;
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected ColumnBar mCompColumnBarBase;
    private ViewPager viewPager;

    public SimplePagerView(Context context, int layoutRes, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        // With attachToRoot true, the layout's root becomes this frame's child, so the lookups
        // below search inside it.
        LayoutInflater.from(context).inflate(layoutRes, this, true);
        viewPager = findViewById(R.id.contribute6_pager);
        tabLayout = findViewById(R.id.contribute6_pager_tab);
        // The bar becomes a child of the tab container, so that view has to be a ViewGroup or the
        // cast throws.
        mCompColumnBarBase = new ColumnBar(context);
        ((ViewGroup) tabLayout).addView(mCompColumnBarBase);
    }

    public SimplePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows these pages, then selects the current one so that it loads.
     */
    public void setViews(List<View> views) {
        this.views = views;
        // The adapter is created on the first call only. Later calls notify it, and because
        // getItemPosition returns POSITION_NONE, every page is taken down and added again.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new ViewsAdapter());
        } else {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        // Re-applies the current index to the pager and the bar, so the bar's highlight matches
        // the pager after the pages change.
        onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * The page of a tab was chosen: the pager and the bar move to it.
     */
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
        mCompColumnBarBase.updatePosition(position, true);
    }

    public ColumnBar getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private class ViewsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // A view can have only one parent. Detaching the page from its former container first
            // keeps addView from throwing IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt when the views are handed over again.
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which
            // suits a page list that is replaced whole.
            return POSITION_NONE;
        }
    }

    /**
     * A row of tab titles that scrolls sideways; the chosen one is shown in the app's colour.
     */
    public static class ColumnBar extends HorizontalScrollView {
        private final LinearLayout row;
        private ArrayList<TabData> tags = new ArrayList<>();
        private OnPageSelectListener listener;
        /**
         * Index of the highlighted title. It is kept across rebuilds in showColunmBar and
         * re-applied there.
         */
        private int position;

        public ColumnBar(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        public ColumnBar setTagsList(ArrayList<TabData> tags) {
            this.tags = tags;
            return this;
        }

        /**
         * Builds one title per tab.
         */
        public void showColunmBar() {
            // Old titles are removed first, so calling this again after setTagsList replaces the
            // row rather than adding to it.
            row.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                // Captured per title, so each click reports its own index. The tap only notifies
                // the listener and does not change the highlight by itself.
                final int index = i;
                TextView title = new TextView(getContext());
                title.setText(tags.get(i).getTitle());
                title.setTextSize(15);
                title.setGravity(Gravity.CENTER);
                title.setPadding(Util.toDip(14), 0, Util.toDip(14), 0);
                title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPageSelect(index);
                        }
                    }
                });
                row.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            // Re-applies the remembered position to the new titles, jumping without animation.
            updatePosition(position, false);
        }

        public void setPageSelectListener(OnPageSelectListener listener) {
            this.listener = listener;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Marks the tab at {@code position} and scrolls it into view, smoothly if asked.
         */
        public void updatePosition(int position, boolean smooth) {
            this.position = position;
            // The selected colour is the configured colorScheme, or #ef4850 when none is
            // configured. Every other title is drawn in #666666.
            int selected = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850");
            for (int i = 0; i < row.getChildCount(); i++) {
                ((TextView) row.getChildAt(i)).setTextColor(i == position ? selected : Color.parseColor("#666666"));
            }
            // A position with no title (before showColunmBar, or past the end) leaves every title
            // grey and skips the scroll.
            View tab = row.getChildAt(position);
            if (tab != null) {
                if (smooth) {
                    // Aims the tab's left edge at the bar's left edge. HorizontalScrollView clamps
                    // this near the end of the row.
                    smoothScrollTo(tab.getLeft(), 0);
                } else {
                    scrollTo(tab.getLeft(), 0);
                }
            }
        }
    }
}
