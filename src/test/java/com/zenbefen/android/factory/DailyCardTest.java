/*
 * Tests the daily card stack, built directly by Robolectric with the "sign" extra "mix12", which
 * selects the module whose configuration holds the list api. The action bar title shows the
 * position as "(n/total)" and is found by scanning text views for its prefix. The top card is the
 * last child of the stack's RecyclerView. A simulated left drag advances the stack, and so does
 * posting "finsh_state" under "ReadNewsService"; after the fourth card the counter wraps back to
 * 1/4. One test rewrites the module's api in the configuration map and restores it in finally.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.library.EventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The daily card stack (ModMixListStyle12CardActivity, reached as "mix12/ModMixListStyle12Card"). */
@RunWith(RobolectricTestRunner.class)
public class DailyCardTest extends ServerTestBase {
    /** Runs the main looper, its clock moving on, until the condition holds (at most about 5 s). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls in 50 ms steps, half the step the contribute tests use.
        waitFor(Duration.ofMillis(50), condition);
    }

    private static ModMixListStyle12CardActivity open() {
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(ModMixListStyle12CardActivity.class,
                new Intent().putExtra("sign", "mix12")).setup().get();
    }

    /** The action bar title (the one text that starts with the daily pages' name). */
    private static String title(ModMixListStyle12CardActivity a) {
        for (TextView tv : findAll(a.getWindow().getDecorView(), TextView.class)) {
            // Only the start is matched because the counter part changes with the position or is
            // absent.
            if (tv.getText().toString().startsWith("每日早报")) {
                return tv.getText().toString();
            }
        }
        return null;
    }

    /** The card drawn on top (the last child the stack added). */
    private static String topCard(ModMixListStyle12CardActivity a) {
        RecyclerView rv = a.findViewById(com.zenbefen.android.factory.modmixliststyle13.R.id.recycler_layout);
        // The stack adds the top card last; an empty stack gives a null child here.
        View top = rv.getChildAt(rv.getChildCount() - 1);
        return ((TextView) top.findViewById(com.zenbefen.android.factory.modmixliststyle13.R.id.title_tv)).getText().toString();
    }

    /** Drags the top card from the middle of the stack to its left edge and lets go. */
    private static void swipeLeft(RecyclerView rv) {
        long t = SystemClock.uptimeMillis();
        // Ten moves of a tenth of the width take x from the center to x minus the width, e.g.
        // width 480 runs from 240 to -240, past the left edge.
        float y = rv.getHeight() / 2f, x = rv.getWidth() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * rv.getWidth() / 10f, y, 0));
        }
        // Moves are 10 ms apart, and the release comes at 120 ms.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - rv.getWidth(), y, 0));
        // A full second of looper time lets the work posted by the release run before the title is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsTheDaysCardsAndASwipeBringsTheNextOne() throws Exception {
        ModMixListStyle12CardActivity activity = open();
        waitFor(() -> "每日早报(1/4)".equals(title(activity)));
        assertEquals("早报｜全市春季植树活动启动", topCard(activity));

        swipeLeft(activity.findViewById(com.zenbefen.android.factory.modmixliststyle13.R.id.recycler_layout));
        waitFor(() -> "每日早报(2/4)".equals(title(activity)));
        assertEquals("早报｜地铁新线开通试运营", topCard(activity));

        // the share menu opens the share panel for the daily column
        View share = ((ViewGroup) ((com.zenbefen.android.factory.actionbar.HogeActionBar)
                activity.findViewById(R.id.framework_actionbar)).getRightLayout()).getChildAt(0);
        share.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only the started intent is inspected; the share panel is not built.
        assertEquals(CompShareStyle9Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("每日早报", started.getStringExtra("title"));
    }

    @Test
    public void finishedReadingMovesOnAndTheCounterWrapsAfterTheLastCard() throws Exception {
        ModMixListStyle12CardActivity activity = open();
        waitFor(() -> "每日早报(1/4)".equals(title(activity)));
        // Four events from position 1 pass 2, 3 and 4, then wrap to 1, bringing the first card
        // back on top.
        for (String expected : new String[]{"(2/4)", "(3/4)", "(4/4)", "(1/4)"}) {
            EventUtil.getInstance().post("ReadNewsService", "finsh_state", null);
            waitFor(() -> ("每日早报" + expected).equals(title(activity)));
        }
        assertEquals("早报｜全市春季植树活动启动", topCard(activity));
    }

    @Test
    public void anEmptyDayShowsTheEmptyView() throws Exception {
        // the day's list asked for with count=0: the server answers an empty list
        Map<String, String> module = ConfigureUtils.getModuleData("mix12");
        String api = module.get("api");
        // count=0 goes right after the "?", and the rest of the query is kept.
        module.put("api", api.replace("get_day_content_list?", "get_day_content_list?count=0"));
        try {
            ModMixListStyle12CardActivity activity = open();
            View empty = activity.findViewById(com.zenbefen.android.factory.modmixliststyle13.R.id.empty_layout);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(com.zenbefen.android.factory.modmixliststyle13.R.id.request_layout).getVisibility());
            // With no cards, the title carries no counter.
            assertEquals("每日早报", title(activity));
            // nothing to play
            activity.findViewById(com.zenbefen.android.factory.modmixliststyle13.R.id.play_bg).performClick();
        } finally {
            module.put("api", api);
        }
    }
}
