/*
 * Tests a friend's page. meAndFriend must run first: it signs me in, signs the friend up and syncs
 * the friend into my contacts, filling the fields me and friend. openFriendSpace then takes the
 * first entry of the server's friend list and opens FriendSpaceActivity through IntentStarter, the
 * way the contacts list does. Each test seeds the server through the REST APIs, often as a third
 * account through as(...), drives the page and checks the outcome on the server through
 * friendsComments and friendsTags.
 */
package com.zenlanor.uping.main.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.MainActivity;
import com.zenlanor.uping.main.comment.CommentDetailActivity;
import com.zenlanor.uping.main.complaint.ComplaintActivity;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.model.contact.BlackUser;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.BlackListApi;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.rest.api.ContactApi;
import com.zenlanor.uping.rest.api.FriendSpaceApi;
import com.zenlanor.uping.rest.api.TagApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Jobs 20 to 25: a friend's page, its tag and comment overlays, its menus and comment detail. */
public class FriendSpaceActivityTest extends AppTestCase {

    private UserToken me;
    private UserToken friend;
    /**
     * JUnit creates one instance per test, so each test gets a fresh number for its friend.
     */
    private final String friendMobile = newMobile();

    /** Me signed in, with a friend in my address book who has an account. */
    private void meAndFriend() throws Exception {
        me = signedIn();
        friend = signUp(friendMobile, "secret1");
        // The sync payload is the number, a "$", the URL-encoded name and a trailing comma. The
        // name 小明 given here becomes the page title the tests check.
        RestUtils.createApi(ContactApi.class).syncFriends(friendMobile + "$" + URLEncoder.encode("小明", "utf-8") + ",", "")
                .toBlocking().first();
    }

    /** Opens the friend's page as the contacts list does. */
    private FriendSpaceActivity openFriendSpace() throws Exception {
        // Takes the first friend on the server list; with only the one synced friend, that is the
        // friend from meAndFriend.
        Contact contact = RestUtils.createApi(ContactApi.class).getFriends("0").toBlocking().first().getContacts().get(0);
        // A bare host activity catches the intent that showFriendSpace starts, and the test
        // replays that intent into a real FriendSpaceActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppProvide.intentStarter().showFriendSpace(host, contact);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
    }



    /** The row of a comment list that shows this text. */
    private static View row(View text) {
        View row = text;
        // Climbs from the text through its parents until a view contains ll_item, then returns
        // that item view; the loop has no other exit.
        while (row.findViewById(R.id.ll_item) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.ll_item);
    }

    private static PopupWindow popup() {
        // The application shadow's latest popup window, from which the tests pick menu entries.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private List<Comment> friendsComments() {
        return RestUtils.createApi(FriendSpaceApi.class).getUserCommentList(friend.getUserId(), 1, 1).toBlocking().first().getComments();
    }

    private List<String> friendsTags() {
        List<String> texts = new ArrayList<>();
        // Turns each tag into "text:likes", for example "靠谱:2", so that tests can compare them
        // with contains.
        for (Tag tag : RestUtils.createApi(TagApi.class).getTagList(friend.getUserId()).toBlocking().first().tags) {
            texts.add(tag.getTag() + ":" + tag.getLikeNum());
        }
        return texts;
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void friendsPageListsTheirCommentsAndTagsAndATagTapCountsALike() throws Exception {
        meAndFriend();
        final UserToken other = signUp(newMobile(), "secret1");
        as(other, () -> {
            RestUtils.createApi(TagApi.class).pasteMoreTag(friend.getUserId(), URLEncoder.encode("靠谱", "utf-8")).toBlocking().first();
            CommentApi comments = RestUtils.createApi(CommentApi.class);
            // Ten filler comments plus "很仗义" and "有点懒" make twelve, and only "很仗义" goes through
            // likeOrTread.
            for (int i = 1; i <= 10; i++) {
                comments.commentUserFree(friend.getUserId(), "评论" + i).toBlocking().first();
            }
            String liked = comments.commentUserFree(friend.getUserId(), "很仗义").toBlocking().first().getCommentId();
            comments.commentUserFree(friend.getUserId(), "有点懒").toBlocking().first();
            return comments.likeOrTread(friend.getUserId(), liked, "-1", "1").toBlocking().first();
        });
        FriendSpaceActivity space = openFriendSpace();
        assertEquals("小明的主页", ((TextView) space.findViewById(R.id.tv_title)).getText().toString());
        // The hot mark shows on the liked comment and stays hidden on the other one.
        assertTrue(row(shown(space, "很仗义")).findViewById(R.id.iv_item_hot).isShown());
        assertTrue(!row(shown(space, "有点懒")).findViewById(R.id.iv_item_hot).isShown());
        ((View) shown(space, "靠谱").getParent()).performClick();
        waitUntil(() -> friendsTags().contains("靠谱:2"));

        // Scrolled to its end, recycled rows show the mark only on the liked comment.
        RecyclerView list = ((CustomUltimateRecyclerview) space.findViewById(R.id.contentView)).mRecyclerView;
        int seen = 0;
        // Scrolls 100px per step, for at most 100 steps, while the list can still scroll down or
        // no comment row at position 12 or beyond has been seen.
        for (int step = 0; step < 100 && (list.canScrollVertically(1) || seen < 12); step++) {
            list.scrollBy(0, 100);
            frame();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_comment_answer);
                if (text != null) {
                    // The row's text is the failure message. The mark must show exactly when the
                    // text is "很仗义", so a recycled row that keeps another row's mark fails.
                    assertEquals(text.getText().toString(), text.getText().toString().equals("很仗义"),
                            list.getChildAt(i).findViewById(R.id.iv_item_hot).isShown());
                    seen = Math.max(seen, list.getChildAdapterPosition(list.getChildAt(i)));
                }
            }
        }
        // The highest adapter position of a comment row must be exactly 12.
        assertEquals(12, seen);
    }

    @Test
    public void twoSuggestedTagsAndATypedOneLandOnTheFriendsPage() throws Exception {
        meAndFriend();
        FriendSpaceActivity space = openFriendSpace();
        // With the tag overlay open the process ends in the background; the page comes back.
        space.findViewById(R.id.iv_functionbar_tag).performClick();
        // Finding "幽默" confirms that the overlay and its suggested tags are up before the activity
        // is restored.
        shown(space, "幽默");
        // restored gives back the new activity, and every later step uses that instance.
        space = restored(space);
        assertEquals("小明的主页", ((TextView) space.findViewById(R.id.tv_title)).getText().toString());
        space.findViewById(R.id.iv_functionbar_tag).performClick();
        shown(space, "幽默").performClick();
        shown(space, "学霸").performClick();
        ((EditText) space.findViewById(R.id.et_tag)).setText("仗义");
        space.findViewById(R.id.btn_submit).performClick();
        // The server then holds three tags with one like each: the two suggested ones and the
        // typed one.
        waitUntil(() -> friendsTags().size() == 3);
        assertTrue(friendsTags().containsAll(java.util.Arrays.asList("幽默:1", "学霸:1", "仗义:1")));
    }

    @Test
    public void aCommentIsStoredAndListedFirstWhileBlankOrTooLongIsWarned() throws Exception {
        meAndFriend();
        final UserToken other = signUp(newMobile(), "secret1");
        as(other, () -> RestUtils.createApi(CommentApi.class).commentUserFree(friend.getUserId(), "老朋友了").toBlocking().first());
        FriendSpaceActivity space = openFriendSpace();
        shown(space, "老朋友了");
        space.findViewById(R.id.iv_functionbar_comment).performClick();
        frame();
        // As in the tag test, the comment overlay is open when the activity is restored.
        space = restored(space);
        shown(space, "老朋友了");
        space.findViewById(R.id.iv_functionbar_comment).performClick();
        frame();
        EditText text = (EditText) space.findViewById(R.id.et_comment);
        // Three spaces count as blank and must raise the empty-comment warning.
        text.setText("   ");
        space.findViewById(R.id.btn_submit).performClick();
        assertEquals(space.getString(R.string.submit_comment_null_warn), ShadowToast.getTextOfLatestToast());
        // A 141-character string, made by replacing the NUL chars of a fresh array, must raise the
        // length warning.
        text.setText(new String(new char[141]).replace('\0', '好'));
        space.findViewById(R.id.btn_submit).performClick();
        assertEquals(space.getString(R.string.submit_comment_length_warn), ShadowToast.getTextOfLatestToast());
        text.setText("nice");
        space.findViewById(R.id.btn_submit).performClick();
        // The server then holds two comments, with the new "nice" first in its list.
        waitUntil(() -> friendsComments().size() == 2);
        assertEquals("nice", friendsComments().get(0).getCommentContent());
        shown(space, "nice");
    }

    @Test
    public void blacklistFromTheMorePopupPutsTheFriendOnTheServersList() throws Exception {
        meAndFriend();
        FriendSpaceActivity space = openFriendSpace();
        space.findViewById(R.id.iv_more).performClick();
        popup().getContentView().findViewById(R.id.ll_menu_more_blacklist).performClick();
        waitUntil(() -> {
            List<BlackUser> list = RestUtils.createApi(BlackListApi.class).getBlackUserList("0").toBlocking().first().getBlackUserList();
            // remoteId is compared as text with the friend's user id.
            return list.size() == 1 && String.valueOf(list.get(0).remoteId).equals(friend.getUserId());
        });
    }

    @Test
    public void longPressAppealsAFriendsCommentOnMyPageButNotMyOwnComment() throws Exception {
        meAndFriend();
        as(friend, () -> RestUtils.createApi(CommentApi.class).commentUserFree(me.getUserId(), "有点懒").toBlocking().first());
        RestUtils.createApi(CommentApi.class).commentUserFree(friend.getUserId(), "我写的").toBlocking().first();

        FriendSpaceActivity space = openFriendSpace();
        row(shown(space, "我写的")).performLongClick();
        assertEquals("该评论是你自己的", ShadowToast.getTextOfLatestToast());

        // My own page is the Me tab of MainActivity, where the friend's comment can be appealed
        // through the popup's complaint entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mainGroup.check(R.id.me);
        row(shown(main, "有点懒")).performLongClick();
        popup().getContentView().findViewById(R.id.tv_complaint).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity can
        // still take it on the next line.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent appeal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), appeal.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aReplyIsStoredAndTheDetailListRefreshesWithIt() throws Exception {
        meAndFriend();
        final UserToken other = signUp(newMobile(), "secret1");
        final String commentId = as(other, () -> RestUtils.createApi(CommentApi.class)
                .commentUserFree(friend.getUserId(), "爱笑").toBlocking().first().getCommentId());
        FriendSpaceActivity space = openFriendSpace();
        row(shown(space, "爱笑")).performClick();
        // follow gives the CommentDetailActivity that the row tap started.
        CommentDetailActivity detail = follow(space, CommentDetailActivity.class);
        shown(detail, "爱笑");
        settle(2000); // the replies load while the user types
        ((EditText) detail.findViewById(R.id.et_comment)).setText("同意");
        detail.findViewById(R.id.btn_submit).performClick();
        // The reply must show in the detail list and also be the first reply the server lists for
        // that comment.
        shown(detail, "同意");
        assertEquals("同意", RestUtils.createApi(CommentApi.class).getReplyCommentList(friend.getUserId(), commentId, 1)
                .toBlocking().first().getComments().get(0).getCommentContent());
    }
}
