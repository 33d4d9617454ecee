package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the lists show them. */
public class DataConvertUtil {

    /** Formats a time in milliseconds with {@code pattern}, e.g. "yy/M/d". */
    public static String getRefrshTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Formats a time given as text in seconds (as the server sends {@code update_time}), e.g.
     * "1500000000" with "yyyy/MM/dd" gives "2017/07/14". Text that is not a number is returned
     * unchanged; missing text gives "".
     */
    public static String getRefrshTime(String seconds, String pattern) {
        if (seconds == null || seconds.trim().isEmpty()) {
            return "";
        }
        try {
            return getRefrshTime(Long.parseLong(seconds.trim()) * 1000L, pattern);
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
