/*
 * Drives the search module inside MainActivity, launched with sign search against the content
 * server from ServerTestBase. The host fragment tagged search holds a child fragment in
 * search7_container, which is either the history or the results. Helpers find the edit box, submit
 * a keyword through the IME search action, and read either the result adapter or the history names
 * from the shown fragment's RecyclerView. The tests cover history order and deletion, hot words,
 * result paging and refresh, following an account, binding a reused row, and the separate
 * subscription list activity. Stored history rows are cleared from FinalDb before each test so
 * that counts start from zero.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModSearchStyle7ResultAdapter;
import com.zenbefen.android.factory.bean.ModSearchStyle7Bean;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.fragment.ModSearchHistoryStyle7Fragment;
import com.zenbefen.android.factory.fragment.ModSearchResultStyle7Fragment;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModSearchStyle7JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ModSearchStyle7BaseUI;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search module (ModSearchStyle7): history and hot words, results, the subscription list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTestBase {
    /**
     * Set by open; every helper below searches this activity's window and fragments.
     */
    private MainActivity activity;

    @Before
    public void clearHistory() {
        // Clears the stored SearchHistoryBean rows, because the history test counts rows in the
        // table.
        Util.getFinalDb().deleteByWhere(SearchHistoryBean.class, null);
    }

    private void open() {
        activity = launch("search");
        // Runs posted work so the first child fragment is attached before shown is called.
        idle();
    }

    private Fragment shown() {
        Fragment host = activity.getSupportFragmentManager().findFragmentByTag("search");
        // The child is looked up on every call, so it is whichever of history or results was
        // swapped in last.
        return host.getChildFragmentManager().findFragmentById(R.id.search7_container);
    }

    private EditText box() {
        // The first EditText in tree order is taken to be the search box.
        return findAll(activity.getWindow().getDecorView(), EditText.class).get(0);
    }

    private void search(String keyword) {
        box().setText(keyword);
        // Submitting through IME_ACTION_SEARCH goes through the box's editor-action handling, as
        // the keyboard's search key would.
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private RecyclerView list() {
        // The first RecyclerView of the shown fragment, so it is the history list or the result
        // list, depending on which is shown.
        return findAll(shown().getView(), RecyclerView.class).get(0);
    }

    private ModSearchStyle7ResultAdapter results() {
        return (ModSearchStyle7ResultAdapter) list().getAdapter();
    }

    private List<String> historyShown() {
        List<String> names = new ArrayList<>();
        for (TextView tv : findAll(list(), TextView.class)) {
            // Only TextViews with id history_name are counted, and only rows that are laid out can
            // be found.
            if (tv.getId() == R.id.history_name) {
                names.add(tv.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void historyThenResultsThenTheSubscriptionList() throws Exception {
        open();
        assertTrue(shown() instanceof ModSearchHistoryStyle7Fragment);

        search("河北");
        assertTrue(shown() instanceof ModSearchResultStyle7Fragment);
        // 25 accounts match: 5 rows and the "more" row, then the one matching news row.
        waitFor(() -> results().getAdapterItemCount() == 6);
        assertEquals(21, results().getItemViewType(1));
        View more = shown().getView().findViewById(R.id.ll_search7_subscribe);
        assertTrue(more.isShown());
        // Scrolling lays out position 6, because findViewByPosition returns only views that are
        // attached.
        list().scrollToPosition(6);
        idle();
        TextView newsTitle = (TextView) list().getLayoutManager().findViewByPosition(6).findViewById(R.id.title_tv);
        Spanned title = (Spanned) newsTitle.getText();
        // The first foreground-colour span marks the hit, and its range must cover exactly the
        // searched word.
        ForegroundColorSpan mark = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("河北", title.subSequence(title.getSpanStart(mark), title.getSpanEnd(mark)).toString());

        // A news row opens by its link (an outlink here).
        list().getLayoutManager().findViewByPosition(6).performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        // The outlink opens as an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, news.getAction());

        more.performClick();
        // next asserts that the started activity is ModSearchSubscribeStyle7Activity and sets it
        // up with the same intent.
        ModSearchSubscribeStyle7Activity all = next(activity, ModSearchSubscribeStyle7Activity.class);
        RecyclerView accounts = findAll(all.getWindow().getDecorView(), RecyclerView.class).get(0);
        ModSearchStyle7ResultAdapter shownAccounts = (ModSearchStyle7ResultAdapter) accounts.getAdapter();
        // The first page of the full account list holds 20 of the 25 accounts.
        waitFor(() -> shownAccounts.getAdapterItemCount() == 20);
        // The next page starts after the 20 accounts shown: all 25 show.
        accounts.scrollBy(0, 100000);
        // waitFor returns once the second page of 5 has been appended.
        waitFor(() -> shownAccounts.getAdapterItemCount() == 25);
    }

    private boolean followedOnTheServer(String keyword) throws Exception {
        // Asks the server directly with a new OkHttpClient, so the check sees the stored follow
        // state and not the button's text.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(base + "/search_subscribe?search_text=" + keyword).build()).execute()) {
            // An is_subscribe of 1 on the first search_subscribe entry means the account is
            // followed.
            return new JSONArray(r.body().string()).getJSONObject(0).getInt("is_subscribe") == 1;
        }
    }

    @Test
    public void anAccountFollowedInSearchIsUnfollowedByTheNextTap() throws Exception {
        open();
        search("雄安");
        // Waits for one account row and for it to be laid out at position 1; until then
        // findViewByPosition below would return null.
        waitFor(() -> results().getSubscribeNum() == 1 && list().getLayoutManager().findViewByPosition(1) != null);
        TextView follow = list().getLayoutManager().findViewByPosition(1).findViewById(R.id.handler_subscribe);
        // The server starts with this account followed.
        assertEquals("已订阅", follow.getText().toString());
        follow.performClick();
        // The label changes only after the server answers, which waitFor gives the looper time to
        // deliver.
        waitFor(() -> "+ 订阅".equals(follow.getText().toString()));
        assertFalse(followedOnTheServer("雄安"));
        // The looper clock moves on one second before the second tap, which must follow the
        // account again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow.performClick();
        waitFor(() -> "已订阅".equals(follow.getText().toString()));
        assertTrue(followedOnTheServer("雄安"));
    }

    @Test
    public void historyKeepsTheFiveNewestOnceEachDeletableAndClearable() throws Exception {
        open();
        // Seven searches with k2 repeated. History keeps each keyword once, the repeat moves it to
        // the front, and only five are shown.
        for (String k : new String[]{"k1", "k2", "k3", "k4", "k5", "k6", "k2"}) {
            search(k);
        }
        // Emptying the box brings the history fragment back.
        box().setText("");
        idle();
        assertTrue(shown() instanceof ModSearchHistoryStyle7Fragment);
        waitFor(() -> historyShown().size() == 5);
        // Newest first: k2, searched last, then k6 down to k3, while k1 is pushed out of the five
        // shown.
        assertEquals(java.util.Arrays.asList("k2", "k6", "k5", "k4", "k3"), historyShown());

        // A tapped row searches its keyword.
        list().getLayoutManager().findViewByPosition(1).performClick();
        idle();
        assertTrue(shown() instanceof ModSearchResultStyle7Fragment);
        // Row 1 held k6, so the box now holds k6, and this search moves k6 to the front of the
        // history.
        assertEquals("k6", box().getText().toString());

        box().setText("");
        idle();
        // History is shown again after the k6 search, with k6 now in row 0.
        waitFor(() -> historyShown().size() == 5);
        // Deleting row 0 removes k6. The six distinct keywords k1 to k6 leave 5 rows in the table,
        // one more than the four others shown.
        list().getLayoutManager().findViewByPosition(0).findViewById(R.id.history_delete).performClick();
        idle();
        assertEquals(5, Util.getFinalDb().findAll(SearchHistoryBean.class, "id desc").size());
        assertFalse(historyShown().contains("k6"));
        // The clear control empties both the table and the list.
        shown().getView().findViewById(R.id.ll_clear_history).performClick();
        idle();
        assertEquals(0, Util.getFinalDb().findAll(SearchHistoryBean.class, "id desc").size());
        assertTrue(historyShown().isEmpty());
    }

    @Test
    public void hotWordsShowWhenConfiguredAndATapSearchesThem() throws Exception {
        open();
        GridView hot = findAll(shown().getView(), GridView.class).get(0);
        // Eight hot words come back from the server while hot words are switched on.
        waitFor(() -> hot.getAdapter().getCount() == 8);
        assertTrue(shown().getView().findViewById(R.id.search7_hot_ll).isShown());
        // Tapping the first cell searches its word and switches to the results.
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        idle();
        assertTrue(shown() instanceof ModSearchResultStyle7Fragment);
        assertEquals("雄安", box().getText().toString());

        // With isShowHot set to 0 in the module data, a newly opened activity hides the hot
        // section and its grid.
        ConfigureUtils.getModuleData("search").put("attrs/isShowHot", "0");
        open();
        assertEquals(View.GONE, shown().getView().findViewById(R.id.search7_hot_ll).getVisibility());
        assertEquals(View.GONE, findAll(shown().getView(), GridView.class).get(0).getVisibility());
    }

    @Test
    public void aRowBoundAgainShowsOnlyItsOwnKeywordAndLiveTag() throws Exception {
        open();
        search("雄安");
        // 20 news rows and 1 account must both be loaded before positions are worked out from
        // getStart.
        waitFor(() -> results().getSearchNum() == 20 && results().getSubscribeNum() == 1);
        // Three hand-built beans: one with empty keywords, and two link rows with live_status 0
        // and 2.
        ArrayList<ModSearchStyle7Bean> beans = ModSearchStyle7JsonUtil.getCommonSearchList(
                "[{\"title\": \"无关键词\", \"keywords\": \"\"}, {\"type\": \"link\", \"live_status\": \"0\"}, {\"type\": \"link\", \"live_status\": \"2\"}]");
        int news = results().getStart() + 1;
        list().scrollToPosition(news);
        idle();
        ModSearchStyle7BaseUI row = (ModSearchStyle7BaseUI) list().findViewHolderForAdapterPosition(news);
        // Binding a bean with empty keywords into a reused holder must hide keywords_tv, whatever
        // the row showed before.
        row.setData(beans.get(0), 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.keywords_tv).getVisibility());

        int live = results().getStart() + 6;
        list().scrollToPosition(live);
        idle();
        ModSearchStyle7BaseUI liveRow = (ModSearchStyle7BaseUI) list().findViewHolderForAdapterPosition(live);
        // The same holder hides the live tag when bound with live_status 0 and shows it with 2, so
        // each bind sets the tag from the new bean.
        liveRow.setData(beans.get(1), live);
        assertEquals(View.GONE, liveRow.itemView.findViewById(R.id.live_status).getVisibility());
        liveRow.setData(beans.get(2), live);
        assertEquals(View.VISIBLE, liveRow.itemView.findViewById(R.id.live_status).getVisibility());
    }

    @Test
    public void newsPageBy20UntilAShortPageAndNoMatchIsEmpty() throws Exception {
        open();
        search("雄安");
        // 1 account and a full page of 20 news rows; paging is on (its footer row follows).
        waitFor(() -> results().getSearchNum() == 20 && results().getSubscribeNum() == 1);
        assertEquals(results().getStart() + 21 + 1, results().getItemCount());
        // The picture count of a tuji row (its child_num).
        list().scrollToPosition(5);
        idle();
        assertEquals("8", ((TextView) list().getLayoutManager().findViewByPosition(5).findViewById(R.id.pic_nums)).getText().toString());

        // Scrolling far past the end asks for the next page.
        list().scrollBy(0, 100000);
        waitFor(() -> results().getSearchNum() == 25);
        // A short page of 5 ends paging: no footer row, and scrolling asks nothing more.
        assertEquals(results().getStart() + 26, results().getItemCount());
        // If paging were still on, scrolling up and back down would request another page; after
        // the sleep the count must still be 25.
        list().scrollBy(0, -500);
        list().scrollBy(0, 100000);
        Thread.sleep(300);
        idle();
        assertEquals(25, results().getSearchNum());

        // A refresh after paging starts over, the account row kept.
        find(shown().getView(), SmartRecyclerViewLayout.class).startRefresh();
        // The refresh drops the 5 extra news rows and loads the first page of 20 again.
        waitFor(() -> results().getSearchNum() == 20 && results().getSubscribeNum() == 1);
        assertEquals(results().getStart() + 21 + 1, results().getItemCount());
        // A page that fails keeps the results shown, and scrolling again loads it.
        server.stop();
        // With the server down the page request fails, and the 20 rows already shown must stay.
        list().scrollBy(0, 100000);
        Thread.sleep(300);
        idle();
        assertEquals(20, results().getSearchNum());
        // The server is restarted on the same port so base still points at it, and the @After
        // stopServer stops this new instance.
        server = ContentServer.start(ContentServer.configuredPort());
        // Scrolling away and back retries the page that failed, bringing the count to 25.
        list().scrollBy(0, -500);
        list().scrollBy(0, 100000);
        waitFor(() -> results().getSearchNum() == 25);
        // An entry that is no object is left out.
        assertEquals(1, ModSearchStyle7JsonUtil.getCommonSearchList("[null, {\"id\": \"1\"}]").size());

        // A keyword with no matches shows lists_empty_text. The null check lets waitFor keep going
        // while the view is not there yet.
        search("没有这个词");
        waitFor(() -> shown().getView() != null && shown().getView().findViewById(
                com.zenbefen.android.factory.R.id.lists_empty_text).isShown());
    }
}
