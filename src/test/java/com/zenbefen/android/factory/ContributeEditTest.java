/*
 * Exercises publishing a contribution through the edit screen, with native graphics so
 * Bitmap.compress writes a real PNG. The editor is reached either from a visible image button on
 * the list page or by routing a "contribute/ModContributeStyle6Edit" link. It is then followed as
 * a controller and counts as ready once its tag title is filled. Each test fills the content field
 * and may toggle anonymity, pictures and place, then taps the button labelled for publishing. It
 * checks the toast, the isUploading flag and whether the screen finished. Some checks happen only
 * on the server, such as blank content under a tag with no minimum, and stopping the server covers
 * the network-failure path.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ContributeStyle6DataList;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.rom.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static com.zenbefen.android.factory.ContributeDetailTest.withText;
import static com.zenbefen.android.factory.ContributeListTest.openList;
import static com.zenbefen.android.factory.ContributeListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a contribution (ModContributeStyle6EditActivity), drawn as AppRun draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContributeEditTest extends ServerTestBase {
    /** As on the list: the looper's clock moves on while waiting. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Delegates with a 100 ms step, as the list and detail tests do.
        waitFor(Duration.ofMillis(100), condition);
    }

    /** The edit screen that was started, once its tags are in and the first is chosen. */
    private static ActivityController<ModContributeStyle6EditActivity> edit(ContextWrapper from) throws Exception {
        // follow picks up the activity started from the given context, either the application or
        // the list's activity.
        ActivityController<ModContributeStyle6EditActivity> controller = follow(from, ModContributeStyle6EditActivity.class);
        TextView title = controller.get().findViewById(R.id.post_header_center_title);
        // An empty title means the tags have not loaded; the first tag's name appears there once
        // they have.
        waitFor(() -> title.getText().length() > 0);
        return controller;
    }

    private static ModContributeStyle6EditActivity openEdit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Go2Util.goTo(app, Go2Util.join("contribute", "ModContributeStyle6Edit", null), "", "", null);
        // The application starts the editor, and the same context is handed to follow.
        return edit(app).get();
    }

    private static void write(ModContributeStyle6EditActivity edit, String content) {
        ((EditText) edit.findViewById(R.id.contribute6_edit_content)).setText(content);
    }

    private static void publish(ModContributeStyle6EditActivity edit) {
        // withText returns null when no view carries the label, and the click then throws
        // NullPointerException.
        withText(edit.getWindow().getDecorView(), "发布").performClick();
    }

    /** Answers the phone dialog with {@code phone}. */
    private static void answerPhone(String phone) {
        // The latest dialog is the phone prompt raised by publishing a post that is not anonymous;
        // its one EditText is found through its decor view.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(phone);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle is called before callers read the resulting toast.
        idle();
    }

    @Test
    public void publishButtonPostsWithPicturesAndPlaceAndTheListShowsIt() throws Exception {
        ContributeStyle6DataList list = openList();
        ViewGroup page = (ViewGroup) list.getParent();
        // Every visible ImageView child of the list page is clicked, the editor's entry among
        // them; hidden ones are skipped.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof ImageView && page.getChildAt(i).getVisibility() == View.VISIBLE) {
                page.getChildAt(i).performClick();
            }
        }
        ActivityController<ModContributeStyle6EditActivity> controller = edit((Activity) list.getContext());
        ModContributeStyle6EditActivity edit = controller.get();
        // With no choice made, the first tag is the one shown in the title.
        assertEquals("交通出行", ((TextView) edit.findViewById(R.id.post_header_center_title)).getText().toString());

        // Camera permission is granted before the picture chooser is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.getCameraPermission());
        // An 8×8 ARGB PNG in a temp file serves as the picked picture; handing its Uri back twice
        // gives two grid entries.
        File picture = File.createTempFile("contribute", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 0; i < 2; i++) {
            edit.findViewById(R.id.contribute6_select_photo).performClick();
            // Item 1 of the chooser dialog starts the pick request that is checked just after.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The picked file is returned as the result of that exact request intent.
            shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        waitFor(() -> ((GridView) edit.findViewById(R.id.contribute6_grid_images)).getAdapter().getCount() == 2);
        edit.findViewById(R.id.contribute6_detail_location_layout).performClick();
        TextView place = edit.findViewById(R.id.contribute6_detail_location);
        // Tapping the place row fills it from Variable.LOCATION_ADDRESS.
        waitFor(() -> Variable.LOCATION_ADDRESS.contentEquals(place.getText()));
        // A second tap keeps the place, and its delete icon.
        edit.findViewById(R.id.contribute6_detail_location_layout).performClick();
        idle();
        assertEquals(Variable.LOCATION_ADDRESS, place.getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.contribute6_epl_iv_delete).getVisibility());
        // The noname icon makes the post anonymous, so no phone prompt appears and the list later
        // shows the anonymous label.
        edit.findViewById(R.id.contribute6_epl_iv_noname).performClick();
        write(edit, "文三路口积水严重，车辆无法通行");
        publish(edit);
        waitFor(edit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        // The list's first page grows from 3 to 4 rows, and the new post becomes row 0.
        waitFor(() -> list.getSubView(0).getAdapter().getCount() == 4);
        View posted = row(list, 0, 0);
        assertEquals("文三路口积水严重，车辆无法通行", ((TextView) posted.findViewById(R.id.contribute_content)).getText().toString());
        assertEquals("匿名用户", ((TextView) posted.findViewById(R.id.contribute_all_name)).getText().toString());
        assertEquals(2, ((LinearLayout) posted.findViewById(R.id.contribute6_il_ll_image_layout)).getChildCount());
    }

    @Test
    public void nonAnonymousPostNeedsAValidPhone() throws Exception {
        ModContributeStyle6EditActivity edit = openEdit();
        write(edit, "黄龙路口公交站台顶棚漏雨严重");
        publish(edit);
        // Five digits are refused on the device: isUploading stays false, so the same screen can
        // publish again.
        answerPhone("12345");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isUploading);
        publish(edit);
        // An eleven-digit number is accepted and the post goes to the server.
        answerPhone("13912345678");
        waitFor(edit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortContentIsRefusedAndEachReplyIsTold() throws Exception {
        ModContributeStyle6EditActivity edit = openEdit();
        // Anonymous, so the content length is the only check made on the device.
        edit.findViewById(R.id.contribute6_epl_iv_noname).performClick();
        write(edit, "太短了");
        publish(edit);
        // Three characters fall under the first tag's ten-character minimum; the refusal comes
        // synchronously, with no wait.
        assertEquals("内容至少需要10个字", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isUploading);

        // The third tag asks for no minimum; blank content reaches the server, which refuses it.
        edit.findViewById(R.id.post_header_pop_layout).performClick();
        ListView tags = edit.findViewById(R.id.contribute6_title_list);
        tags.performItemClick(tags.getAdapter().getView(2, null, tags), 2, 2);
        assertEquals("民生求助", ((TextView) edit.findViewById(R.id.post_header_center_title)).getText().toString());
        // Three spaces pass the device checks under this tag, so the toast is the server's
        // refusal.
        write(edit, "   ");
        publish(edit);
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        // With the server gone, the request fails, the failure toast is shown and the screen stays
        // open.
        server.stop();
        server = null;
        write(edit, "路灯不亮");
        publish(edit);
        waitFor(() -> "发布失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }
}
