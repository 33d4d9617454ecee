/*
 * Drives the contribution detail screen and its report form under Robolectric, against the test
 * server held by ServerTestBase. A detail screen is opened either by tapping a list row or by
 * routing a "contribute/ModContributeStyle6Detail" link with an id through Go2Util and following
 * the activity it starts. Opening waits until the screen either finishes or shows its main root.
 * The share panel is reached from the detail's more button, and its actions are found by label
 * text, with the click going to the label's parent. Server state carries on within a test: a
 * stored report refuses a second one, and a deleted contribution later answers NO_CONTENT.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ContributeStyle6DataList;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.library.EventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.zenbefen.android.factory.ContributeListTest.openList;
import static com.zenbefen.android.factory.ContributeListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Contribution detail (ModContributeStyle6DetailActivity) and its report screen (ModContribute6ReportActivity). */
@RunWith(RobolectricTestRunner.class)
public class ContributeDetailTest extends ServerTestBase {
    /** As on the list: the looper's clock moves on while waiting. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Delegates with a 100 ms step, the same value the list and edit tests pass.
        waitFor(Duration.ofMillis(100), condition);
    }

    private static ModContributeStyle6DetailActivity openDetail(String id) throws Exception {
        // Callers that never drive the lifecycle get just the activity; openDetailController keeps
        // the controller for those that must pause, stop and destroy it.
        return openDetailController(id).get();
    }

    private static ActivityController<ModContributeStyle6DetailActivity> openDetailController(String id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The id travels as the single parameter of the joined link; the empty strings and the
        // null are passed as they stand.
        Go2Util.goTo(app, Go2Util.join("contribute", "ModContributeStyle6Detail", Collections.singletonMap("id", id)), "", "", null);
        // follow picks up the activity that goTo started from the application context, wrapped in
        // a controller.
        ActivityController<ModContributeStyle6DetailActivity> controller = follow(app, ModContributeStyle6DetailActivity.class);
        ModContributeStyle6DetailActivity detail = controller.get();
        // Either outcome ends the wait: an unknown id makes the screen finish without showing
        // root_main, as the 999 case checks, so waiting on visibility alone would time out.
        waitFor(() -> detail.isFinishing() || detail.findViewById(R.id.root_main).getVisibility() == View.VISIBLE);
        return controller;
    }

    /**
     * Returns the first TextView in findAll's order whose text equals the given text exactly, or
     * null when none does; callers use null as absent, e.g. no delete action for another's post.
     */
    static View withText(View v, String text) {
        for (TextView tv : findAll(v, TextView.class)) {
            if (text.contentEquals(tv.getText())) {
                return tv;
            }
        }
        return null;
    }

    /**
     * Casts without checking, so an id that is not a TextView throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rowTapOpensTheDetailWithItsFirstThreeComments() throws Exception {
        ContributeStyle6DataList list = openList();
        row(list, 0, 0).performClick();
        ModContributeStyle6DetailActivity detail = next((Activity) list.getContext(), ModContributeStyle6DetailActivity.class);
        // The comments sit in the first RecyclerViewLayout under the decor view; waiting on its
        // adapter count ensures loading has reached the comments before any header field is read.
        RecyclerViewLayout commentList = find(detail.getWindow().getDecorView(), RecyclerViewLayout.class);
        BaseSimpleRecycleAdapter comments = commentList.getAdapter();
        waitFor(() -> comments.getAdapterItemCount() > 0);
        assertEquals("西湖边的风", text(detail, R.id.contribute_detail_name));
        assertEquals("交通出行", text(detail, R.id.contribute_detail_tag));
        assertEquals("文三路学院路口", text(detail, R.id.contribute_detail_location));
        assertEquals("2024/06/20", text(detail, R.id.contribute_detail_time));
        assertTrue(text(detail, R.id.contribute_detail_content).startsWith("今天早上七点半开始"));
        // One child in the picture header, matching the single large picture the list shows for
        // this same first row.
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.contribute_header_pic_layout)).getChildCount());
        assertEquals("2人觉得很赞", text(detail, R.id.contribute6_dhl_tv_praise_num));
        // The server has four comments; the detail shows three.
        assertEquals(3, comments.getAdapterItemCount());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_header_no_comments_view).getVisibility());

        // Loading more brings the fourth comment, not the first three again.
        detail.onLoadMore(commentList, false);
        waitFor(() -> comments.getAdapterItemCount() > 3);
        assertEquals(4, comments.getAdapterItemCount());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_header_no_comments_view).getVisibility());
    }

    @Test
    public void reportFromTheSharePanelListsReasonsAndIsStored() throws Exception {
        ModContributeStyle6DetailActivity detail = openDetail("102");
        // sharePanel taps the more icon and returns the share activity it starts.
        Activity panel = sharePanel(detail);
        ((View) withText(panel.getWindow().getDecorView(), "举报").getParent()).performClick();
        ModContribute6ReportActivity form = next(detail, ModContribute6ReportActivity.class);
        RadioGroup left = form.findViewById(R.id.radiogroup1);
        RadioGroup right = form.findViewById(R.id.radiogroup2);
        // The reasons are split across two radio groups; all five must have arrived from the
        // server before the form is touched.
        waitFor(() -> left.getChildCount() + right.getChildCount() == 5);

        // Submitting with nothing checked only shows the prompt toast and leaves the form open.
        form.findViewById(R.id.submmit).performClick();
        waitFor(() -> "请选择举报类型".equals(ShadowToast.getTextOfLatestToast()));
        right.getChildAt(0).performClick();
        ((TextView) form.findViewById(R.id.reason)).setText("图片与实际不符");
        form.findViewById(R.id.submmit).performClick();
        waitFor(form::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());

        // The report is stored: a second one of the same contribution is refused.
        ModContribute6ReportActivity again = Robolectric.buildActivity(ModContribute6ReportActivity.class, form.getIntent()).setup().get();
        RadioGroup againLeft = again.findViewById(R.id.radiogroup1);
        waitFor(() -> againLeft.getChildCount() > 0);
        againLeft.getChildAt(0).performClick();
        again.findViewById(R.id.submmit).performClick();
        waitFor(() -> "您已举报过该内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // A single reason stands checked on the left (the server, stopped, sends no other).
        server.stop();
        server = null;
        ModContribute6ReportActivity single = Robolectric.buildActivity(ModContribute6ReportActivity.class, form.getIntent()).setup().get();
        single.setColumn2View("[{\"reason_id\": \"1\", \"reason\": \"虚假信息\"}]");
        // Checked id 0 means the lone button was checked; RadioGroup reports -1 when nothing is
        // checked.
        assertEquals(0, ((RadioGroup) single.findViewById(R.id.radiogroup1)).getCheckedRadioButtonId());
    }

    private static Activity sharePanel(ModContributeStyle6DetailActivity detail) {
        detail.findViewById(R.id.contribute6_dbl_iv_more).performClick();
        return next(detail, CompShareStyle9Activity.class);
    }

    @Test
    public void theSharePanelDeletesOnlyTheAuthorsOwnAndClosesOnAnUnknownId() throws Exception {
        // The user logs in first; 101 belongs to someone else, while 106 is the local user's own
        // post.
        LoginUtil.getInstance(RuntimeEnvironment.getApplication()).goLogin("contribute", null);
        ActivityController<ModContributeStyle6DetailActivity> others = openDetailController("101");
        assertNull(withText(sharePanel(others.get()).getWindow().getDecorView(), "删除"));
        // The server refuses to delete another's contribution.
        EventUtil.getInstance().post("contribute", "contribute6_delete", null);
        waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(others.get().isFinishing());
        others.pause().stop().destroy();

        ModContributeStyle6DetailActivity own = openDetail("106");
        Activity panel = sharePanel(own);
        ((View) withText(panel.getWindow().getDecorView(), "删除").getParent()).performClick();
        // The panel closes at once on the tap; the detail itself finishes only after the server's
        // reply, hence the wait.
        assertTrue(panel.isFinishing());
        waitFor(own::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server is asked directly over HTTP, outside the app, whether 106 still exists; base
        // is its root URL, and try-with-resources closes the response.
        try (Response gone = new OkHttpClient().newCall(new Request.Builder().url(base + "/contribute_detail?id=106").build()).execute()) {
            assertTrue(gone.body().string().contains("NO_CONTENT"));
        }

        // openDetail returns once the screen is finishing, which here happens before anything is
        // shown.
        ModContributeStyle6DetailActivity unknown = openDetail("999");
        assertTrue(unknown.isFinishing());
        assertEquals("详情不存在", ShadowToast.getTextOfLatestToast());
    }
}
