/*
 * Checks the Me tab against the server, in two tests. The first test seeds a comment and a tag on
 * the signed-in user from a second account. It then clicks the tread control on that comment and
 * the tag on the rendered page, and reads each new count back through the REST API. The second
 * test feeds a camera result and then a gallery result to the avatar dialog. It checks the stored
 * image on the server and that the URL is still there after freshProcess. Views are found by their
 * shown text, then by climbing parents to the clickable container.
 */
package com.zenlanor.uping.main.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.MainActivity;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.rest.api.TagApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/** Jobs 17 and 18: my page in the Me tab, and changing my avatar. */
public class MeSpaceFragmentTest extends AppTestCase {

    /**
     * Robolectric's setup() takes the activity through create, start and resume. Checking the me
     * button in mainGroup then switches to the Me tab before any view is searched.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mainGroup.check(R.id.me);
        return main;
    }

    @Test
    public void myPageListsAFriendsCommentAndMyTagsAndATreadCounts() throws Exception {
        final UserToken me = signedIn();
        UserToken friend = signUp(newMobile(), "secret1");
        // The tag and the comment are both written on me from the friend's account; the comment id
        // is kept so its unlike count can be read later.
        final String commentId = as(friend, () -> {
            RestUtils.createApi(TagApi.class).pasteMoreTag(me.getUserId(), URLEncoder.encode("幽默", "utf-8")).toBlocking().first();
            return RestUtils.createApi(CommentApi.class).commentUserFree(me.getUserId(), "人很好").toBlocking().first().getCommentId();
        });

        final MainActivity main = meTab();
        final View root = main.getWindow().getDecorView();
        // Both texts must be present before any click, because the loop below and the tag lookup
        // dereference findText's result directly.
        waitUntil(() -> findText(root, "人很好") != null && findText(root, "幽默") != null);
        View row = (View) findText(root, "人很好").getParent();
        // Climbing from the comment's own text until an ancestor holds ll_comment_tread picks the
        // tread control of that row, not the first one on the page.
        while (row.findViewById(R.id.ll_comment_tread) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_comment_tread).performClick();
        final CommentApi api = RestUtils.createApi(CommentApi.class);
        // One click must bring the new comment's unlike count to "1" on the server; the count
        // comes back as a string.
        waitUntil(() -> "1".equals(api.getMainCommentDetail(me.getUserId(), commentId).toBlocking().first().getUnLikeNum()));

        View tag = (View) findText(root, "幽默").getParent();
        tag.performClick();
        // The first click lifts the like count to 2 and the second drops it back to 1, so each
        // click flips my like on the tag.
        waitUntil(() -> tagLikes(me) == 2);
        tag.performClick();
        waitUntil(() -> tagLikes(me) == 1);

        // My page on its own screen, as a notification opens it, comes back after the process
        // ended in the background.
        MeSpaceActivity page = Robolectric.buildActivity(MeSpaceActivity.class).setup().get();
        // The same comment text must appear on the stand-alone page and again on the copy that
        // restored returns.
        shown(page, "人很好");
        shown(restored(page), "人很好");
    }

    /**
     * Reads the like count of the first tag in my list and parses it from its string form.
     * tags.get(0) throws if the list is empty, and parseInt throws if the count is not numeric.
     */
    private static int tagLikes(UserToken me) {
        return Integer.parseInt(RestUtils.createApi(TagApi.class).getTagList(me.getUserId()).toBlocking().first().tags.get(0).getLikeNum());
    }

    @Test
    public void aPickedPictureBecomesTheAvatarOnTheServerAndAfterARestart() throws Exception {
        signedIn();
        MainActivity main = meTab();
        final View root = main.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.iv_title_header) != null);
        root.findViewById(R.id.iv_title_header).performClick();
        // ShadowDialog.getLatestDialog returns the dialog most recently shown, which is the one
        // opened by the header click.
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.dlg_camera_btn).performClick();
        // The camera intent is taken from the shadow's queue of started-for-result activities, so
        // a result can be fed back to it.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // A 40x40 red bitmap is sent under the "data" extra, the key ACTION_IMAGE_CAPTURE uses for
        // its thumbnail when no output URI is given.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitUntil(() -> AppProvide.dataCenter().getUserAvatar() != null);

        // The camera URL is held in a final local so the later wait lambda can compare the new
        // avatar with it.
        final String fromCamera = AppProvide.dataCenter().getUserAvatar();
        String avatar = fromCamera;
        // The URL itself is the failure message, so a wrong prefix shows the full value.
        assertTrue(avatar, avatar.startsWith(getServer() + "/file/data/imgs/"));
        byte[] stored;
        try (InputStream in = new URL(avatar).openStream()) {
            stored = in.readAllBytes();
        }
        // decodeByteArray returns null when the bytes are not an image, so this proves the server
        // stores a real picture.
        assertNotNull(android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length));

        // The picked picture is 1000 px wide, well above the 640 px limit checked after upload.
        File gallery = File.createTempFile("gallery", ".png");
        try (FileOutputStream out = new FileOutputStream(gallery)) {
            Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        root.findViewById(R.id.iv_title_header).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.dlg_gallery_btn).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
        // Waiting for the avatar to change from the camera URL shows that the gallery result was
        // handled and uploaded.
        waitUntil(() -> !fromCamera.equals(AppProvide.dataCenter().getUserAvatar()));
        avatar = AppProvide.dataCenter().getUserAvatar();
        try (InputStream in = new URL(avatar).openStream()) {
            Bitmap uploaded = android.graphics.BitmapFactory.decodeStream(in);
            // A width of 1 to 640 means the 1000 px picture was scaled down before upload; 1000
            // passed through unchanged would fail.
            assertTrue(uploaded.getWidth() + " px", uploaded.getWidth() > 0 && uploaded.getWidth() <= 640);
        }

        freshProcess();
        // After freshProcess the data center must give back the same gallery URL.
        assertEquals(avatar, AppProvide.dataCenter().getUserAvatar());
    }

    private static String getServer() {
        return AppProvide.applicationContext().getString(R.string.server_url);
    }
}
