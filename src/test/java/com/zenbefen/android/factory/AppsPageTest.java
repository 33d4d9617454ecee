/*
 * Checks the home apps page against the content server, using the server field and the waitFor,
 * idle and find helpers it inherits. One test waits for a header plus three groups, checks the
 * weather text, and clicks apps to see which start a module Activity and which only toast. Another
 * stops the server and checks that a second launch still shows the stored list with a
 * connection-error toast. The third changes the city through the event bus and checks that missing
 * weather values print as "==".
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.modappsstyle11.R;
import com.zenbefen.android.library.EventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home module: the apps page with its weather header and app groups (ModAppsStyle11). */
@RunWith(RobolectricTestRunner.class)
public class AppsPageTest extends ServerTestBase {
    /**
     * The id must name a TextView under root; a missing id throws.
     */
    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static RecyclerView list(MainActivity activity) {
        // The list is looked up inside the view of the fragment tagged "apps".
        View page = activity.getSupportFragmentManager().findFragmentByTag("apps").getView();
        return find(page, RecyclerView.class);
    }

    /** The grid cell (or banner) whose title is {@code name}, among the laid-out rows. */
    private static View app(View v, String name) {
        // findViewsWithText matches text containing the name, so only hits with the grid title id
        // count, and the click goes to their parent, the cell. The result is null when that row is
        // not laid out.
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View f : found) {
            if (f.getId() == R.id.app11_item1_item_title_tv) {
                return (View) f.getParent();
            }
        }
        return null;
    }

    @Test
    public void launcherShowsWeatherAndGroupsAndOpensTheirModules() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(home);
        // header + the three groups of app_list
        waitFor(() -> list.getAdapter().getItemCount() == 4 && text(home.getWindow().getDecorView(),
                R.id.app11_header_weather_temp).length() > 0);
        View page = home.getWindow().getDecorView();
        // 杭州, the configured city
        assertEquals("15~24℃", text(page, R.id.app11_header_weather_temp));
        assertEquals("多云  空气良  PM2.5 42", text(page, R.id.app11_header_weather_status));
        // The fourth row, the last group, must use view type 2.
        assertEquals(2, list.getAdapter().getItemViewType(3));

        // A style-1 group shows its name and a grid of apps; an app whose module is in the config opens it.
        assertTrue(page.findViewById(R.id.app11_item1_title_tv).isShown());
        // An app mapped to a configured module starts MainActivity again with that module's sign,
        // here "mix12".
        app(page, "推荐").performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("mix12", opened.getStringExtra("sign"));
        app(page, "点播").performClick();
        // getNextStartedActivity consumes each started intent, so every check sees only the click
        // just made.
        assertEquals(ModVodStyle15Detail1Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // An app whose module is not in this app only toasts.
        ShadowToast.reset();
        // Scrolling and idling lay out the last group's row, since app() finds only laid-out
        // views.
        list.scrollToPosition(3);
        idle();
        app(page, "公交查询").performClick();
        // No started intent means the click opened nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withTheServerStoppedTheCachedListShowsWithAToast() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> list(first).getAdapter().getItemCount() == 4);
        // From here on, the second launch can only show what the first one stored.
        server.stop();
        server = null;

        ShadowToast.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The failed request reports asynchronously, so the test waits for the toast.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(again.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
        // The stored list still gives the header plus three groups.
        assertEquals(4, list(again).getAdapter().getItemCount());
    }

    @Test
    public void missingWeatherFieldsShowAsDoubleEquals() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View page = controller.get().getWindow().getDecorView();
        waitFor(() -> text(page, R.id.app11_header_weather_temp).length() > 0);

        // A new city takes effect on the next refresh (every resume); 舟山 lacks min and PM2.5.
        EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", "舟山");
        controller.pause().resume();
        // The earlier city's text is already shown, so the test waits until the text changes to
        // the "==" form.
        waitFor(() -> text(page, R.id.app11_header_weather_temp).startsWith("=="));
        assertEquals("==~20℃", text(page, R.id.app11_header_weather_temp));
        assertEquals("小雨  空气优  PM2.5 ==", text(page, R.id.app11_header_weather_status));
    }
}
