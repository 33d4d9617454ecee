/*
 * Exercises the parts of the app that code outside it calls, with each test building its own
 * Robolectric Activity. The first test starts its own content server and points
 * HGLYouLiaoApi.API_HOST at it. It then checks signed detail requests, the exposure and accuse
 * reports the server records, and the refusal of a bad signature; the reported helper reads those
 * records back through DataRequestUtil. The other tests roll the headline ViewFlipper on the main
 * looper's clock, run the read-aloud task twice against FinalDb, and tap the harvest footer while
 * a Subscriber is registered with EventUtil. The class does not extend ServerTestBase and uses
 * only its static waitFor.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.bean.Mix11NewsAsyncTask;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.Harvest5ContentFooterViewHolder;
import com.zenbefen.android.factory.views.Mix11ViewFlipper;
import com.zenbefen.android.factory.youliao.HGLYouLiaoApi;
import com.zenbefen.android.factory.youliao.HGLYouLiaoPresent;
import com.zenbefen.android.factory.youliao.HGLYouLiaoRequest;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

import static com.zenbefen.android.factory.ServerTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The parts that modules outside this app call: YouLiao client, headline bar, read-aloud store, harvest footer. */
@RunWith(RobolectricTestRunner.class)
public class OtherModulePartsTest {

    /**
     * Builds a NewsBean with module id stylelist and a loopback image URL; the flipper test reads
     * the module id back as the sign extra.
     */
    private static NewsBean news(String id, String title, String columnId) {
        NewsBean bean = new NewsBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setModule_id("stylelist");
        bean.setColumn_id(columnId);
        bean.setImgUrl("http://127.0.0.1/pic/" + id + ".jpg");
        return bean;
    }

    /**
     * Asks the server for its report record at HGLYouLiaoApi.API_ACTION under base and returns the
     * data object, blocking in waitFor until the reply arrives. A reply that is not such JSON
     * fails the test.
     */
    private static JSONObject reported(String base) throws Exception {
        JSONObject[] out = new JSONObject[1];
        // No error listener is given. If the request fails, out[0] stays null and waitFor's final
        // assertion fails after about 5 s.
        DataRequestUtil.getInstance(RuntimeEnvironment.getApplication()).request(base + HGLYouLiaoApi.API_ACTION,
                r -> {
                    try {
                        out[0] = new JSONObject(r).getJSONObject("data");
                    } catch (org.json.JSONException e) {
                        fail(r);
                    }
                }, null);
        waitFor(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void youliaoDetailBySplitIdsThenExposureAndAccuseReachTheServer() throws Exception {
        // This class does not extend ServerTestBase, so it starts the server itself and stops it
        // in the finally block.
        ContentServer server = ContentServer.start(ContentServer.configuredPort());
        String base = "http://127.0.0.1:" + ContentServer.configuredPort();
        HGLYouLiaoApi.API_HOST = base;   // the setting; the default stays https://yiyouliao.com
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The second and third arguments are a client key and secret. Passing the wrong secret
            // later in the test is what makes the server answer 401.
            HGLYouLiaoRequest.init(activity, "zenbefen-demo", "zenbefen-demo-secret");
            String[] detail = new String[1];
            // The id has the form recId|infoId, and the exposure report checked below names only
            // the infoId part, i2001.
            HGLYouLiaoRequest.loadNewsDetails("r1001|i2001", "device-1", r -> detail[0] = r, e -> fail(e));
            waitFor(() -> detail[0] != null);
            assertEquals("西湖景区推出夜游新线路", new JSONObject(detail[0]).getJSONObject("data").getString("title"));
            // Each check asks the server again, so the condition becomes true once the exposure
            // has been recorded. Exactly one action is expected.
            waitFor(() -> reported(base).getJSONArray("actions").length() == 1);
            JSONObject exposure = reported(base).getJSONArray("actions").getJSONObject(0);
            assertEquals("i2001", exposure.getString("infoId"));
            // A plain detail load reports a rating of 0.
            assertEquals("0", exposure.getString("rating"));

            // The last two arguments are sent with the accuse, but only the number of stored
            // accuses is checked.
            HGLYouLiaoRequest.reportNews("r1001|i2001", "1", "标题党");
            waitFor(() -> reported(base).getJSONArray("accuses").length() == 1);

            // the signature: a client with another secret is turned away, and nothing is stored
            HGLYouLiaoRequest.init(activity, "zenbefen-demo", "wrong-secret");
            String[] refused = new String[1];
            HGLYouLiaoRequest.loadNewsDetails("r1001|i2001", "device-1", r -> refused[0] = r, e -> fail(e));
            waitFor(() -> refused[0] != null);
            // A refused call still reaches the success listener with the server's body, whose code
            // field is 401.
            assertEquals(401, new JSONObject(refused[0]).getInt("code"));
            // "recId|infoId" with one part sends nothing; an empty URL gives the error text at once
            HGLYouLiaoRequest.loadNewsDetails("i2001", "device-1", r -> fail(r), e -> fail(e));
            String[] error = new String[1];
            HGLYouLiaoPresent.getInstance(activity).request("", r -> fail(r), e -> error[0] = e);
            // The error text arrives synchronously: error[0] is read right after the call, before
            // the looper has run.
            assertEquals(activity.getString(com.zenbefen.android.factory.youliao.R.string.core_net_request_error), error[0]);
            // The test waits for any stray request and then runs posted callbacks. The action
            // count must still be one, the exposure from the first load, so the refused load
            // stored nothing.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, reported(base).getJSONArray("actions").length());
        } finally {
            // API_HOST is a static field, so it is restored even when an assertion fails.
            HGLYouLiaoApi.API_HOST = "https://yiyouliao.com";
            server.stop();
        }
    }

    @Test
    public void flipperShowsFirstHeadlineRollsAndOpensTheTappedOne() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        Mix11ViewFlipper bar = Mix11ViewFlipper.getInstance(activity, ConfigureUtils.getModuleData("mix11"));
        activity.setContentView(bar);
        // Two headlines share column c1, and their ids 7 and 8 let the click check tell them
        // apart.
        bar.setNewsBeanList(new ArrayList<>(Arrays.asList(news("7", "第一条", "c1"), news("8", "第二条", "c1"))));
        controller.start().resume().visible();
        // ViewFlipper runs its flip timer only while its window is visible, so without this call
        // the headline would not roll.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);   // as the window manager does
        ViewFlipper flipper = bar.findViewById(com.zenbefen.android.factory.modmixliststyle11.R.id.mix11_view_flipper_layout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第一条", ((TextView) flipper.getCurrentView()).getText().toString());
        // Advancing the looper clock 4 s fires the flip timer. With two headlines, the second one
        // shows after an odd number of flips.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("第二条", ((TextView) flipper.getCurrentView()).getText().toString());

        // Clicking the shown headline starts an activity whose extras carry that bean's module id
        // as sign and its id.
        flipper.getCurrentView().performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("stylelist", opened.getStringExtra("sign"));
        assertEquals("8", opened.getStringExtra("id"));
    }

    @Test
    public void readAloudTaskRunTwiceLeavesOneRecordWithTheChildren() throws Exception {
        // A headline item with two children, all in column c9.
        NewsBean item = news("1", "栏目头条", "c9");
        List<NewsBean> children = Arrays.asList(news("2", "子一", "c9"), news("3", "子二", "c9"));
        new Mix11NewsAsyncTask(item, children, "c9").execute().get(5, TimeUnit.SECONDS);
        // The second, identical run must replace the c9 record written by the first run, not add
        // another.
        new Mix11NewsAsyncTask(item, children, "c9").execute().get(5, TimeUnit.SECONDS);
        List<NewsHistoryBean> stored = Util.getFinalDb().findAllByWhere(NewsHistoryBean.class, "columnname=?", "c9");
        assertEquals(1, stored.size());
        // audio_list holds one JSON object per child, joined by ';' in list order, so the second
        // part is the second child.
        String[] parts = stored.get(0).getAudio_list().split(";");
        assertEquals(2, parts.length);
        assertEquals("子二", new JSONObject(parts[1]).getString("title"));
    }

    /**
     * Receives EventBean posts once it is registered with EventUtil, and onEventMainThread
     * collects them for the assertions.
     */
    public static class Subscriber {
        final List<EventBean> events = new ArrayList<>();

        public void onEventMainThread(EventBean event) {
            events.add(event);
        }
    }

    @Test
    public void footerShowsConfiguredTextAndItsTapPostsTheSubscribeEvent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> module = ConfigureUtils.getModuleData("mix12");
        // The footer is built on a detached FrameLayout, and its views are reached through
        // retrieveView.
        Harvest5ContentFooterViewHolder footer = new Harvest5ContentFooterViewHolder(activity, new FrameLayout(activity));
        footer.setSign("mix12");
        TextView button = footer.retrieveView(com.zenbefen.android.factory.modharveststyle5.R.id.harvest5_content_footer_subscribe_tv);
        assertEquals("订阅", button.getText().toString());
        // The test writes into the map that getModuleData returned and then calls resetView. The
        // label must change, so resetView has to read the module data again.
        module.put("attrs/subscriptionCopy", "订阅本栏目");
        footer.resetView();
        assertEquals("订阅本栏目", button.getText().toString());

        Subscriber subscriber = new Subscriber();
        EventUtil.getInstance().register(subscriber);
        try {
            // The footer is given an empty item before the tap.
            footer.setData(new Harvest5ItemBean());
            button.performClick();
            // Idling the main looper delivers the posted event to the handler.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, subscriber.events.size());
            assertTrue(EventUtil.isEvent(subscriber.events.get(0), "content_footer_subscribe_sign", "content_footer_subscribe_action"));
        } finally {
            // The subscriber is unregistered in finally so it does not receive events from later
            // tests.
            EventUtil.getInstance().unregister(subscriber);
        }
    }
}
