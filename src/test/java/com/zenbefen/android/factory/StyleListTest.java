/*
 * Tests the style list 3 fragment, hosted by MainActivity under the sign "stylelist", against
 * ServerTestBase's content server. Helpers open the module with optional mxu_params, which choose
 * the column, and then reach the fragment by tag, its RecyclerView and the adapter's data count.
 * Tests cover header and location links, paging until a short page, the view holder chosen for
 * each item, inline video playback over a row, and the cached first page shown offline.
 */
package com.zenbefen.android.factory;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModStyleListStyle3Adapter;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.views.StyleListStyle3HeaderViewHolder1;
import com.zenbefen.android.factory.views.StyleListStyle3HeaderViewHolder3;
import com.zenbefen.android.factory.views.StyleListStyle3NewsViewHolder;
import com.zenbefen.android.factory.views.StyleListStyle3ViewHolder3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Style list 3 (ModStyleListStyle3Fragment, module "stylelist"): a column's rows with headers, grids and video. */
@RunWith(RobolectricTestRunner.class)
public class StyleListTest extends ServerTestBase {
    private static MainActivity open(String mxuParams) {
        // mxu_params is passed as a launch extra; null keeps the default column, while strings
        // like "&column_id=13" select another column.
        return launch("stylelist", "mxu_params", mxuParams);
    }

    private static ModStyleListStyle3Fragment page(MainActivity activity) {
        return (ModStyleListStyle3Fragment) activity.getSupportFragmentManager().findFragmentByTag("stylelist");
    }

    private static RecyclerView list(MainActivity activity) {
        return find(page(activity).getView(), RecyclerView.class);
    }

    private static int rows(MainActivity activity) {
        // Counts data items through the adapter, not laid-out views, so waitFor can wait for an
        // asynchronous load to finish.
        return ((ModStyleListStyle3Adapter) list(activity).getAdapter()).getAdapterItemCount();
    }

    private static View row(RecyclerView rv, int position) {
        // Scrolling first and running layout with idle puts the row on screen, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheColumnAndHeaderAndLocationButtonOpenTheirLinks() throws Exception {
        MainActivity activity = open(null);
        waitFor(() -> rows(activity) == 20);
        View header = row(list(activity), 0);
        assertEquals("今日要闻", ((TextView) header.findViewById(R.id.style_list_header_column_name_tv)).getText().toString());
        assertEquals("更多", ((TextView) header.findViewById(R.id.style_list_header_extend_name_tv)).getText().toString());
        header.performClick();
        // The column header links to the "search" sign.
        assertEquals("search", shadowOf(activity).getNextStartedActivity().getStringExtra("sign"));

        ViewGroup layout4 = (ViewGroup) page(activity).getView();
        // The fragment root's last child is the location button, which links to the "apps" sign.
        layout4.getChildAt(layout4.getChildCount() - 1).performClick();
        assertEquals("apps", shadowOf(activity).getNextStartedActivity().getStringExtra("sign"));
    }

    @Test
    public void theEndOfTheListLoadsTheNextPageUntilAShortOne() throws Exception {
        // A first visit caches the first page; the next one shows it, then the server's.
        MainActivity first = open(null);
        waitFor(() -> rows(first) == 20);
        MainActivity activity = open(null);
        // Gives the second visit's background load time to start before the row count is polled.
        Thread.sleep(300);
        waitFor(() -> rows(activity) == 20);
        // Scrolling past the end triggers load-more: the 20 cached or first-page rows plus a short
        // page of 3 give 23.
        list(activity).scrollBy(0, 100000);
        waitFor(() -> rows(activity) == 23);
        // The short page turned load-more off: the end asks nothing more.
        ShadowToast.reset();
        // Scrolling back and to the end again adds no rows and shows no toast, so no further page
        // was requested or reported.
        list(activity).scrollBy(0, -500);
        list(activity).scrollBy(0, 100000);
        Thread.sleep(300);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(23, rows(activity));
    }

    @Test
    public void eachItemGetsItsHolderAndVideoRowsPlayOverTheRow() throws Exception {
        // Column 13 yields four rows: a third-style header followed by news rows.
        MainActivity local = open("&column_id=13");
        waitFor(() -> rows(local) == 4);
        RecyclerView rv = list(local);
        assertTrue(rv.findViewHolderForAdapterPosition(0) instanceof StyleListStyle3HeaderViewHolder3);
        assertTrue(rv.findViewHolderForAdapterPosition(1) instanceof StyleListStyle3NewsViewHolder);

        MainActivity activity = open(null);
        waitFor(() -> rows(activity) == 20);
        rv = list(activity);
        assertTrue(rv.findViewHolderForAdapterPosition(0) instanceof StyleListStyle3HeaderViewHolder1);
        // Row 4 is a grid holder with a nested RecyclerView of four entries; calling setData with
        // an empty sub-list rebinds it to zero.
        View grid = row(rv, 4);
        assertTrue(rv.findViewHolderForAdapterPosition(4) instanceof StyleListStyle3ViewHolder3);
        assertEquals(4, find(grid, RecyclerView.class).getAdapter().getItemCount());
        // the holder bound to a grid item without entries shows none
        StyleListBean noEntries = new StyleListBean();
        noEntries.setSubStyeListBeans(new ArrayList<StyleListBean>());
        ((StyleListStyle3ViewHolder3) rv.findViewHolderForAdapterPosition(4)).setData(noEntries);
        assertEquals(0, find(grid, RecyclerView.class).getAdapter().getItemCount());

        // Row 6's video bean has an empty URL, so a tap shows a toast instead of playing.
        View noVideo = row(rv, 6).findViewById(R.id.stylelist_index_layout);
        assertEquals("", ((ListVideoBean) noVideo.getTag()).getUrl());
        noVideo.performClick();
        assertEquals("该条目暂无视频", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View video = row(rv, 3).findViewById(R.id.stylelist_index_layout);
        assertTrue(((ListVideoBean) video.getTag()).getUrl().startsWith("http://127.0.0.1:"));
        video.performClick();
        // The player is added to the page root's second child, a FrameLayout over the list. Hiding
        // the page with setUserVisibleHint(false) empties that frame.
        FrameLayout floating = (FrameLayout) ((ViewGroup) page(activity).getView()).getChildAt(1);
        assertTrue(floating.getChildAt(0) instanceof VideoPlayerBase);

        page(activity).setUserVisibleHint(false);
        assertEquals(0, floating.getChildCount());

        // a second video stops the first, whose statistics are sent for it
        MainActivity videos = open("&column_id=14");
        waitFor(() -> rows(videos) == 3);
        // Column 14 has two video rows. Tapping the second plays it and stops the first, and the
        // loop below keeps the last StyleListUtil message containing "stopped", which must name
        // video 1401.
        for (int position = 1; position <= 2; position++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            row(list(videos), position).findViewById(R.id.stylelist_index_layout).performClick();
        }
        String stopped = null;
        for (ShadowLog.LogItem each : ShadowLog.getLogsForTag("StyleListUtil")) {
            stopped = each.msg.contains("stopped") ? each.msg : stopped;
        }
        assertTrue(stopped.startsWith("list video 1401 stopped"));
    }

    @Test
    public void cachedFirstPageShowsWhenOfflineAndAnEmptyRefreshClearsIt() throws Exception {
        MainActivity first = open(null);
        waitFor(() -> rows(first) == 20);
        // With the server stopped and no active network, the cached first page still shows all 20
        // rows, and the failure toast leaves them in place.
        server.stop();
        server = null;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = open(null);
        assertEquals(20, rows(offline));
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, rows(offline));

        // column 21 is empty on the server: its cached rows go when the refresh answers
        String url = base + "/get_content_info?&column_id=21&count=20&offset=0";
        com.zenbefen.android.factory.util.Util.save(com.zenbefen.android.factory.util.Util.getFinalDb(),
                com.zenbefen.android.factory.bean.DBListBean.class, "[{\"id\":\"1\",\"title\":\"旧稿件\"}]", url);
        MainActivity empty = open("&column_id=21");
        assertEquals(1, rows(empty));
        // The server restarts on the same configured port so the refresh can answer. Its empty
        // reply removes the cached row and hides the list.
        server = ContentServer.start(ContentServer.configuredPort());
        page(empty).clickRefresh();
        waitFor(() -> rows(empty) == 0);
        assertFalse(list(empty).isShown());
    }
}
