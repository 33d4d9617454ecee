/*
 * Holds two process-wide executors: a cached pool that grows for short one-off jobs, such as image
 * downloads, and a two-thread scheduled pool for delayed jobs.
 */
package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Shared worker threads. */
public class ThreadPoolUtil {

    private static final ExecutorService cached = Executors.newCachedThreadPool();
    /**
     * With two threads, at most two delayed jobs run at once; later ones wait even after their
     * delay has passed.
     */
    private static final ScheduledExecutorService scheduled = Executors.newScheduledThreadPool(2);

    /** Runs {@code runnable} on a worker thread after {@code delayMs}. */
    public static void executeScheduledThread(Runnable runnable, long delayMs) {
        scheduled.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }

    public static void executeCachedThread(Runnable runnable) {
        cached.execute(runnable);
    }
}
