/*
 * Checks the information page (module info), which shows two configured modules as the front and
 * back of a flip card. open launches MainActivity on the info module and looks up the fragment by
 * its tag. turnTo flips the card by handing the fragment a bundle with an index, then advancing
 * the main looper one second. One test follows the front module, the back module attached later,
 * and a flip both ways. The other test removes both link attributes from the module config and
 * expects no child fragments at all.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modinformationstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The information page: two configured modules on the two sides of a flip card. */
@RunWith(RobolectricTestRunner.class)
public class InfoFlipTest extends ServerTestBase {
    private static ModInformationStyle2Fragment open() {
        MainActivity activity = launch("info");
        // Idling first lets queued work, such as the fragment transaction, run so the tag lookup
        // finds the fragment.
        idle();
        return (ModInformationStyle2Fragment) activity.getSupportFragmentManager().findFragmentByTag("info");
    }

    private static void turnTo(ModInformationStyle2Fragment info, String index) {
        Bundle tab = new Bundle();
        // Index "0" selects the front side and "1" the back, as the flip test checks.
        tab.putString("index", index);
        info.setDynamicBundle(tab);
        // A full second of looper time lets the delayed work from the flip run before the
        // visibilities are asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsTheFrontModuleAndFlipsToTheBackAndAgain() {
        ModInformationStyle2Fragment info = open();
        View front = info.getView().findViewById(R.id.info_2_layout_front);
        View back = info.getView().findViewById(R.id.info_2_layout_back);
        FragmentManager children = info.getChildFragmentManager();
        // The front container's child fragment is found by the container's tag right after
        // opening; the config links it to ModAppsStyle11Fragment.
        assertTrue(children.findFragmentByTag("info_2_layout_front") instanceof ModAppsStyle11Fragment);
        assertEquals(View.VISIBLE, front.getVisibility());
        // The hidden side is INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, back.getVisibility());

        // The back module is attached a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Once that delay has passed, the back container holds ModStyleListStyle3Fragment, again
        // found by the container's tag.
        assertTrue(children.findFragmentByTag("info_2_layout_back") instanceof ModStyleListStyle3Fragment);

        // A flip swaps which side is VISIBLE; turning back to "0" restores the starting state.
        turnTo(info, "1");
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.INVISIBLE, front.getVisibility());

        turnTo(info, "0");
        assertEquals(View.VISIBLE, front.getVisibility());
        assertEquals(View.INVISIBLE, back.getVisibility());
    }

    @Test
    public void withoutLinksThePageStaysEmpty() {
        // With both link attributes gone before opening, neither side has a module to load.
        ConfigureUtils.getModuleData("info").remove("attrs/frontLink");
        ConfigureUtils.getModuleData("info").remove("attrs/reverseLink");
        ModInformationStyle2Fragment info = open();
        // Waiting past the back module's delay shows that an empty back is not just a late attach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0, ((ViewGroup) info.getView().findViewById(R.id.info_2_layout_front)).getChildCount());
        assertEquals(0, ((ViewGroup) info.getView().findViewById(R.id.info_2_layout_back)).getChildCount());
        // No child fragment is added at all when the links are missing.
        assertTrue(info.getChildFragmentManager().getFragments().isEmpty());
    }
}
