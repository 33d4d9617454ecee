package com.zenbefen.android.factory.util.statistics;

/** Content kinds the content statistics report. */
public enum CloudContentType {
    content
}
