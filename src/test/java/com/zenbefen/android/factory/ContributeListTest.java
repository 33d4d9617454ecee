/*
 * Checks the contribute list page inside MainActivity: tag tabs, rows built by each tab's adapter,
 * and praise being toggled, refused or failing. openList launches the "contribute" module, finds
 * the ContributeStyle6DataList in the fragment tagged "contribute", and waits until the first
 * tab's adapter holds rows. row then builds a row straight from a tab's adapter, so assertions
 * need no scrolling. The detail and edit tests reuse both helpers. The tests rest on the server's
 * fixed data: three rows on the first tab, two on the second, and contribution 106 as the local
 * user's own post.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ContributeStyle6DataList;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/** Contribute list (ModContributeStyle6AllFragment, module "contribute"): tag tabs over pages of contributions. */
@RunWith(RobolectricTestRunner.class)
public class ContributeListTest extends ServerTestBase {
    /** Runs the main looper, its clock moving on, until the condition holds (at most about 5 s). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Delegates with a 100 ms step, as the detail and edit tests do.
        waitFor(Duration.ofMillis(100), condition);
    }

    static ContributeStyle6DataList openList() throws Exception {
        MainActivity activity = launch("contribute");
        // A one-element array lets the lambda store what it found, since a lambda may capture only
        // effectively final locals.
        ContributeStyle6DataList[] list = new ContributeStyle6DataList[1];
        // The && chain short-circuits: the sub view is read only once the list is found, and its
        // adapter only once the sub view exists.
        waitFor(() -> (list[0] = find(activity.getSupportFragmentManager().findFragmentByTag("contribute").getView(), ContributeStyle6DataList.class)) != null
                && list[0].getSubView(0) != null && list[0].getSubView(0).getAdapter().getCount() > 0);
        return list[0];
    }

    static View row(ContributeStyle6DataList list, int page, int position) {
        // A null convertView makes the adapter build a fresh row; the tab's ListView is passed as
        // the parent.
        return list.getSubView(page).getAdapter().getView(position, null, list.getSubView(page).getListView());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void selectTab(ContributeStyle6DataList list, int tab) throws Exception {
        ((ViewGroup) list.getCompColumnBarBase().getChildAt(0)).getChildAt(tab).performClick();
        // The tab is read only once its adapter holds rows.
        waitFor(() -> list.getSubView(tab).getAdapter().getCount() > 0);
    }

    @Test
    public void showsTagTabsAndTheirContributionsAndTogglesPraise() throws Exception {
        ContributeStyle6DataList list = openList();
        ViewGroup tabs = (ViewGroup) list.getCompColumnBarBase().getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("交通出行", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(3, list.getSubView(0).getAdapter().getCount());
        View first = row(list, 0, 0);
        assertEquals("西湖边的风", text(first, R.id.contribute_all_name));
        assertEquals("交通出行", text(first, R.id.contribute_all_tag));
        assertEquals(View.VISIBLE, first.findViewById(R.id.contribute_is_accept_tag).getVisibility());
        assertEquals("文三路与学院路口红绿灯故障，早高峰车辆排起长队", text(first, R.id.contribute_content));
        // Four comments, the same four the detail test pages through for this contribution.
        assertEquals("4", text(first, R.id.contribute_all_commentnum));
        assertEquals("2", text(first, R.id.contribute6_il_tv_praise_num));

        // Praising signs in through the stand-in, then the page reloads with the server's count.
        first.findViewById(R.id.contribute6_il_iv_praise).performClick();
        // The row is rebuilt on each poll because the page reloads, and an old view would keep the
        // old count.
        waitFor(() -> "3".equals(text(row(list, 0, 0), R.id.contribute6_il_tv_praise_num)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The praised count is drawn in #ef4850; a second tap brings it back to 2.
        assertEquals(Color.parseColor("#ef4850"), ((TextView) row(list, 0, 0).findViewById(R.id.contribute6_il_tv_praise_num)).getCurrentTextColor());
        row(list, 0, 0).findViewById(R.id.contribute6_il_iv_praise).performClick();
        waitFor(() -> "2".equals(text(row(list, 0, 0), R.id.contribute6_il_tv_praise_num)));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());

        selectTab(list, 1);
        assertEquals(2, list.getSubView(1).getAdapter().getCount());
    }

    @Test
    public void aRowRecycledFromOneWithoutCommentsShowsItsCommentCount() throws Exception {
        ContributeStyle6DataList list = openList();
        // Row 2 has no comments, so its count view is INVISIBLE.
        View noComments = row(list, 0, 2);
        assertEquals(View.INVISIBLE, noComments.findViewById(R.id.contribute_all_commentnum).getVisibility());
        // Passing that row as convertView makes the adapter reuse it for row 0, so binding must
        // set the count VISIBLE again instead of only ever hiding it.
        View recycled = list.getSubView(0).getAdapter().getView(0, noComments, list.getSubView(0).getListView());
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.contribute_all_commentnum).getVisibility());
        assertEquals("4", text(recycled, R.id.contribute_all_commentnum));
    }

    @Test
    public void namesAnonymousAndNamelessAuthors() throws Exception {
        ContributeStyle6DataList list = openList();
        // No nick or user name: the phone number, masked.
        assertEquals("136****2222", text(row(list, 0, 1), R.id.contribute_all_name));
        selectTab(list, 1);
        // Anonymous: the unknown user, whatever name the post carries.
        assertEquals("匿名用户", text(row(list, 1, 0), R.id.contribute_all_name));
        selectTab(list, 2);
        // Neither name nor phone: the client's label.
        assertEquals("网友", text(row(list, 2, 0), R.id.contribute_all_name));
        // No time: none shown.
        ((ContributeBean) list.getSubView(2).getAdapter().getItem(0)).setUpdate_time("");
        assertEquals("", text(row(list, 2, 0), R.id.contribute_all_time));
    }

    @Test
    public void showsOnePictureLargeAndSeveralInAStrip() throws Exception {
        ContributeStyle6DataList list = openList();
        // Row 0 has one picture: the large layout shows, while the play icon and the strip stay
        // hidden.
        View onePicture = row(list, 0, 0);
        assertEquals(View.VISIBLE, onePicture.findViewById(R.id.contribute_video_layout).getVisibility());
        assertEquals(View.GONE, onePicture.findViewById(R.id.contribute_list_vimg_play).getVisibility());
        assertEquals(View.GONE, onePicture.findViewById(R.id.contribute6_il_ll_image_layout).getVisibility());
        // Row 1 has only a video, shown in the large layout with its play icon.
        View videoOnly = row(list, 0, 1);
        assertEquals(View.VISIBLE, videoOnly.findViewById(R.id.contribute_list_vimg_play).getVisibility());
        View nothing = row(list, 0, 2);
        assertEquals(View.GONE, nothing.findViewById(R.id.contribute_video_layout).getVisibility());
        assertEquals(View.GONE, nothing.findViewById(R.id.contribute6_il_ll_image_layout).getVisibility());

        selectTab(list, 1);
        LinearLayout threePictures = row(list, 1, 0).findViewById(R.id.contribute6_il_ll_image_layout);
        assertEquals(View.VISIBLE, threePictures.getVisibility());
        // Three pictures go into the strip, one child each.
        assertEquals(3, threePictures.getChildCount());
        // A video and two pictures: the video's frame comes first, marked.
        LinearLayout videoAndPictures = row(list, 1, 1).findViewById(R.id.contribute6_il_ll_image_layout);
        assertEquals(3, videoAndPictures.getChildCount());
        // Only the first child of the video-and-pictures row shows the video mark.
        assertEquals(View.VISIBLE, videoAndPictures.getChildAt(0).findViewById(R.id.contribute6_lmc_iv_video_bg).getVisibility());
        assertEquals(View.GONE, videoAndPictures.getChildAt(1).findViewById(R.id.contribute6_lmc_iv_video_bg).getVisibility());
    }

    @Test
    public void refusedOrFailedPraiseChangesNothing() throws Exception {
        ContributeStyle6DataList list = openList();
        // The local user's own post (the third row) is deleted on the server meanwhile: its praise is
        // refused with the server's text, and the page does not reload.
        View own = row(list, 0, 2);
        // The delete goes straight to the server, so the row on screen still shows the post; the
        // response is closed at once.
        new OkHttpClient().newCall(new Request.Builder().url(base + "/contribute_delete?id=106").build()).execute().close();
        own.findViewById(R.id.contribute6_il_iv_praise).performClick();
        // No reload follows a refusal, so the closing progress dialog marks the end of the
        // request.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
        // Still 3 rows, showing the page did not reload.
        assertEquals(3, list.getSubView(0).getAdapter().getCount());

        server.stop();
        server = null;
        row(list, 0, 0).findViewById(R.id.contribute6_il_iv_praise).performClick();
        // With the server stopped, the praise request fails and the error_connection string is
        // toasted.
        waitFor(() -> Util.getString(R.string.error_connection).equals(ShadowToast.getTextOfLatestToast()));
    }
}
