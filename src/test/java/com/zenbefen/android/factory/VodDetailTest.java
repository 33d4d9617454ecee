/*
 * Tests the vod detail Activity, opened through a Go2Util link for a programme id, against
 * ServerTestBase's content server. open starts the link from the Application and follow turns that
 * start into a controller. Helpers read the episode count, the title, the shadow of the VideoView
 * inside the player container, and episode rows offset past the header row. Tests cover the first
 * episode playing, switching episodes, the intro panel and share menu, resuming the episode and
 * position last watched per programme, the 16:9 fallback height, and the empty and failure views.
 */
package com.zenbefen.android.factory;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.modvodstyle15.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video detail (module "vod", ModVodStyle15Detail1Activity): a programme's episodes and its player. */
@RunWith(RobolectricTestRunner.class)
public class VodDetailTest extends ServerTestBase {
    /** Opens the module's link for a programme, as another screen does. */
    private static ActivityController<ModVodStyle15Detail1Activity> open(String programmeId) {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", programmeId);
        // The Application context starts the link, since no Activity exists yet; the empty class
        // name leaves the vod sign to choose the detail Activity.
        Go2Util.goTo(app, Go2Util.join("vod", "", params), "", "", null);
        return follow(app, ModVodStyle15Detail1Activity.class);
    }

    private static RecyclerViewLayout list(ModVodStyle15Detail1Activity a) {
        return a.findViewById(R.id.vod15_recycler_view);
    }

    private static int episodes(ModVodStyle15Detail1Activity a) {
        return list(a).getAdapter().getAdapterItemCount();
    }

    private static String title(ModVodStyle15Detail1Activity a) {
        return ((TextView) a.findViewById(R.id.vod15_info_name)).getText().toString();
    }

    private static ShadowVideoView video(ModVodStyle15Detail1Activity a) {
        return shadowOf(find(a.findViewById(R.id.vod15_video_container), VideoView.class));
    }

    /** The episode row at an index of the list (after the header row). */
    private static View row(ModVodStyle15Detail1Activity a, int episode) {
        RecyclerView rv = list(a).getRecyclerview();
        // Adapter position 0 is the header row, so episode n sits at position n + 1.
        return rv.findViewHolderForAdapterPosition(episode + 1).itemView;
    }

    private static int rowBackgroundRes(ModVodStyle15Detail1Activity a, int episode) {
        Drawable bg = row(a, episode).findViewById(R.id.vod15_tv_title).getBackground();
        // getCreatedFromResId tells which drawable resource a row uses; the playing row's differs
        // from vod15_round_background_normal.
        return shadowOf(bg).getCreatedFromResId();
    }

    @Test
    public void moduleStartShowsEpisodesAndPlaysTheFirst() throws Exception {
        ModVodStyle15Detail1Activity a = open("77").get();
        waitFor(() -> episodes(a) == 4);

        assertEquals("第1集 江南水乡", title(a));
        // The first episode plays on its own: its URL ends with id 501 and the video is in the
        // START state.
        assertTrue(video(a).getVideoURIString().endsWith("/vod/sample.mp4?id=501"));
        assertEquals(ShadowVideoView.START, video(a).getCurrentVideoState());
        assertTrue(rowBackgroundRes(a, 0) != R.drawable.vod15_round_background_normal);

        // another episode: it plays, and the highlight moves to it
        row(a, 2).performClick();
        assertEquals("第3集 运河人家", title(a));
        assertTrue(video(a).getVideoURIString().endsWith("?id=503"));
        assertEquals(R.drawable.vod15_round_background_normal, rowBackgroundRes(a, 0));
        // This episode has no introduction, so the fallback string is shown.
        assertEquals(a.getString(R.string.vod_no_relative_introduce), ((TextView) a.findViewById(R.id.vod15_info_text)).getText().toString());
        // its row, recycled for episode 2, plays that one on a tap
        RecyclerView.ViewHolder recycled = list(a).getRecyclerview().findViewHolderForAdapterPosition(3);
        list(a).getRecyclerview().getAdapter().bindViewHolder(recycled, 2);
        recycled.itemView.performClick();
        assertEquals("第2集 茶山四季", title(a));
        list(a).getRecyclerview().getAdapter().bindViewHolder(recycled, 3);
        recycled.itemView.performClick();

        // the title opens the intro panel, its close button hides it
        a.findViewById(R.id.vod15_info_name).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.info_layout).getVisibility());
        a.findViewById(R.id.vod15_info_close_layout).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.info_layout).getVisibility());

        // the share menu opens the share panel for the playing episode
        a.onMenuClick(3, null);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(CompShareStyle9Activity.class.getName(), share.getComponent().getClassName());
        assertEquals("第3集 运河人家", share.getStringExtra("title"));
    }

    @Test
    public void reopeningStartsOnTheEpisodeLastWatched() throws Exception {
        ActivityController<ModVodStyle15Detail1Activity> first = open("77");
        ModVodStyle15Detail1Activity a = first.get();
        waitFor(() -> episodes(a) == 4);
        row(a, 3).performClick();
        // Seeks to 12000 ms, then runs the full lifecycle through destroy, so reopening programme
        // 77 resumes episode 4 at that position.
        find(a.findViewById(R.id.vod15_video_container), VideoView.class).seekTo(12000);
        a.finish();
        first.pause().stop().destroy();

        ModVodStyle15Detail1Activity again = open("77").get();
        waitFor(() -> episodes(again) == 4);
        assertEquals("第4集 古桥新事", title(again));
        assertTrue(video(again).getVideoURIString().endsWith("?id=504"));
        assertEquals(12000, find(again.findViewById(R.id.vod15_video_container), VideoView.class).getCurrentPosition());
        assertTrue(rowBackgroundRes(again, 3) != R.drawable.vod15_round_background_normal);

        // another programme has its own record: it starts on its first episode
        ModVodStyle15Detail1Activity other = open("78").get();
        waitFor(() -> episodes(other) == 2);
        assertEquals("第1集 一碗面", title(other));
        // an episode without ratio sizes plays at 16:9
        int width = Variable.WIDTH;
        // With no ratio sizes, the player height is WIDTH * 9 / 16 in integer arithmetic; a width
        // of 1080 gives 9720 / 16 = 607.
        assertEquals(width * 9 / 16, find(other.findViewById(R.id.vod15_video_container), VideoPlayerBase.class).getLayoutParams().height);
    }

    @Test
    public void emptyAndFailedRepliesShowTheirViews() throws Exception {
        // Programme 79 returns no episodes: the empty text shows, the list is empty and no video
        // URI is set.
        ModVodStyle15Detail1Activity empty = open("79").get();
        waitFor(() -> view(empty, com.zenbefen.android.factory.R.id.lists_empty_text).isShown());
        assertEquals(0, episodes(empty));
        assertNull(video(empty).getVideoURIString());

        // no server: the failure view
        server.stop();
        server = null;
        ModVodStyle15Detail1Activity failed = open("78").get();
        View failure = view(failed, com.zenbefen.android.factory.R.id.lists_failure_text);
        waitFor(failure::isShown);
        assertEquals(0, episodes(failed));
    }

    private static View view(ModVodStyle15Detail1Activity activity, int id) {
        return activity.findViewById(id);
    }
}
