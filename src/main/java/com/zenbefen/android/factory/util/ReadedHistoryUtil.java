package com.zenbefen.android.factory.util;

import java.util.HashSet;
import java.util.Set;

/** Which list items were opened during this run, so their titles can show as read (grey). */
public class ReadedHistoryUtil {
    private final Set<String> readIds = new HashSet<>();

    public boolean isReaded(String id) {
        return readIds.contains(id);
    }

    public void setReaded(String id) {
        readIds.add(id);
    }
}
