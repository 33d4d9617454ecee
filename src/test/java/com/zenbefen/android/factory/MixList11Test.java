/*
 * Drives the mix11 module page end to end through ServerTestBase. It covers the column tab bar,
 * each column's list page in the pager, and the top tab bar. It also covers the action bar layout,
 * full-screen video, column sorting, subscription, and the one-column and no-column cases. The
 * helpers read the view tree. pager finds the pager view in the fragment tagged mix11, and tabs
 * collects its column tab texts. pageRows counts a page's rows, or returns -1 until the page is
 * ready. topTabBars keeps only the MagicIndicator children directly under the pager. Data arrives
 * over time, so the tests poll with waitFor instead of asserting at once.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adaper.ModMixListStyle11PagerView;
import com.zenbefen.android.factory.adapter.ModStyleListStyle3Adapter;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mixed list 11 (ModMixListStyle11Fragment, module "mix11"): column tabs over per-column list pages. */
@RunWith(RobolectricTestRunner.class)
public class MixList11Test extends ServerTestBase {
    private static MainActivity open(String fid) {
        // fid picks the column set: the tests pass null for the default four columns, "14" for a
        // single column and "99" for none.
        return launch("mix11", "fid", fid);
    }

    private static ModMixListStyle11PagerView pager(MainActivity activity) {
        // The fragment is looked up by the module sign, which serves as its tag.
        return find(activity.getSupportFragmentManager().findFragmentByTag("mix11").getView(), ModMixListStyle11PagerView.class);
    }

    /**
     * Appends every TextView text under v, in the order findAll returns them, and returns the same
     * list so calls can chain.
     */
    private static List<String> texts(View v, List<String> into) {
        for (TextView tv : findAll(v, TextView.class)) {
            into.add(tv.getText().toString());
        }
        return into;
    }

    private static List<String> tabs(MainActivity activity) {
        return texts(pager(activity).getCompColumnBarBase().getTabLayout(), new ArrayList<String>());
    }

    private static int pageRows(ModMixListStyle11PagerView pager, int position) {
        // -1 marks a page whose fragment or view is not created yet, so a condition like == 20
        // stays false instead of throwing.
        if (pager.getSubFragment(position) == null || pager.getSubFragment(position).getView() == null) {
            return -1;
        }
        RecyclerView rv = find(pager.getSubFragment(position).getView(), RecyclerView.class);
        return ((ModStyleListStyle3Adapter) rv.getAdapter()).getAdapterItemCount();
    }

    /** The top tab bars: the pager's own MagicIndicator children (the column bar holds another). */
    private static List<MagicIndicator> topTabBars(ModMixListStyle11PagerView pager) {
        List<MagicIndicator> bars = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only direct children are checked, so the indicator inside the column bar is not
            // counted; the test expects exactly one.
            if (pager.getChildAt(i) instanceof MagicIndicator) {
                bars.add((MagicIndicator) pager.getChildAt(i));
            }
        }
        return bars;
    }

    private static boolean tabBarShown(MainActivity activity) {
        // The check reads the column bar's parent container, so a hidden container counts as a
        // hidden tab bar even if the bar itself stays VISIBLE.
        return ((View) pager(activity).getCompColumnBarBase().getParent()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsOneTabPerColumnWithThatColumnsListAndTopTabLinks() throws Exception {
        // top tabs cached from an earlier start, since changed on the server
        String topTabsUrl = ConfigureUtils.getUrl(ConfigureUtils.toMap(ConfigureUtils.getModuleData("mix11").get("api")), "top_column_url");
        // The cache holds one tab for the top-tab URL; the three tabs expected later show that the
        // server reply replaces it.
        Util.save(Util.getFinalDb(), DBListBean.class, "[{\"id\": \"1\", \"name\": \"直播\"}]", topTabsUrl);
        MainActivity activity = open(null);
        // Four column tabs appear in server order, and the first page fills with 20 rows.
        waitFor(() -> tabs(activity).size() == 4);
        assertEquals("[要闻, 本地, 视频, 专题]", tabs(activity).toString());
        ModMixListStyle11PagerView pager = pager(activity);
        assertTrue(tabBarShown(activity));
        waitFor(() -> pageRows(pager, 0) == 20);

        // Clicking the second view in the tab strip's LinearLayout selects pager item 1, whose
        // column has 4 rows.
        find(pager.getCompColumnBarBase().getTabLayout(), LinearLayout.class).getChildAt(1).performClick();
        assertEquals(1, pager.getViewPager().getCurrentItem());
        waitFor(() -> pageRows(pager, 1) == 4);

        // The top tabs come from their own URL, so the test waits for all three before it asserts
        // their count and texts.
        waitFor(() -> texts(topTabBars(pager).get(0), new ArrayList<String>()).size() == 3);
        assertEquals(1, topTabBars(pager).size());
        MagicIndicator topTabs = topTabBars(pager).get(0);
        assertEquals("[直播, 搜索, 服务]", texts(topTabs, new ArrayList<String>()).toString());
        // The second top tab starts an activity whose sign extra is search.
        find(topTabs, LinearLayout.class).getChildAt(1).performClick();
        assertEquals("search", shadowOf(activity).getNextStartedActivity().getStringExtra("sign"));
    }

    @Test
    public void titleAndSearchBoxShareTheActionBarSideBySide() {
        MainActivity activity = open(null);
        View bar = activity.findViewById(R.id.framework_actionbar);
        // Finds the view showing the title text, using the helper shared from
        // ContributeDetailTest.
        View title = ContributeDetailTest.withText(bar, "新闻");
        View search = find(bar, ActionbarSearchLayout.class);
        Rect titleRect = new Rect();
        Rect searchRect = new Rect();
        title.getGlobalVisibleRect(titleRect);
        search.getGlobalVisibleRect(searchRect);
        assertFalse(titleRect.isEmpty());
        // The title must be visible and end at or before the search box's left edge, so the two
        // never overlap.
        assertTrue(titleRect.right <= searchRect.left);
    }

    @Test
    public void fullScreenVideoHidesTheActionBarAndTabsAndBackBringsThem() throws Exception {
        // An ActivityController is used here instead of launch, so the test can apply
        // configuration changes to the same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("sign", "mix11")).setup();
        ModMixListStyle11PagerView pager = pager(controller.get());
        View bar = controller.get().findViewById(R.id.framework_actionbar);
        waitFor(() -> pageRows(pager, 0) == 20);
        RecyclerView rv = find(pager.getSubFragment(0).getView(), RecyclerView.class);
        // Scrolls row 3 into view and idles so its holder exists; clicking its index layout puts a
        // VideoPlayerBase into the page.
        rv.scrollToPosition(3);
        idle();
        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.stylelist_index_layout).performClick();
        View full = find(pager.getSubFragment(0).getView(), VideoPlayerBase.class).findViewById(R.id.vod_player_full);

        // After the full-screen click, switching the qualifiers to landscape and applying the
        // change must hide both the action bar and the column tab bar.
        full.performClick();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertFalse(bar.isShown());
        assertFalse(tabBarShown(controller.get()));

        // The same button leaves full screen; back in portrait, both bars return.
        full.performClick();
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertTrue(bar.isShown());
        assertTrue(tabBarShown(controller.get()));
        // Exactly one HogeActionBar in the window may be shown, so leaving full screen must not
        // leave a second bar visible.
        int barsShown = 0;
        for (HogeActionBar each : findAll(controller.get().getWindow().getDecorView(), HogeActionBar.class)) {
            barsShown += each.isShown() ? 1 : 0;
        }
        assertEquals(1, barsShown);
    }

    @Test
    public void columnSortOrderStaysAfterReopening() throws Exception {
        MainActivity activity = open(null);
        waitFor(() -> tabs(activity).size() == 4);
        CompColumnBarBaseOfTabLayout bar = pager(activity).getCompColumnBarBase();
        // Opening the sort panel, clicking its child at index 2 and closing it swaps the second
        // and third columns in the tab order.
        bar.openColumnSort(false, 0);
        TabSortBaseViewNew panel = find(bar, TabSortBaseViewNew.class);
        panel.getChildAt(2).performClick();
        bar.closeColumnSort();
        waitFor(() -> tabs(activity).toString().equals("[要闻, 视频, 本地, 专题]"));

        // A second launch must show the saved order, not the server order.
        MainActivity again = open(null);
        waitFor(() -> tabs(again).size() == 4);
        assertEquals("[要闻, 视频, 本地, 专题]", tabs(again).toString());
    }

    @Test
    public void subscribeMenuTogglesTheStoredSubscription() throws Exception {
        MainActivity activity = open(null);
        TextView subscribe = null;
        // The subscribe item is found by its label; if several TextViews match, the last one wins.
        for (TextView v : findAll(activity.getWindow().getDecorView(), TextView.class)) {
            if ("订阅".equals(v.getText().toString())) {
                subscribe = v;
            }
        }
        subscribe.performClick();
        assertEquals("取消订阅", subscribe.getText().toString());
        // The click stores column 15 as subscribed for mix11 in the database, and the label
        // switches to its unsubscribe text.
        assertTrue(new ColumnSortUtil(Util.getFinalDb(), "mix11").isSubscribed("15"));
        Thread.sleep(1600);
        subscribe.performClick();
        assertEquals("订阅", subscribe.getText().toString());
        assertFalse(new ColumnSortUtil(Util.getFinalDb(), "mix11").isSubscribed("15"));
    }

    @Test
    public void oneColumnOrNoneHidesTheTabBar() throws Exception {
        MainActivity one = open("14");
        waitFor(() -> tabs(one).size() == 1);
        // With a single column the tab bar is hidden, yet that column's page still loads its one
        // row.
        assertFalse(tabBarShown(one));
        waitFor(() -> pageRows(pager(one), 0) == 1);

        MainActivity none = open("99");
        waitFor(() -> pager(none).getViewPager().getAdapter() != null);
        assertFalse(tabBarShown(none));
        // With no matching column the pager still gets exactly one page, which loads 20 rows.
        assertEquals(1, pager(none).getViewPager().getAdapter().getCount());
        waitFor(() -> pageRows(pager(none), 0) == 20);
    }
}
