/*
 * Drives each screen reached from the More tab against the server: the ranking, appeals with
 * invites, agreements, success and thanks, invites from the search screen, blacklist removal, push
 * switches, feedback and the update check. meAndFriends fills the fields me, a and b, and appeal
 * uses me and b, so any test that calls appeal must set both first. fromMore opens a More row by
 * its list position and returns the screen it starts. up and repeated parent climbs turn a found
 * text view into its clickable row.
 */
package com.zenlanor.uping.main.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.R;
import com.zenlanor.uping.feedback.FeedBackActivity;
import com.zenlanor.uping.main.MainActivity;
import com.zenlanor.uping.main.blacklist.BlackListActivity;
import com.zenlanor.uping.main.complaint.ComplaintActivity;
import com.zenlanor.uping.main.friend.FriendSpaceActivity;
import com.zenlanor.uping.main.notifications.NotificationsActivity;
import com.zenlanor.uping.main.ranking.RankingActivity;
import com.zenlanor.uping.model.ComplaintResult;
import com.zenlanor.uping.model.FriendInvited;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.model.contact.BlackUser;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.BlackListApi;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.rest.api.ComplaintApi;
import com.zenlanor.uping.rest.api.PushStatusApi;
import com.zenlanor.uping.rest.api.TagApi;
import com.zenlanor.uping.search.SearchActivity;
import com.zenlanor.uping.util.IntentStarter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

/** Jobs 34 to 41: the screens of the More tab. */
public class MoreScreensTest extends AppTestCase {

    /**
     * The signed-in user, set by meAndFriends or directly by a test; JUnit builds a new instance
     * for each test, so these start null every time.
     */
    private UserToken me;
    /**
     * The first of the two friends meAndFriends creates.
     */
    private UserToken a;
    /**
     * The second friend, who writes the comment that appeal files against.
     */
    private UserToken b;

    /** Me signed in, with friends A and B in my phone's address book, synced and kept as at an earlier start. */
    private void meAndFriends() throws Exception {
        me = signedIn();
        List<UserToken> friends = friends("阿明", "阿红");
        a = friends.get(0);
        b = friends.get(1);
    }

    /** The screen that the More tab's row opens. */
    private static <T extends Activity> T fromMore(int row, Class<T> type) throws Exception {
        // The row index is a position in the More list; the tests open the ranking at 0, appeals
        // at 1, settings at 2, feedback at 4 and about at 5.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mainGroup.check(R.id.more);
        frame();
        ListView list = (ListView) main.findViewById(R.id.listView);
        // getView with a null convertView builds a fresh row view to pass as the clicked view, and
        // the position is used as the id too.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return follow(main, type);
    }



    /**
     * Checks the view itself first, so it returns the view when its own id matches. Otherwise it
     * climbs parents; the loop has no other stop, so some ancestor must carry the id.
     */
    private static View up(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** An appeal of mine against a comment that B wrote about me. */
    private ComplaintResult appeal() throws Exception {
        // b writes the comment on me, and its id is what the appeal is filed against.
        String commentId = as(b, () -> RestUtils.createApi(CommentApi.class).commentUserFree(me.getUserId(), "太懒")
                .toBlocking().first().getCommentId());
        // The appeal is filed by the signed-in user, and the result carries the appeal id the
        // tests pass on.
        return RestUtils.createApi(ComplaintApi.class).createAppealComment(commentId, "-1").toBlocking().first();
    }

    @Test
    public void theRankingOrdersUsersByTheirCountsAndATapOpensThatUser() throws Exception {
        meAndFriends();
        final String tag = URLEncoder.encode("学霸", "utf-8");
        // A single call pastes the tag on both friends by joining their ids with a comma.
        RestUtils.createApi(TagApi.class).pasteMoreTag(a.getUserId() + "," + b.getUserId(), tag).toBlocking().first();
        // After this b holds two pastes of the tag and a holds one, so b should rank first.
        as(a, () -> RestUtils.createApi(TagApi.class).pasteMoreTag(b.getUserId(), tag).toBlocking().first());
        RankingActivity ranking = fromMore(0, RankingActivity.class);
        final View root = ranking.getWindow().getDecorView();
        // The list must hold at least three rows before the top row is read.
        waitUntil(() -> root.findViewById(R.id.recyclerview_ranking) != null
                && ((RecyclerView) root.findViewById(R.id.recyclerview_ranking)).getChildCount() >= 3);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerview_ranking);
        View top = list.getChildAt(0);
        assertEquals("1", ((android.widget.TextView) top.findViewById(R.id.tv_rank)).getText().toString());
        top.findViewById(R.id.fl_item).performClick();
        Intent space = shadowOf(ranking).getNextStartedActivity();
        assertEquals(FriendSpaceActivity.class.getName(), space.getComponent().getClassName());
        // With two pastes against one, the top row with rank "1" must open b's page.
        assertEquals(b.getUserId(), space.getStringExtra(IntentStarter.EXTRA_USER_ID));
    }

    @Test
    public void anAppealIsListedAndAnInvitedFriendsAgreeRaisesItsCount() throws Exception {
        meAndFriends();
        final ComplaintResult appeal = appeal();
        ComplaintActivity list = fromMore(1, ComplaintActivity.class);
        shown(list, "太懒");

        // Inviting a to the appeal sends a notification to a.
        RestUtils.createApi(ComplaintApi.class).createAppealInvite(a.getUserId(), appeal.getAppealId()).toBlocking().first();
        as(a, () -> {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            AppProvide.intentStarter().showNotification(host);
            NotificationsActivity notifications = follow(host, NotificationsActivity.class);
            up(shown(notifications, "太懒"), R.id.ll_comment).performClick();
            ComplaintActivity detail = follow(notifications, ComplaintActivity.class);
            // isShown is true only when the button and all its ancestors are visible, so the click
            // waits until the detail is fully laid out.
            waitUntil(() -> detail.findViewById(R.id.btn_agree) != null && detail.findViewById(R.id.btn_agree).isShown());
            detail.findViewById(R.id.btn_agree).performClick();
            return null;
        });
        // One agreement from a must raise the server's agree count to "1".
        waitUntil(() -> "1".equals(RestUtils.createApi(ComplaintApi.class).getAppealInviteAgreeCount(me.getUserId(), appeal.getAppealId())
                .toBlocking().first().getAgreeCount()));
        // On a second visit the same row must show a toast and start no screen, because a has
        // already agreed.
        as(a, () -> {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            AppProvide.intentStarter().showNotification(host);
            NotificationsActivity notifications = follow(host, NotificationsActivity.class);
            shown(notifications, "太懒");
            settle(1000);
            up(shown(notifications, "太懒"), R.id.ll_comment).performClick();
            assertEquals("您已同意过该申诉", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(notifications).getNextStartedActivity());
            return null;
        });
    }

    @Test
    public void anAppealSucceedsAtTheFifthAgreeAndThoseWhoAgreedAreThanked() throws Exception {
        me = signedIn();
        List<UserToken> friends = friends("阿一", "阿二", "阿三", "阿四", "阿五", "阿红");
        // remove(5) takes the sixth user out as b, the comment's author, and leaves five invitees.
        b = friends.remove(5);
        final ComplaintResult appeal = appeal();
        final ComplaintApi complaints = RestUtils.createApi(ComplaintApi.class);
        // The ids are joined with a trailing comma, for example "id1,id2,id3,id4,id5,", and sent
        // as is.
        StringBuilder ids = new StringBuilder();
        for (UserToken friend : friends) {
            ids.append(friend.getUserId()).append(',');
        }
        complaints.createAppealInvite(ids.toString(), appeal.getAppealId()).toBlocking().first();
        // The check runs before each of the five agreements, so it still sees "0" after four; only
        // the fifth is never followed by a check.
        for (UserToken friend : friends) {
            assertEquals("0", complaints.getAppealInviteList(appeal.getAppealId()).toBlocking().first().getIsSuccess());
            // Each friend sets its invite status to "2" on the server directly, without going
            // through the UI.
            as(friend, () -> complaints.updateAppealInviteStatus(me.getUserId(), appeal.getAppealId(), "2").toBlocking().first());
        }
        ComplaintActivity list = fromMore(1, ComplaintActivity.class);
        shown(list, "申诉成功");
        // Clicking the row container of the appeal opens its detail, where the thank button
        // appears once the appeal has succeeded.
        up(shown(list, "太懒"), R.id.rl_complaint_type_0).performClick();
        waitUntil(() -> list.findViewById(R.id.btn_thank) != null && list.findViewById(R.id.btn_thank).isShown());
        final View thank = list.findViewById(R.id.btn_thank);
        assertEquals(list.getString(R.string.complaint_thank_tip2), ((TextView) list.findViewById(R.id.tv_thank_tip)).getText().toString());
        // Thanking must hide the button and switch the tip from complaint_thank_tip2 to
        // complaint_thank_tip3.
        thank.performClick();
        waitUntil(() -> !thank.isShown());
        assertEquals(list.getString(R.string.complaint_thank_tip3), ((TextView) list.findViewById(R.id.tv_thank_tip)).getText().toString());
        // Afterwards every invite on the server reports a thank status of "0".
        for (FriendInvited invited : complaints.getAppealInviteList(appeal.getAppealId()).toBlocking().first().getFriendInviteds()) {
            assertEquals("0", invited.getThankStatus());
        }
    }

    @Test
    public void twoFriendsInvitedFromTheSearchScreenAreListedAsInvited() throws Exception {
        meAndFriends();
        ComplaintResult appeal = appeal();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The search screen opens with the appeal id, so its submit invites friends to that
        // appeal.
        AppProvide.intentStarter().showSearch(host, appeal.getAppealId());
        SearchActivity search = follow(host, SearchActivity.class);
        final View root = search.getWindow().getDecorView();
        // The contact list must hold exactly the two friends before any tag is clicked.
        waitUntil(() -> root.findViewById(R.id.lv_search_contact) != null
                && ((ListView) root.findViewById(R.id.lv_search_contact)).getAdapter() != null
                && ((ListView) root.findViewById(R.id.lv_search_contact)).getAdapter().getCount() == 2);
        final ViewGroup tags = (ViewGroup) root.findViewById(R.id.fl_friends);
        waitUntil(() -> tags.getChildCount() == 2);
        // Clicking both tags in fl_friends selects both friends for submit.
        for (int i = 0; i < 2; i++) {
            tags.getChildAt(i).performClick();
        }
        search.findViewById(R.id.tv_submit).performClick();
        // The invite list on the server must grow to exactly two entries.
        waitUntil(() -> RestUtils.createApi(ComplaintApi.class).getAppealInviteList(appeal.getAppealId()).toBlocking().first()
                .getFriendInviteds().size() == 2);
    }

    @Test
    public void unblockingRemovesTheRowAndTheServersEntry() throws Exception {
        meAndFriends();
        RestUtils.createApi(BlackListApi.class).createBlackUser(a.getUserId(), "", "阿明", "", "1").toBlocking().first();
        RestUtils.createApi(BlackListApi.class).createBlackUser(b.getUserId(), "", "阿红", "", "1").toBlocking().first();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mainGroup.check(R.id.more);
        frame();
        ListView more = (ListView) main.findViewById(R.id.listView);
        // Row 2 opens the settings, and the blacklist is reached from there.
        more.performItemClick(more.getAdapter().getView(2, null, more), 2, 2);
        SettingActivity settings = follow(main, SettingActivity.class);
        settings.findViewById(R.id.item_setting_blacklist).performClick();
        BlackListActivity blacklist = follow(settings, BlackListActivity.class);
        final View rows = blacklist.findViewById(R.id.lv_blacklist);
        waitUntil(() -> findText(rows, "阿红") != null);
        EditText search = (EditText) blacklist.findViewById(R.id.et_search);
        search.setText("阿明");
        // Filtering by the first friend's name hides the other friend's row; that row's absence
        // shows the filter applied.
        waitUntil(() -> findText(rows, "阿红") == null);
        View row = findText(rows, "阿明");
        // Climbs from the name to the ancestor that holds the remove button of that row.
        while (row.findViewById(R.id.btn_remove) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_remove).performClick();
        waitUntil(() -> findText(rows, "阿明") == null);
        search.setText("");
        // Clearing the filter brings back the other friend but not the removed one.
        waitUntil(() -> findText(rows, "阿红") != null);
        assertNull(findText(rows, "阿明"));
        List<BlackUser> left = RestUtils.createApi(BlackListApi.class).getBlackUserList("0").toBlocking().first().getBlackUserList();
        // Only the second friend remains blocked on the server.
        assertEquals(1, left.size());
    }

    @Test
    public void pushSwitchesOffStayOffAfterReopeningAndOnTheServer() throws Exception {
        me = signedIn();
        SettingActivity settings = fromMore(2, SettingActivity.class);
        settle(1000);
        ((android.widget.CompoundButton) settings.findViewById(R.id.item_person_msg_switch).findViewById(R.id.sb_default)).toggle();
        // Toggling the personal message switch must set the server's personal push status to "2".
        waitUntil(() -> "2".equals(RestUtils.createApi(PushStatusApi.class).getUserPushInfo("").toBlocking().first().getPushPersonStatus()));
        settings.finish();
        SettingActivity again = fromMore(2, SettingActivity.class);
        settle(1000);
        // Reopened settings must show the personal switch unchecked, matching the saved state.
        assertTrue(!((android.widget.Checkable) again.findViewById(R.id.item_person_msg_switch).findViewById(R.id.sb_default)).isChecked());
        ((android.widget.CompoundButton) again.findViewById(R.id.item_quxuan_everyday_switch).findViewById(R.id.sb_default)).toggle();
        settle(1000);
        // After the daily switch is toggled, the server must report "2" for that user's setting
        // "3".
        assertEquals("2", server("pushSetting", me.getUserId(), "3"));
    }

    @Test
    public void emptyFeedbackIsRefusedAndTextWithAnEmailIsStored() throws Exception {
        signedIn();
        FeedBackActivity feedback = fromMore(4, FeedBackActivity.class);
        feedback.findViewById(R.id.tv_submit).performClick();
        // Submitting with no content is refused with a toast.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // A fresh mobile number appended to the text makes the entry unique, so the check cannot
        // match feedback stored earlier.
        final String text = "希望增加夜间模式" + newMobile();
        ((EditText) feedback.findViewById(R.id.et_content)).setText(text);
        ((EditText) feedback.findViewById(R.id.mail_edit)).setText("me@example.com");
        feedback.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> {
            for (Object kept : (List<?>) server("kept", "feedback")) {
                // Stored entries are '|'-separated strings ending with the email and then the
                // text, so a suffix match finds this submission.
                if (((String) kept).endsWith("|me@example.com|" + text)) {
                    return true;
                }
            }
            return false;
        });
        // Back leaves the screen.
        FeedBackActivity again = fromMore(4, FeedBackActivity.class);
        // Back is dispatched as a down then up pair sharing one DispatcherState; an Activity
        // handles back on the tracked key up, which finishes it.
        KeyEvent.DispatcherState keys = new KeyEvent.DispatcherState();
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(again, keys, again);
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(again, keys, again);
        assertTrue(again.isFinishing());
    }

    @Test
    public void theUpdateCheckSaysThereIsNoUpdate() throws Exception {
        signedIn();
        AboutActivity about = fromMore(5, AboutActivity.class);
        about.findViewById(R.id.item_update).performClick();
        // The toast is polled because the update check answers asynchronously.
        waitUntil(() -> about.getString(R.string.no_need_update).equals(ShadowToast.getTextOfLatestToast()));
    }
}
