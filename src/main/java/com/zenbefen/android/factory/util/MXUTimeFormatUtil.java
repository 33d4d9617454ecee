package com.zenbefen.android.factory.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Publish times as the lists show them: how long ago, or the date for older items. */
public class MXUTimeFormatUtil {

    /**
     * {@code publishTime} is a Unix time in seconds (or milliseconds, 13 digits) or text
     * "yyyy-MM-dd HH:mm[:ss]". Under a minute ago (or in the future) gives "刚刚", under an hour
     * "N分钟前", under a day "N小时前", earlier this year "MM-dd", before that "yyyy-MM-dd".
     * Text that cannot be read is returned unchanged.
     */
    public static String getChangeChengTime(String publishTime) {
        Long millis = toMillis(publishTime);
        if (millis == null) {
            return publishTime;
        }
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        String pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static Long toMillis(String time) {
        if (time == null) {
            return null;
        }
        String t = time.trim();
        if (t.matches("\\d{1,13}")) {
            long value = Long.parseLong(t);
            return t.length() >= 13 ? value : value * 1000L;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(t).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
