/*
 * Robolectric tests that drive the friend-picking, tagging, commenting, hot-ask and
 * hot-ask-history screens, then check the outcome by calling the server's APIs through RestUtils.
 * meAndFriends signs in and fills the fields a and b, so it must run before pick, feedHas or
 * commentsOn are pointed at either friend. pick opens QuestionActivity, recreates it while the
 * picker is showing, clicks the rows whose text matches each name and confirms. Each test then
 * follows on to the next screen, types, submits and waits for the server to show the result.
 */
package com.zenlanor.uping.main.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.R;
import com.zenlanor.uping.hotask.HotAskActivity;
import com.zenlanor.uping.main.add.PasteTagActivity;
import com.zenlanor.uping.main.add.WriteCommentActivity;
import com.zenlanor.uping.main.hotasklist.HotAskListActivity;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.Feed;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.FeedApi;
import com.zenlanor.uping.rest.api.FriendSpaceApi;
import com.zenlanor.uping.rest.api.HotAskApi;
import com.zenlanor.uping.rest.api.TagApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 26 to 30: asking friends, tagging or commenting on several, hot asks and their history. */
public class AskFriendsTest extends AppTestCase {

    /**
     * Set by meAndFriends and read by the server checks; a is the first name passed to friends and
     * b the second.
     */
    private UserToken a;
    private UserToken b;

    /** Me signed in, with friends A and B in my address book, synced and kept as at an earlier start of the app. */
    private void meAndFriends() throws Exception {
        signedIn();
        // The list is read by index, so index 0 is the first name given and index 1 the second.
        List<UserToken> friends = friends("阿明", "阿红");
        a = friends.get(0);
        b = friends.get(1);
    }

    /** QuestionActivity as the "+" menu opens it, with the friends of these names picked. */
    private static QuestionActivity pick(int fromModule, String... names) throws Exception {
        // The module extra is the only one set; the tests pair FROM_PASTE_TAG with following on to
        // PasteTagActivity and FROM_WRITE_COMMENT with WriteCommentActivity.
        Intent intent = new Intent(AppProvide.applicationContext(), QuestionActivity.class)
                .putExtra(QuestionActivity.FROM_MODULE, fromModule);
        QuestionActivity opened = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        // Waiting for the list first ensures the picker is on screen when the activity is
        // recreated.
        waitUntil(() -> opened.findViewById(R.id.lv_question_select) != null);
        // The process ends in the background with the picker open; the screen comes back to it.
        QuestionActivity question = restored(opened);
        // After restoring, every lookup goes through the restored activity's window, because
        // opened is no longer the screen in use.
        final View root = question.getWindow().getDecorView();
        // A count of 2 matches the two friends set up by meAndFriends; without this wait the loops
        // below could find no rows and click nothing.
        waitUntil(() -> root.findViewById(R.id.lv_question_select) != null
                && ((ListView) root.findViewById(R.id.lv_question_select)).getAdapter() != null
                && ((ListView) root.findViewById(R.id.lv_question_select)).getAdapter().getCount() == 2);
        ListView list = (ListView) root.findViewById(R.id.lv_question_select);
        // Every row is checked for every name, so a name on no row clicks nothing without failing,
        // and a name on several rows clicks each of them.
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // A row built with no view to reuse is searched for the name's text and is also
                // the view passed to the click, with position and id both set to i.
                View row = list.getAdapter().getView(i, null, list);
                if (findText(row, name) != null) {
                    list.performItemClick(row, i, i);
                }
            }
        }
        // This tv_submit confirms the picker; the question screen's own tv_submit is clicked again
        // later, after the text is typed.
        question.findViewById(R.id.tv_submit).performClick();
        frame();
        return question;
    }


    /**
     * Reads the user's comments straight from the server, so the assertions check what was stored
     * rather than what a screen shows.
     */
    private static List<Comment> commentsOn(UserToken user) {
        return RestUtils.createApi(FriendSpaceApi.class).getUserCommentList(user.getUserId(), 1, 1).toBlocking().first().getComments();
    }

    private static boolean feedHas(UserToken user, String text) throws Exception {
        // Runs the feed request as that friend, so it reads the friend's own feed, and returns
        // true on the first feed whose content equals the text exactly.
        return as(user, () -> {
            for (Feed feed : RestUtils.createApi(FeedApi.class).getFeeds("-1").toBlocking().first().feeds) {
                if (text.equals(feed.content)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aQuestionToTwoFriendsReachesEach() throws Exception {
        meAndFriends();
        QuestionActivity question = pick(QuestionActivity.FROM_INITIATIVE_ASK, "阿明", "阿红");
        // The question field only appears once the picker's submit has been handled.
        waitUntil(() -> question.findViewById(R.id.et_question) != null);
        settle(1000); // the suggested questions load while the user reads them
        ((EditText) question.findViewById(R.id.et_question)).setText("我像什么动物?");
        question.findViewById(R.id.tv_submit).performClick();
        // Both friends' feeds must hold the exact text; while either lacks it the wait goes on.
        waitUntil(() -> feedHas(a, "我像什么动物?") && feedHas(b, "我像什么动物?"));
    }

    @Test
    public void aTagOnFriendAShowsOnAsPage() throws Exception {
        meAndFriends();
        QuestionActivity question = pick(QuestionActivity.FROM_PASTE_TAG, "阿明");
        // A FROM_PASTE_TAG pick leads on to PasteTagActivity, which follow takes from the question
        // screen.
        PasteTagActivity paste = follow(question, PasteTagActivity.class);
        ((EditText) paste.findViewById(R.id.et_tag)).setText("靠谱");
        paste.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> {
            // A's tag list must hold exactly one tag, equal to the typed text; the check on B
            // below then shows that only the picked friend was tagged.
            List<Tag> tags = RestUtils.createApi(TagApi.class).getTagList(a.getUserId()).toBlocking().first().tags;
            return tags.size() == 1 && tags.get(0).getTag().equals("靠谱");
        });
        assertTrue(RestUtils.createApi(TagApi.class).getTagList(b.getUserId()).toBlocking().first().tags.isEmpty());
    }

    @Test
    public void aCommentOnFriendAIsStoredUnderA() throws Exception {
        meAndFriends();
        QuestionActivity question = pick(QuestionActivity.FROM_WRITE_COMMENT, "阿明");
        WriteCommentActivity write = follow(question, WriteCommentActivity.class);
        ((EditText) write.findViewById(R.id.et_content)).setText("nice");
        write.findViewById(R.id.tv_submit).performClick();
        // Both calls query the server again, so one comment with the typed content must be present
        // on each read.
        waitUntil(() -> commentsOn(a).size() == 1 && commentsOn(a).get(0).getCommentContent().equals("nice"));
        // B was not picked, so nothing may be stored under B.
        assertTrue(commentsOn(b).isEmpty());
    }

    @Test
    public void aHotAskAnswerLandsOnTheFriendsPageAndNobodyPickedIsWarned() throws Exception {
        meAndFriends();
        // Hot ask 2 is fetched from the server and handed to intentStarter; its question text is
        // compared with the stored comment at the end.
        HotAsk ask = RestUtils.createApi(HotAskApi.class).getHotAskById("2").toBlocking().first();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppProvide.intentStarter().showHotAsk(host, ask);
        HotAskActivity hotAsk = follow(host, HotAskActivity.class);
        ((EditText) hotAsk.findViewById(R.id.et_answer)).setText("爱笑");
        hotAsk.findViewById(R.id.tv_submit).performClick();
        // Submitting before anyone is picked must show the warn_selected_none text as the latest
        // toast.
        assertEquals(hotAsk.getString(R.string.warn_selected_none), ShadowToast.getTextOfLatestToast());

        hotAsk.findViewById(R.id.tv_names).performClick();
        // A final copy for the lambda, since hotAsk is reassigned to the restored activity below.
        HotAskActivity picking = hotAsk;
        waitUntil(() -> picking.findViewById(R.id.lv_hotask_select_friends) != null);
        // The process ends in the background with the picker open; the screen comes back to it.
        hotAsk = restored(hotAsk);
        final View root = hotAsk.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.lv_hotask_select_friends) != null
                && ((ListView) root.findViewById(R.id.lv_hotask_select_friends)).getAdapter() != null
                && ((ListView) root.findViewById(R.id.lv_hotask_select_friends)).getAdapter().getCount() == 2);
        ListView list = (ListView) root.findViewById(R.id.lv_hotask_select_friends);
        // The bound of 2 matches the row count waited for above; only the first friend's row is
        // clicked.
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, "阿明") != null) {
                list.performItemClick(row, i, i);
            }
        }
        hotAsk.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> commentsOn(a).size() == 1);
        assertEquals("爱笑", commentsOn(a).get(0).getCommentContent());
        // problemCotent, spelled as the model spells it, holds the hot ask's question, which links
        // the answer to hot ask 2.
        assertEquals("用一个词形容你最好的朋友", commentsOn(a).get(0).problemCotent);
    }

    @Test
    public void theHistoryLoadsItsSecondPageAndATapOpensThatAsk() throws Exception {
        // Only a signed-in user is needed here; the history does not depend on friends.
        signedIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppProvide.intentStarter().showHotAskListActivity(host);
        HotAskListActivity history = follow(host, HotAskListActivity.class);
        final CustomUltimateRecyclerview list = (CustomUltimateRecyclerview) history.findViewById(R.id.contentView);
        // At least 10 items counts as a loaded first page; firstPage then records the real count,
        // so the check below works whatever the page size.
        waitUntil(() -> list.mRecyclerView.getAdapter() != null && list.mRecyclerView.getAdapter().getItemCount() >= 10);
        final int firstPage = list.mRecyclerView.getAdapter().getItemCount();
        // Scrolling to the last item, letting a frame lay it out and then nudging 10 pixels
        // further is what reaches the end and asks for the next page.
        list.mRecyclerView.scrollToPosition(firstPage - 1);
        frame();
        list.mRecyclerView.scrollBy(0, 10);
        // A count above firstPage shows the second page was appended rather than replacing the
        // first.
        waitUntil(() -> list.mRecyclerView.getAdapter().getItemCount() > firstPage);

        // Back at the top, so the row with the expected title is laid out and findText can reach
        // it.
        list.mRecyclerView.scrollToPosition(0);
        final View root = history.getWindow().getDecorView();
        waitUntil(() -> findText(root, "谁是朋友圈里的开心果？") != null);
        View row = findText(root, "谁是朋友圈里的开心果？");
        // Climbs from the matched text view to the row's rl_root, the view that is clicked.
        while (row.getId() != R.id.rl_root) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Robolectric records the intent the click starts; it must name HotAskActivity and carry
        // the tapped ask, id 1, under the "hotAsk" extra.
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(HotAskActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", ((HotAsk) intent.getSerializableExtra("hotAsk")).getId());
    }
}
