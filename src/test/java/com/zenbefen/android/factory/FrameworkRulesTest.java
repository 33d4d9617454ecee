/*
 * Checks, under Robolectric, four small rules the screens depend on. Bus posts must reach a page
 * only when both sign and action match. Publish times must read as relative text and then as
 * dates. An update time given as milliseconds or as seconds text must format to the same day.
 * Config strings must convert to booleans and ints, with fallbacks. The event test uses the shared
 * EventUtil instance, so it unregisters its page again before it ends.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Rules the screens rest on: which events a page acts on, and how times and config values read. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    /** Acts like a module page: reacts only to its own sign and action. */
    public static class Page {
        /**
         * Holds the object of every event that passed the filter, so the test can compare what
         * arrived and in what order.
         */
        final List<Object> played = new ArrayList<>();

        public void onEventMainThread(EventBean event) {
            // Both sign and action must match; a post that differs in either one is ignored here.
            if (EventUtil.isEvent(event, "mix12", "video_play_action")) {
                played.add(event.object);
            }
        }
    }

    @Test
    public void eventsReachAPageOnlyUnderItsSignAndAction() {
        Page page = new Page();
        EventUtil bus = EventUtil.getInstance();
        // Pages such as the contribute editor unregister without ever registering.
        bus.unregister(page);
        // Registering twice must still deliver each post once: the assertion below expects a
        // single 2, not two of them.
        bus.register(page);
        bus.register(page);
        // Only the first of these four posts has sign mix12 and action video_play_action; the
        // others differ in sign or action, so played ends as [2].
        bus.post("mix12", "video_play_action", 2);
        bus.post("stylelist", "video_play_action", 1);
        bus.post("mix12", "refrshList", "success");
        bus.post("sign", "video_play_action", 3);
        assertEquals(List.of(2), page.played);

        // Once unregistered, even a matching post must not reach the page, so played stays at size
        // 1.
        bus.unregister(page);
        bus.post("mix12", "video_play_action", 1);
        assertEquals(1, page.played.size());
        // A null event is rejected with false rather than throwing.
        assertFalse(EventUtil.isEvent(null, "mix12", "video_play_action"));
    }

    @Test
    public void publishTimesReadAsHowLongAgoThenAsDates() {
        long now = System.currentTimeMillis();
        // Twenty seconds before now, passed as seconds text, reads as the just-now label.
        assertEquals("刚刚", MXUTimeFormatUtil.getChangeChengTime(String.valueOf(now / 1000 - 20)));
        // 310 seconds before now reads as 5 minutes.
        assertEquals("5分钟前", MXUTimeFormatUtil.getChangeChengTime(String.valueOf(now / 1000 - 5 * 60 - 10)));
        // This value is in milliseconds, 3 hours and 1 second before now, so the util must tell
        // the units apart; it still reads as 3 hours.
        assertEquals("3小时前", MXUTimeFormatUtil.getChangeChengTime(String.valueOf(now - 3 * 3600 * 1000L - 1000)));
        // About 800 days ago, given as a formatted date-time string; the result must be only its
        // first 10 characters, the yyyy-MM-dd part.
        String longAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now - 800L * 24 * 3600 * 1000));
        assertEquals(longAgo.substring(0, 10), MXUTimeFormatUtil.getChangeChengTime(longAgo));
        // Text that is not a time passes through unchanged.
        assertEquals("昨天", MXUTimeFormatUtil.getChangeChengTime("昨天"));
    }

    @Test
    public void updateTimeInSecondsGivesTheSameDayInBothForms() {
        // 2017-07-14 12:00 UTC: the list passes milliseconds, the detail page the seconds text.
        assertEquals("17/7/14", DataConvertUtil.getRefrshTime(1500033600L * 1000, "yy/M/d"));
        // Seconds given as text are scaled to the same instant as the milliseconds long above, so
        // both patterns name the same day.
        assertEquals("2017/07/14", DataConvertUtil.getRefrshTime("1500033600", "yyyy/MM/dd"));
        // Null text yields an empty string; non-numeric text on the next line comes back as it is.
        assertEquals("", DataConvertUtil.getRefrshTime((String) null, "yyyy/MM/dd"));
        assertEquals("soon", DataConvertUtil.getRefrshTime("soon", "yyyy/MM/dd"));
    }

    @Test
    public void configFlagsAndNumbersFallBackWhenMissingOrMalformed() {
        // "1" is true and "0" false, and null falls back to false. The two-argument form uses its
        // default for an empty string but still reads "0" as false.
        assertTrue(ConvertUtils.toBoolean("1"));
        assertFalse(ConvertUtils.toBoolean("0"));
        assertFalse(ConvertUtils.toBoolean(null));
        assertTrue(ConvertUtils.toBoolean("", true));
        assertFalse(ConvertUtils.toBoolean("0", true));
        // Leading spaces are trimmed before parsing, and null gives 0. Text that is not a whole
        // int, such as "4:3", returns the given default 4.
        assertEquals(12, ConvertUtils.toInt(" 12"));
        assertEquals(0, ConvertUtils.toInt(null));
        assertEquals(4, ConvertUtils.toInt("4:3", 4));
    }
}
