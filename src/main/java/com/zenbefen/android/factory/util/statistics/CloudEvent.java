package com.zenbefen.android.factory.util.statistics;

/** Event names the content statistics report. */
public enum CloudEvent {
    click, duration
}
