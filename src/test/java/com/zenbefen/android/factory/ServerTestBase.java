package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the content server around each test; helpers the screen tests share. */
public abstract class ServerTestBase {
    protected ContentServer server;
    /** The server's address, e.g. http://127.0.0.1:18080. */
    protected String base;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(ContentServer.configuredPort());
        base = "http://127.0.0.1:" + ContentServer.configuredPort();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most about 5 s); one that throws is not met yet. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(Duration.ZERO, condition);
    }

    /** As {@link #waitFor(Callable)}, the looper's clock moving on by {@code tick} each round. */
    protected static void waitFor(Duration tick, Callable<Boolean> condition) throws Exception {
        long step = Math.max(50, tick.toMillis());
        for (long waited = 0; waited < 5000 && !holds(condition); waited += step) {
            if (tick.isZero()) {
                idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(tick);
            }
            Thread.sleep(step);
        }
        idle();
        assertTrue(condition.call());
    }

    private static boolean holds(Callable<Boolean> condition) {
        try {
            return condition.call();
        } catch (Exception e) {   // e.g. a view not laid out yet
            return false;
        }
    }

    /** The launcher hosting the module {@code sign}, with extras given as key/value pairs (null values left out). */
    protected static MainActivity launch(String sign, String... extras) {
        Intent intent = new Intent().putExtra("sign", sign);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] != null) {
                intent.putExtra(extras[i], extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Sets up the Activity that was started last (from {@code from} or any other context); it must be a {@code type}. */
    protected static <T extends Activity> ActivityController<T> follow(ContextWrapper from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected static <T extends Activity> T next(ContextWrapper from, Class<T> type) {
        return follow(from, type).get();
    }

    /** Every view of a type in a tree, in tree order (a parent before its children). */
    protected static <T extends View> List<T> findAll(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(findAll(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    /** The first view of a type in a tree, or null. */
    protected static <T extends View> T find(View v, Class<T> type) {
        List<T> all = findAll(v, type);
        return all.isEmpty() ? null : all.get(0);
    }
}
