/*
 * Runs the app once under Robolectric and captures what it shows. It reuses a content server
 * already listening on the configured port or starts its own, launches MainActivity with an
 * optional sign extra, then follows one Activity that the first starts. After each launch, settle
 * drives the main looper for about three seconds so replies and posted work land. The visible
 * texts are then printed depth-first, and the window is drawn to a 1080x1920 PNG under target.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.time.Duration;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (Robolectric): launches the launcher Activity (or the module named by -Dsign),
 * follows an Activity it opens, prints the texts on screen and writes a PNG of the window.
 * Run: mvn -q test -Dtest=AppRun [-Dsign=search]   (not part of the test suite: no *Test name)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        int port = ContentServer.configuredPort();
        ContentServer server = null;
        // A successful connect means a server is already listening, and it is left running; only a
        // server started here is stopped at the end.
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            System.out.println("using the running content server on port " + port);
        } catch (Exception notRunning) {
            server = ContentServer.start(port);
        }
        String sign = System.getProperty("sign", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Without -Dsign, the intent carries no extra and the launcher screen opens.
        if (!sign.isEmpty()) {
            intent.putExtra("sign", sign);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        // Only the first Activity started is followed; any it starts in turn is not launched.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
            settle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen: " + activity.getClass().getSimpleName() + (sign.isEmpty() ? "" : " (sign " + sign + ")"));
        printTexts(root);
        // 1080x1920 px matches the configured 360x640 dp at xxhdpi (density 3): 360*3 = 1080 and
        // 640*3 = 1920. The explicit measure and layout give the window that size before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The name is "home" or the sign, e.g. -Dsign=search writes target/screen-search.png.
        File png = new File("target/screen-" + (sign.isEmpty() ? "home" : sign) + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png);
        if (server != null) {
            server.stop();
        }
    }

    private static void settle() throws InterruptedException {
        // There are 30 rounds. Each advances the looper's clock 100 ms and runs due tasks, then
        // sleeps the real thread 100 ms so worker threads can finish and post back: about 3 s in
        // all.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // A final idle runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View v) {
        // A hidden or gone view is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
