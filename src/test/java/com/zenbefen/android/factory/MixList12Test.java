/*
 * Drives the mix12 module page: column tabs over a pager of RecyclerViewLayout pages, each fed by
 * a feed with 24 row types. page finds the current page by its left edge, and rows gives that
 * page's adapter. row scrolls an item into view and waits for its holder. openWithAllRows loads
 * both reply pages of the first column before a test starts. The tests cover tab names and
 * navigation, the mapping from css id to row type, removing rows, and a follow that survives a
 * refresh.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.adapter.ModMixListStyle12PagerView;
import com.zenbefen.android.factory.modmixliststyle13.R;
import com.zenbefen.android.factory.ui.ModMixListStyle12BaseUI;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Mixed list 12 (ModMixListStyle12Fragment, module "mix12"): column tabs over pages of the 24-type feed. */
@RunWith(RobolectricTestRunner.class)
public class MixList12Test extends ServerTestBase {
    /** As on the daily cards: the looper's clock moves on while waiting. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // This static method hides the inherited one inside this class, so every wait here passes
        // the 50 ms step.
        waitFor(Duration.ofMillis(50), condition);
    }

    private static ModMixListStyle12PagerView pager(MainActivity a) {
        View root = a.getSupportFragmentManager().findFragmentByTag("mix12").getView();
        // Takes the first pager view found under the fragment's root view.
        return findAll(root, ModMixListStyle12PagerView.class).get(0);
    }

    private static List<String> tabs(MainActivity a) {
        List<String> names = new ArrayList<>();
        for (TextView tv : findAll(pager(a).getCompColumnBarBase().getTabLayout(), TextView.class)) {
            names.add(tv.getText().toString());
        }
        return names;
    }

    /** The list page of the pager's current item. */
    private static RecyclerViewLayout page(MainActivity a) {
        ViewPager vp = findAll(pager(a), ViewPager.class).get(0);
        for (RecyclerViewLayout page : findAll(vp, RecyclerViewLayout.class)) {
            // A page's left edge equals currentItem times the pager width, e.g. item 2 in a 1080
            // px pager sits at 2160. Before layout nothing matches, and null tells callers the
            // page is not ready.
            if (page.getLeft() == vp.getCurrentItem() * vp.getWidth()) {
                return page;
            }
        }
        return null;
    }

    private static ModMixListStyle12Adapter rows(MainActivity a) {
        return (ModMixListStyle12Adapter) page(a).getAdapter();
    }

    /** Loads the first column's 28 rows: the first 20, then the rest by scrolling to the end. */
    private static MainActivity openWithAllRows() throws Exception {
        MainActivity a = launch("mix12");
        // The first reply gives 20 rows; scrolling to the end asks for the next page, which brings
        // the total to 28.
        waitFor(() -> page(a) != null && rows(a).getAdapterItemCount() == 20);
        page(a).getRecyclerview().scrollBy(0, 100000);
        waitFor(() -> rows(a).getAdapterItemCount() == 28);
        return a;
    }

    /** The holder of item {@code index}, scrolled into view. */
    private static ModMixListStyle12BaseUI row(MainActivity a, int index) throws Exception {
        RecyclerView rv = page(a).getRecyclerview();
        rv.scrollToPosition(index);
        // The holder exists only after a layout pass following scrollToPosition, hence the wait.
        waitFor(() -> rv.findViewHolderForAdapterPosition(index) != null);
        return (ModMixListStyle12BaseUI) rv.findViewHolderForAdapterPosition(index);
    }

    @Test
    public void showsColumnTabsAndEachColumnsFeed() throws Exception {
        MainActivity a = launch("mix12");
        waitFor(() -> tabs(a).size() == 4);
        assertEquals("[推荐, 本地, 视频, 专题]", tabs(a).toString());
        waitFor(() -> page(a) != null && rows(a).getAdapterItemCount() == 20);
        assertEquals("全市春季植树活动启动，市民可预约参加", rows(a).getItemBean(0).getTitle());

        // the shortcut row's first entry opens the daily cards
        RecyclerView shortcuts = row(a, 9).itemView.findViewById(R.id.mix12_recycler);
        // Waits until the nested list has laid out all four entries before clicking the first.
        waitFor(() -> shortcuts.getChildCount() == 4);
        shortcuts.getChildAt(0).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ModMixListStyle12CardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("mix12", started.getStringExtra("sign"));

        // Index 2 in the tab strip is the third column, whose two rows include a VOD item;
        // clicking it must open the detail page with id 1401.
        findAll(pager(a).getCompColumnBarBase().getTabLayout(), LinearLayout.class).get(0)
                .getChildAt(2).performClick();
        waitFor(() -> page(a) != null && rows(a).getAdapterItemCount() == 2);
        assertEquals("视频：无人机航拍秋日龙井村", rows(a).getItemBean(0).getTitle());
        row(a, 0).itemView.performClick();
        started = shadowOf(a).getNextStartedActivity();
        assertEquals(ModVodStyle15Detail1Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("1401", started.getStringExtra("id"));

        // a column without items shows the empty view
        findAll(pager(a).getCompColumnBarBase().getTabLayout(), LinearLayout.class).get(0)
                .getChildAt(3).performClick();
        // Emptiness is checked on the views: the refresh recycler GONE and the layout's second
        // child VISIBLE.
        waitFor(() -> page(a) != null && page(a).getxRefreshRecycleView().getVisibility() == View.GONE
                && page(a).getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(a).getAdapterItemCount());
    }

    @Test
    public void eachCssIdSelectsItsRowType() throws Exception {
        MainActivity a = openWithAllRows();
        ModMixListStyle12Adapter adapter = rows(a);
        RecyclerView rv = page(a).getRecyclerview();
        List<String> types = new ArrayList<>();
        for (int i = 0; i < 28; i++) {
            // Each row becomes a type:holder pair so one comparison covers all 28. Type 14 appears
            // twice, the row after type 9 maps to type 101 with UI11, 1000 gives the Subscribe
            // holder and type 10 reuses UI2.
            int type = adapter.getItemViewType(i);
            types.add(type + ":" + adapter.onCreateViewHolder(rv, type).getClass().getSimpleName().replace("ModMixListStyle12", ""));
        }
        assertEquals("[1:UI1, 2:UI2, 3:UI3, 4:UI4, 5:UI5, 6:UI6, 7:UI7, 8:UI8, 9:UI9, 14:UI14, 101:UI11, "
                + "12:UI12, 13:UI13, 14:UI14, 15:UI15, 16:UI16, 17:UI17, 18:UI18, 19:UI19, 20:UI20, 21:UI21, 22:UI22, "
                + "23:UI23, 24:UI24, 2:UI2, 6:UI6, 1000:Subscribe, 10:UI2]", types.toString());
    }

    @Test
    public void removingARowKeepsTheRowsBelowAtTheirNewPositions() throws Exception {
        MainActivity a = openWithAllRows();
        ModMixListStyle12Adapter adapter = rows(a);
        row(a, 25);   // the third-party row (1226) is bound at index 25
        // Removing item 5 leaves 27 rows and moves 1207 into index 5: every row below shifts up by
        // one.
        row(a, 5).itemView.findViewById(R.id.remove_iv).performClick();
        assertEquals(27, adapter.getAdapterItemCount());
        assertEquals("1207", adapter.getItemBean(5).getId());

        // After the first removal the third-party row 1226 sits at 24; removing it leaves 1225 at
        // 23 and 1227 directly after it.
        row(a, 24).itemView.findViewById(R.id.remove_iv).performClick();
        assertEquals(26, adapter.getAdapterItemCount());
        assertEquals("1225", adapter.getItemBean(23).getId());
        assertEquals("1227", adapter.getItemBean(24).getId());
    }

    @Test
    public void followingAnAccountStaysAfterARefresh() throws Exception {
        MainActivity a = openWithAllRows();
        // Row 26 holds the account list; the test waits for more than one account before following
        // the first.
        RecyclerView accounts = row(a, 26).itemView.findViewById(R.id.mix12_recycler);
        waitFor(() -> accounts.getChildCount() > 1);
        TextView follow = accounts.getChildAt(0).findViewById(R.id.subscribe_action);
        assertEquals(Variable.subscribe_button_title, follow.getText().toString());
        follow.performClick();
        // The label changes only after the follow is handled, so the test waits for the subscribed
        // title.
        waitFor(() -> Variable.subscribed_button_title.equals(follow.getText().toString()));

        // A refresh reloads the first 20 rows and the scroll brings back the other 8. The first
        // account must come back with is_follow "1", while the second stays "0".
        page(a).startRefresh();
        waitFor(() -> rows(a).getAdapterItemCount() == 20);
        page(a).getRecyclerview().scrollBy(0, 100000);
        waitFor(() -> rows(a).getAdapterItemCount() == 28);
        assertEquals("1", rows(a).getItemBean(26).getSubscribeList().get(0).getIs_follow());
        assertEquals("0", rows(a).getItemBean(26).getSubscribeList().get(1).getIs_follow());
    }
}
