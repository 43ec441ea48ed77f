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

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/** Jobs 17 and 18: my page in the Me tab, and changing my avatar. */
public class MeSpaceFragmentTest extends AppTestCase {

    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mainGroup.check(R.id.me);
        return main;
    }

    @Test
    public void myPageListsAFriendsCommentAndMyTagsAndATreadCounts() throws Exception {
        final UserToken me = signedIn();
        UserToken friend = signUp(newMobile(), "secret1");
        final String commentId = as(friend, () -> {
            RestUtils.createApi(TagApi.class).pasteMoreTag(me.getUserId(), URLEncoder.encode("幽默", "utf-8")).toBlocking().first();
            return RestUtils.createApi(CommentApi.class).commentUserFree(me.getUserId(), "人很好").toBlocking().first().getCommentId();
        });

        final MainActivity main = meTab();
        final View root = main.getWindow().getDecorView();
        waitUntil(() -> findText(root, "人很好") != null && findText(root, "幽默") != null);
        View row = (View) findText(root, "人很好").getParent();
        while (row.findViewById(R.id.ll_comment_tread) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_comment_tread).performClick();
        final CommentApi api = RestUtils.createApi(CommentApi.class);
        waitUntil(() -> "1".equals(api.getMainCommentDetail(me.getUserId(), commentId).toBlocking().first().getUnLikeNum()));
    }

    @Test
    public void aPickedPictureBecomesTheAvatarOnTheServerAndAfterARestart() throws Exception {
        signedIn();
        MainActivity main = meTab();
        final View root = main.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.iv_title_header) != null);
        root.findViewById(R.id.iv_title_header).performClick();
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.dlg_camera_btn).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitUntil(() -> AppProvide.dataCenter().getUserAvatar() != null);

        String avatar = AppProvide.dataCenter().getUserAvatar();
        assertTrue(avatar, avatar.startsWith(getServer() + "/file/data/imgs/"));
        byte[] stored;
        try (InputStream in = new URL(avatar).openStream()) {
            stored = in.readAllBytes();
        }
        assertNotNull(android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length));

        freshProcess();
        assertEquals(avatar, AppProvide.dataCenter().getUserAvatar());
    }

    private static String getServer() {
        return AppProvide.applicationContext().getString(R.string.server_url);
    }
}
