package com.zenbefen.android.util;

/** Config text to values: flags are "1"/"0" (or "true"/"false"), numbers are decimal text. */
public class ConvertUtils {

    /** "1" or "true" is true; anything else, missing included, is false. */
    public static boolean toBoolean(String value) {
        return toBoolean(value, false);
    }

    /** "1"/"true" is true, "0"/"false" is false, anything else (missing included) is {@code fallback}. */
    public static boolean toBoolean(String value, boolean fallback) {
        if (value == null) {
            return fallback;
        }
        String v = value.trim();
        if ("1".equals(v) || "true".equalsIgnoreCase(v)) {
            return true;
        }
        if ("0".equals(v) || "false".equalsIgnoreCase(v)) {
            return false;
        }
        return fallback;
    }

    /** The number, or 0 when missing or not a number. */
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /** The number, or {@code def} when missing or not a number. */
    public static int toInt(String value, int def) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
