/*
 * Checks notifications opened from the feed's bell, the share sheet and the help and promotion web
 * pages. startingWith and findWebView both search the view tree depth first and return the first
 * match. row climbs from a matched text to its ll_comment row, and bell opens the notifications
 * from MainActivity's bell icon. The web tests pass the custom-scheme links found in pages fetched
 * from the server straight to the WebView's client. They then check which screen the app starts
 * and with what extras.
 */
package com.zenlanor.uping.main.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.R;
import com.zenlanor.uping.hotask.HotAskActivity;
import com.zenlanor.uping.main.MainActivity;
import com.zenlanor.uping.main.WebViewActivity;
import com.zenlanor.uping.main.comment.CommentDetailActivity;
import com.zenlanor.uping.main.friend.FriendSpaceActivity;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.rest.api.TagApi;
import com.zenlanor.uping.share.ShareAppActivity;
import com.zenlanor.uping.util.IntentStarter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Jobs 31 to 33: notifications from the feed's bell, the share sheet and the web pages. */
public class NotificationsTest extends AppTestCase {


    /** The first view below root whose text starts with this. */
    private static View startingWith(View root, String text) {
        // The view itself is tested before its children, so a parent TextView wins over any
        // descendant, and children are tried in index order. A prefix match lets a row whose text
        // continues past the seeded words still match.
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = startingWith(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view that does not match and has no children gives null, and so does a ViewGroup where
        // no child matches.
        return null;
    }

    /** The row of the notifications list that shows this text. */
    private static View row(Activity activity, String text) throws Exception {
        final View root = activity.getWindow().getDecorView();
        // The wait makes the lookup below non-null; the climb has no stop other than finding
        // ll_comment, so the row must exist.
        waitUntil(() -> startingWith(root, text) != null);
        View row = startingWith(root, text);
        while (row.getId() != R.id.ll_comment) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static NotificationsActivity bell() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        frame();
        // The bell icon is clicked only after frame, once the main screen has been drawn.
        main.findViewById(R.id.iv_remid).performClick();
        return follow(main, NotificationsActivity.class);
    }

    @Test
    public void aFriendsCommentOpensItsDetailAndALikeOnMyTagOpensTheFriendsPage() throws Exception {
        final UserToken me = signedIn();
        final UserToken friend = signUp(newMobile(), "secret1");
        final String commentId = as(friend, () -> RestUtils.createApi(CommentApi.class)
                .commentUserFree(me.getUserId(), "人很好").toBlocking().first().getCommentId());
        final UserToken other = signUp(newMobile(), "secret1");
        RestUtils.createApi(TagApi.class).pasteMoreTag(other.getUserId(), URLEncoder.encode("热心", "utf-8")).toBlocking().first();
        // The friend likes the first tag in that user's list, which produces the like
        // notification.
        as(friend, () -> RestUtils.createApi(TagApi.class).like(other.getUserId(),
                RestUtils.createApi(TagApi.class).getTagList(other.getUserId()).toBlocking().first().tags.get(0).getId()).toBlocking().first());

        NotificationsActivity notifications = bell();
        row(notifications, "人很好").performClick();
        Intent detail = shadowOf(notifications).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The comment row opens the detail with the friend's comment as a Comment extra.
        assertEquals(commentId, ((Comment) detail.getSerializableExtra("comment")).getId());
        // getIntExtra defaults to 0 here, so a missing extra cannot pass as 3.
        assertEquals(3, detail.getIntExtra("from", 0));

        row(notifications, "热心").performClick();
        Intent space = shadowOf(notifications).getNextStartedActivity();
        assertEquals(FriendSpaceActivity.class.getName(), space.getComponent().getClassName());
        // The like row opens the page of the friend who liked, not the page of the user who holds
        // the tag.
        assertEquals(friend.getUserId(), space.getStringExtra(IntentStarter.EXTRA_USER_ID));
    }

    @Test
    public void theShareSheetOfAFriendsPageLinksTheFriendAndHandsOnToTheDevice() throws Exception {
        UserToken me = signedIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The friend id "777" passed here must come back in the shared link.
        AppProvide.intentStarter().showShare(host, me.getUserId(), "777", (byte) 102, R.string.share_text_friend_edit, "小明");
        ShareAppActivity share = follow(host, ShareAppActivity.class);
        ((EditText) share.findViewById(R.id.et_share_show_name)).setText("老同学");
        final View board = share.getWindow().getDecorView();
        waitUntil(() -> findText(board, "微信好友") != null);
        ((View) findText(board, "微信好友").getParent()).performClick();
        // The chooser is read from the application's shadow, not from the share activity's.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // For example, a user id of 42 must give the share_target_url_SPACE value followed by
        // "?userId=42&friendId=777".
        assertTrue(text, text.contains(share.getString(R.string.share_target_url_SPACE) + "?userId=" + me.getUserId() + "&friendId=777"));
    }

    @Test
    public void theFaqAndPromotionPagesOpenTheHotAskAndTheShareSheetTheyLinkTo() throws Exception {
        UserToken me = signedIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppProvide.intentStarter().showProblem(host);
        WebViewActivity page = follow(host, WebViewActivity.class);
        WebView web = (WebView) findWebView(page.getWindow().getDecorView());
        String url = page.getString(R.string.h5_question);
        // The shadow records the last URL loaded into the WebView, which must be the FAQ page.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("calltayatag://1"));

        // Calling the client's shouldOverrideUrlLoading directly mimics a tap on that link in the
        // page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "calltayatag://1");
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent ask = shadowOf(page).getNextStartedActivity();
        assertEquals(HotAskActivity.class.getName(), ask.getComponent().getClassName());
        // The link must open HotAskActivity with a HotAsk extra whose id is "100".
        assertEquals("100", ((HotAsk) ask.getSerializableExtra("hotAsk")).getId());

        String promote = page.getString(R.string.server_url) + "/h5/promote/1?userId=" + me.getUserId();
        AppProvide.intentStarter().showPromote(host, promote);
        WebViewActivity promotion = follow(host, WebViewActivity.class);
        web = (WebView) findWebView(promotion.getWindow().getDecorView());
        try (InputStream in = new URL(promote).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("calltaya://[^\"]*").matcher(html);
        assertTrue(html, link.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group());
        ShareAppActivity share = follow(promotion, ShareAppActivity.class);
        // The promotion link must open the share sheet with a from-type of 106 and the promotion
        // page's URL.
        assertEquals(106, share.getIntent().getByteExtra(ShareAppActivity.SHARE_FROM_TYPE, (byte) 0));
        assertEquals(promote, share.getIntent().getStringExtra(ShareAppActivity.SHARE_HOTASK_URL));
    }

    /**
     * Same depth-first search as startingWith, matching on the WebView type instead of text;
     * returns null when the tree holds no WebView.
     */
    private static View findWebView(View root) {
        if (root instanceof WebView) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findWebView(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
