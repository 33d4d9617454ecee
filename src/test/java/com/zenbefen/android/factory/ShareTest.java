/*
 * Tests a share panel Activity and two news-detail bottom bars under Robolectric. The panel tests
 * open the panel in one of two ways: from the contribute detail screen, which loads from a local
 * ContentServer, or through Go2Util.goShareActivity with a Bundle. They then read the item labels
 * in the platform row and the function row. The bar tests build each bar on a bare Activity,
 * attach a listener that records calls, and check which slots are visible, the comment count text
 * and the order of callbacks. The class does not extend ServerTestBase, but it uses that class's
 * static idle and next helpers.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.view.NewsDetailBottomNewStyle11;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

import static com.zenbefen.android.factory.ServerTestBase.idle;
import static com.zenbefen.android.factory.ServerTestBase.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share panel (style 9) and the news-detail bottom bars. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /** The names of a row's items, in order. */
    private static List<String> labels(ViewGroup row) {
        // Each row item is a ViewGroup whose child at index 1 is its label TextView, so an item
        // laid out differently would fail the cast. The labels are collected in child order, so
        // assertions compare both content and order.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.add(((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return out;
    }

    private static ViewGroup funcRow(Activity panel) {
        // The function items sit inside the first child of share_func_view, not directly in it.
        return (ViewGroup) ((ViewGroup) panel.findViewById(R.id.share_func_view)).getChildAt(0);
    }

    private static CompShareStyle9Activity openPanel(Activity from, Bundle bundle) {
        // next is given the starting Activity and the panel class and returns a panel instance, so
        // each call yields a new panel built from the same bundle.
        Go2Util.goShareActivity(from, "contribute", bundle, null);
        return next(from, CompShareStyle9Activity.class);
    }

    @Test
    public void detailScreenOpensThePanelWithItsReportItem() throws Exception {
        // The detail screen loads its data from this server; stopping it in finally frees the port
        // even when an assertion fails.
        ContentServer server = ContentServer.start(ContentServer.configuredPort());
        try {
            Intent open = new Intent().putExtra("sign", "contribute").putExtra("id", "101");
            Activity detail = Robolectric.buildActivity(ModContributeStyle6DetailActivity.class, open).setup().get();
            View more = detail.findViewById(com.zenbefen.android.factory.modcontributestyle6.R.id.contribute6_dbl_iv_more);
            Intent share = null;
            // Polls for up to 50 rounds of 100 ms, about five seconds, because a click on "more"
            // starts nothing until the detail's asynchronous load has finished. Each round runs
            // pending main-thread work with idle, clicks again and checks for a started Activity,
            // and the loop stops at the first one.
            for (int i = 0; i < 50 && share == null; i++) {
                Thread.sleep(100);
                idle();
                more.performClick();
                share = shadowOf(detail).getNextStartedActivity();
            }
            assertNotNull(share);
            assertEquals(CompShareStyle9Activity.class.getName(), share.getComponent().getClassName());
            // Building the panel from the captured Intent gives it exactly the extras the detail
            // screen supplied.
            Activity panel = Robolectric.buildActivity(CompShareStyle9Activity.class, share).setup().get();
            assertEquals(Arrays.asList("微信", "朋友圈", "QQ", "微博"), labels((ViewGroup) panel.findViewById(R.id.share_view)));
            // With the detail screen's extras, the function row holds only the single report
            // entry.
            assertEquals(Arrays.asList("举报"), labels(funcRow(panel)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void functionsFollowTheBundleAndCarryOut() {
        // MainActivity only serves as the Activity that starts the panel.
        Activity from = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle bundle = new Bundle();
        // These two flags decide which function items appear; with both set, copy-link comes first
        // and collection second, which is why the later clicks use indexes 0 and 1.
        bundle.putBoolean("showCopyLink", true);
        bundle.putBoolean("showCollection", true);
        bundle.putString("id", "101");
        bundle.putString("title", "红绿灯故障");
        bundle.putString("content", "早高峰车辆排起长队");
        bundle.putString("content_url", "http://127.0.0.1/pages/contribute?id=101");

        CompShareStyle9Activity panel = openPanel(from, bundle);
        assertEquals(Arrays.asList("复制链接", "收藏"), labels(funcRow(panel)));
        // Tapping copy-link puts content_url on the clipboard and finishes the panel.
        funcRow(panel).getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) panel.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/pages/contribute?id=101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(panel.isFinishing());

        // Collect, and the panel opened again offers to take it out; then out again.
        funcRow(openPanel(from, bundle)).getChildAt(1).performClick();
        panel = openPanel(from, bundle);
        assertEquals("取消收藏", labels(funcRow(panel)).get(1));
        funcRow(panel).getChildAt(1).performClick();
        assertEquals("收藏", labels(funcRow(openPanel(from, bundle))).get(1));

        // A platform sends the title, text and link.
        panel = openPanel(from, bundle);
        ((ViewGroup) panel.findViewById(R.id.share_view)).getChildAt(0).performClick();
        // A platform tap starts a chooser whose EXTRA_INTENT is the ACTION_SEND Intent. That
        // Intent carries the title as its subject and text that ends with content_url.
        Intent chooser = shadowOf(panel).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("红绿灯故障", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://127.0.0.1/pages/contribute?id=101"));
        assertTrue(panel.isFinishing());

        // Cancel and a tap outside close the panel.
        panel = openPanel(from, bundle);
        // Both the cancel text and a tap on the root layout around the panel finish it.
        panel.findViewById(R.id.share_cancel_tv).performClick();
        assertTrue(panel.isFinishing());
        panel = openPanel(from, bundle);
        panel.findViewById(R.id.share_root_layout).performClick();
        assertTrue(panel.isFinishing());
    }

    /** Records which listener calls a bar makes. */
    private static class Calls implements MixBottomLayoutListener {
        /**
         * Each callback appends one name, so the list shows both which methods a bar called and
         * their order.
         */
        final List<String> calls = new ArrayList<>();

        public void onCommentAction() {
            calls.add("comment");
        }

        public void goCommentList() {
            calls.add("list");
        }

        public void onShareAction() {
            calls.add("share");
        }

        public void onFaverAction() {
            calls.add("favour");
        }

        public void onSupportAction() {
            calls.add("support");
        }
    }

    @Test
    public void configurableBarShowsTheConfiguredSlotsAndCapsTheCount() {
        // Set before the bar is built and wired, so the bar sees this value when it lays out its
        // slots; "4,1" leaves slots 1 and 4 visible and slots 2 and 3 gone, as the shown array
        // below expects.
        ConfigureUtils.config_map.put("attrs/news11BottomButtons", "4,1");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        NewsDetailBottomNewStyle11 bar = new NewsDetailBottomNewStyle11(screen);
        Calls calls = new Calls();
        bar.setCallBackListener(calls);
        int[] slots = {com.zenbefen.android.factory.compnewsdetailstyle11.R.id.rl_style1,
                com.zenbefen.android.factory.compnewsdetailstyle11.R.id.rl_style2,
                com.zenbefen.android.factory.compnewsdetailstyle11.R.id.rl_style3,
                com.zenbefen.android.factory.compnewsdetailstyle11.R.id.rl_style4};
        int[] shown = {View.VISIBLE, View.GONE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i], bar.findViewById(slots[i]).getVisibility());
        }
        // Under this configuration the bar exposes no favour view.
        assertNull(bar.getFavor());

        TextView count = bar.findViewById(com.zenbefen.android.factory.compnewsdetailstyle11.R.id.tv_style1);
        // A count above 99 is capped: "150" is shown as "99+", while "99" is shown unchanged.
        bar.setCommentNum("150");
        assertEquals("99+", count.getText().toString());
        bar.setCommentNum("99");
        assertEquals("99", count.getText().toString());

        // Slot 4 leads to onShareAction, slot 1 to goCommentList and the comment-create layout to
        // onCommentAction. The expected list of exactly three entries shows that each tap made one
        // call.
        bar.findViewById(slots[3]).performClick();
        bar.findViewById(slots[0]).performClick();
        bar.findViewById(com.zenbefen.android.factory.compnewsdetailstyle11.R.id.comment_create_layout).performClick();
        assertEquals(Arrays.asList("share", "list", "comment"), calls.calls);
    }

    @Test
    public void fixedBarShowsTheRawCountAndPassesEachTap() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        NewsDetailBottomStyle11 bar = new NewsDetailBottomStyle11(screen);
        Calls calls = new Calls();
        bar.setCallBackListener(calls);
        TextView count = bar.findViewById(com.zenbefen.android.factory.compnewsdetailstyle11.R.id.comment_num);
        // The count view stays hidden until a number is set; this bar then shows the raw "150"
        // with no cap.
        assertEquals(View.GONE, count.getVisibility());
        bar.setCommentNum("150");
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("150", count.getText().toString());

        int[] taps = {com.zenbefen.android.factory.compnewsdetailstyle11.R.id.comment_create_layout,
                com.zenbefen.android.factory.compnewsdetailstyle11.R.id.comment_list_layout,
                com.zenbefen.android.factory.compnewsdetailstyle11.R.id.share_img,
                com.zenbefen.android.factory.compnewsdetailstyle11.R.id.collect_img};
        // The four taps map one-to-one, in order, to the comment, list, share and favour
        // callbacks.
        for (int id : taps) {
            bar.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList("comment", "list", "share", "favour"), calls.calls);
        // Unlike the configurable bar, this bar returns its collect image as the favour view.
        assertSame(bar.findViewById(com.zenbefen.android.factory.compnewsdetailstyle11.R.id.collect_img), bar.getFavor());
    }
}
