/*
 * Tests app start-up and navigation under Robolectric, using ServerTestBase's launch, idle and
 * waitFor helpers and its content server. It covers the launcher hosting fragment modules and
 * forwarding Activity modules, the bottom menu switching modules, Go2Util resolving links to
 * classes, host signs, web views or a toast, and the ConfigureUtils and Variable lookups with
 * their fallbacks. Each test either builds MainActivity directly or launches it with a module
 * sign, then inspects started Intents, fragments found by tag, and toasts.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: config loaded by the Application, the launcher, and Go2Util's links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {
    @Test
    public void launcherShowsHomeAndModuleSignsOpenTheirScreens() throws Exception {
        // A plain start hosts the home module's fragment under the tag "apps".
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag("apps");
        assertTrue(shown instanceof ModAppsStyle11Fragment);

        // The home page's weather header links to a module this app lacks: only a toast.
        waitFor(() -> shown.getView().findViewById(com.zenbefen.android.factory.modappsstyle11.R.id.app11_header_bg) != null);
        View header = (View) shown.getView().findViewById(com.zenbefen.android.factory.modappsstyle11.R.id.app11_header_bg).getParent();
        header.performClick();
        idle();
        // No Activity is started; the start_not_in_app string is shown as a toast instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.start_not_in_app), ShadowToast.getTextOfLatestToast());

        // A fragment module's sign is hosted by the launcher, with the sign and the menu height.
        MainActivity host = launch("mix12");
        idle();
        Fragment mix12 = host.getSupportFragmentManager().findFragmentByTag("mix12");
        assertTrue(mix12 instanceof ModMixListStyle12Fragment);
        assertEquals("mix12", mix12.getArguments().getString("sign"));
        assertTrue(mix12.getArguments().containsKey(com.zenbefen.android.factory.constants.Constants.MENU_HEIGHT));

        // An Activity module's sign given to the launcher opens that Activity.
        MainActivity toVod = launch("vod", "id", "3");
        Intent vod = shadowOf(toVod).getNextStartedActivity();
        assertEquals(ModVodStyle15Detail1Activity.class.getName(), vod.getComponent().getClassName());
        assertEquals("3", vod.getStringExtra("id"));
        assertTrue(toVod.isFinishing());
    }

    @Test
    public void theMenuSwitchesModulesAndASecondTapFlipsTheInformationPage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View container = home.findViewById(R.id.start_container);
        // The menu bar is the second child of the container's parent; equal edges mean the
        // container ends exactly where the bar begins.
        View menuBar = ((ViewGroup) container.getParent()).getChildAt(1);
        View apps = home.getSupportFragmentManager().findFragmentByTag("apps").getView();
        assertTrue(apps.isShown());
        assertEquals(menuBar.getTop(), container.getBottom());

        // Selecting a tab shows that module's fragment under its sign's tag and hides, not
        // removes, the apps fragment, whose view reference stays valid.
        ContributeDetailTest.withText(menuBar, "新闻").performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("mix11").getView().isShown());
        assertFalse(apps.isShown());

        View infoTab = ContributeDetailTest.withText(menuBar, "资讯");
        infoTab.performClick();
        // Advances the main looper clock so delayed work from the tab switch has run before the
        // info fragment is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Fragment info = home.getSupportFragmentManager().findFragmentByTag("info");
        View front = info.getView().findViewById(com.zenbefen.android.factory.modinformationstyle2.R.id.info_2_layout_front);
        View back = info.getView().findViewById(com.zenbefen.android.factory.modinformationstyle2.R.id.info_2_layout_back);
        assertTrue(front.isShown());
        // A second tap on the tab that is already selected flips the info page between front and
        // back, a third flips it back, and the same fragment instance stays throughout.
        infoTab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(back.isShown());
        assertFalse(front.isShown());
        infoTab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(front.isShown());
        assertSame(info, home.getSupportFragmentManager().findFragmentByTag("info"));
    }

    @Test
    public void linksResolveToClassesModulesOutlinksOrAToast() {
        MainActivity from = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A class name with params, the way ContributeStyle6Adapter links a detail.
        String link = Go2Util.join("contribute", "ModContributeStyle6Detail", Collections.singletonMap("id", "7"));
        // join builds "sign/Class?key=value", as this example shows.
        assertEquals("contribute/ModContributeStyle6Detail?id=7", link);
        // With an empty outlink, the class part of the link resolves to its Activity, which
        // receives the query parameter and the sign as extras.
        Go2Util.goTo(from, link, "", "", null);
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals(ModContributeStyle6DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("id"));
        assertEquals("contribute", detail.getStringExtra("sign"));

        // A non-empty outlink wins; a bare fragment module sign goes to the host.
        Go2Util.goTo(from, link, "stylelist", "", null);
        Intent hosted = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), hosted.getComponent().getClassName());
        assertEquals("stylelist", hosted.getStringExtra("sign"));

        // An http(s) outlink becomes an ACTION_VIEW Intent carrying the URL as its data.
        Go2Util.goTo(from, "", "https://example.org/a?b=1", "", null);
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/a?b=1", web.getDataString());

        // Targets outside this app: a class it lacks, and the comment module.
        ShadowToast.reset();
        Go2Util.goTo(from, Go2Util.join("contribute", "ImageViewer", null), "", "", null);
        Go2Util.goToComment(from, "contribute", false, null);
        assertNull(shadowOf(from).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void configLookupsFallBackToTheirDefaults() {
        // With no configured values, these variables hold their defaults; WIDTH is only checked to
        // be positive.
        assertEquals(Color.parseColor("#ef4850"), Variable.MAIN_COLOR);
        assertEquals("杭州", Variable.LOCATION_CITY_NAME);
        assertTrue(Variable.WIDTH > 0);

        // getMultiValue returns the configured value or the given default. An unknown module
        // yields null from getModuleData rather than an empty map.
        Map<String, String> info = ConfigureUtils.getModuleData("info");
        assertEquals("apps", ConfigureUtils.getMultiValue(info, "attrs/frontLink", ""));
        assertEquals("info", info.get("uniqueid"));
        assertEquals("dflt", ConfigureUtils.getMultiValue(info, "attrs/missing", "dflt"));
        assertNull(ConfigureUtils.getModuleData("no_such_module"));

        Map<String, String> attrs = new HashMap<>();
        attrs.put("attrs/CompColumnBar/columnHeight", "40");
        attrs.put("attrs/bad", "forty");
        // getMultiNum parses the value; non-numeric text such as "forty" falls back to the default
        // 35. getMultiColor likewise falls back when the value is missing or unparseable.
        assertEquals(40, ConfigureUtils.getMultiNum(attrs, "attrs/CompColumnBar/columnHeight", 35));
        assertEquals(35, ConfigureUtils.getMultiNum(attrs, "attrs/bad", 35));
        assertEquals(Color.parseColor("#ffffff"), ConfigureUtils.getMultiColor(attrs, "attrs/bad", "#ffffff"));
        assertEquals(Color.parseColor("#ee3333"), ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/none", "#ee3333"));

        // {server} is replaced at load; params are appended as &k=v, null params add nothing.
        String comment = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url");
        // The URL always ends in "?", and parameters are appended after it as "&k=v", so "cid"=5
        // gives ".../comment/comment_url?&cid=5".
        assertEquals(ConfigureUtils.server + "/comment/comment_url?", comment);
        assertEquals(comment + "&cid=5", ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url",
                Collections.singletonMap("cid", "5")));
        // A module's "api" entry is stored as one value and parsed by toMap into its own key map.
        // A null parameter map behaves like none, and an unknown key yields "".
        Map<String, String> api = ConfigureUtils.toMap(ConfigureUtils.getModuleData("apps").get("api"));
        assertEquals(ConfigureUtils.server + "/app_list?", ConfigureUtils.getUrl(api, "app_list", null));
        assertEquals("", ConfigureUtils.getUrl(api, "no_such_api"));
    }
}
