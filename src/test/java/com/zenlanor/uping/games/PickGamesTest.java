/*
 * Plays the pick games through the real screens against the server. firstStart() signs me in,
 * installs an address book of three new accounts without syncing it, and opens MainActivity, which
 * goes on to start the daily game that follow() then takes. The friends map ties each book name to
 * its account, so a name read off a page finds the account whose tags or comments the server
 * should then hold. currentPage() finds the fragment that the pager's adapter made for the current
 * item, and tagsOf() asks the server for a user's tags.
 */
package com.zenlanor.uping.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.stubs.host.PhoneBook;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.MainActivity;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.FriendSpaceApi;
import com.zenlanor.uping.rest.api.TagApi;
import com.zenlanor.uping.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

/** Jobs 42 and 43: the daily pick game that the main screen opens, and more picks from the More tab. */
public class PickGamesTest extends AppTestCase {

    /**
     * Filled by firstStart and keyed by the names written into the phone book.
     */
    private final java.util.Map<String, UserToken> friends = new java.util.HashMap<>();

    /** Me signed in for the first time, with three friends in my phone's address book. */
    private MainActivity firstStart() throws Exception {
        signedIn();
        PhoneBook book = PhoneBook.install();
        for (String name : new String[]{"阿明", "阿红", "阿亮"}) {
            String mobile = newMobile();
            friends.put(name, signUp(mobile, "secret1"));
            book.add(name, mobile);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }


    /** The page of the vertical pager that shows now: the fragment its adapter made for the current item. */
    private static View currentPage(VerticalViewPager pager) throws Exception {
        final android.support.v4.app.FragmentManager fragments = ((android.support.v4.app.FragmentActivity) pager.getContext()).getSupportFragmentManager();
        // FragmentPagerAdapter tags each page fragment as android:switcher: plus the pager's id
        // and the item position, so the current item's fragment can be found by that tag.
        final String tag = "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem();
        // The fragment can be added before its view exists, so the wait holds until both are
        // there.
        waitUntil(() -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).getView() != null);
        return fragments.findFragmentByTag(tag).getView();
    }

    private static List<String> tagsOf(UserToken user) {
        List<Tag> tags = RestUtils.createApi(TagApi.class).getTagList(user.getUserId()).toBlocking().first().tags;
        List<String> texts = new java.util.ArrayList<>();
        for (Tag tag : tags) {
            texts.add(tag.getTag());
        }
        return texts;
    }

    @Test
    public void theDailyGameOpensAfterTheContactSyncAndAPickTagsTheFriend() throws Exception {
        MainActivity main = firstStart();
        EveryDayQuXuanActivity game = follow(main, EveryDayQuXuanActivity.class);
        VerticalViewPager pager = (VerticalViewPager) game.findViewById(R.id.vvp_gameview);
        View page = currentPage(pager);
        // The first pick: "谁更像"学霸"？" between two of my contacts.
        assertEquals("谁更像\"学霸\"？", ((TextView) page.findViewById(R.id.btn_broblem)).getText().toString());
        // The left name is one of the book's names, which is how friends.get finds the account
        // that should get the tag.
        String picked = ((TextView) page.findViewById(R.id.tv_game_text_left)).getText().toString();
        page.findViewById(R.id.fl_game_left).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_game_select_left).getVisibility());
        final UserToken friend = friends.get(picked);
        // The pick is sent in the background, so the server's tag list is polled until it shows
        // the tag.
        waitUntil(() -> tagsOf(friend).contains("学霸"));
        // The game moves on; brought back after the process ended in the background, it shows
        // the day's picks from the first again.
        waitUntil(() -> pager.getCurrentItem() == 1);
        page = currentPage((VerticalViewPager) restored(game).findViewById(R.id.vvp_gameview));
        assertEquals("谁更像\"学霸\"？", ((TextView) page.findViewById(R.id.btn_broblem)).getText().toString());
    }

    @Test
    public void theThirdCloseAsksToConfirm() throws Exception {
        MainActivity main = firstStart();
        EveryDayQuXuanActivity game = follow(main, EveryDayQuXuanActivity.class);
        // Two closes are recorded before this one, so this close is the third.
        AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.INTEGER, "key_everyday_quxuan_count", 2);
        game.findViewById(R.id.iv_close).performClick();
        assertTrue(game.isFinishing());
        // The game is finishing, yet the confirm dialog still has to appear; it is found by its
        // title text in the latest dialog's window.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.quxuan_everyday_dialog_title)) != null);
    }

    @Test
    public void finishingAPageOfMorePicksAndCommentingLoadsTheNextPage() throws Exception {
        MainActivity main = firstStart();
        // The daily game that the first start opens is closed at once.
        follow(main, EveryDayQuXuanActivity.class).findViewById(R.id.iv_close).performClick();
        main.mainGroup.check(R.id.more);
        // One frame lets the tab change take effect before its list is read.
        frame();
        ListView more = (ListView) main.findViewById(R.id.listView);
        // Position 6 of the More list is the entry that opens more picks; its row view is built
        // from the adapter for the click.
        more.performItemClick(more.getAdapter().getView(6, null, more), 6, 6);
        MoreQuXuanActivity game = follow(main, MoreQuXuanActivity.class);
        VerticalViewPager pager = (VerticalViewPager) game.findViewById(R.id.vvp_gameview);
        // A page of more picks holds five questions.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        for (int i = 0; i < 5; i++) {
            final int index = i;
            // Each pick moves the pager on, so the loop waits for the page at its index before
            // tapping the left choice.
            waitUntil(() -> pager.getCurrentItem() == index);
            currentPage(pager).findViewById(R.id.fl_game_left).performClick();
        }
        final EditText comment = (EditText) game.findViewById(R.id.et_comment);
        // After the fifth pick the screen asks for a comment on the friend named in
        // tv_friend_name.
        waitUntil(comment::isShown);
        String name = ((TextView) game.findViewById(R.id.tv_friend_name)).getText().toString();
        comment.setText("nice");
        game.findViewById(R.id.btn_next).performClick();
        final UserToken friend = friends.get(name);
        waitUntil(() -> {
            List<Comment> comments = RestUtils.createApi(FriendSpaceApi.class).getUserCommentList(friend.getUserId(), 1, 1)
                    .toBlocking().first().getComments();
            return comments.size() == 1 && comments.get(0).getCommentContent().equals("nice");
        });
        // Commenting loads the next page, here three picks, and returns the pager to its first
        // item.
        waitUntil(() -> pager.getAdapter().getCount() == 3 && pager.getCurrentItem() == 0);
        assertEquals("谁是\"麦霸\"？", ((TextView) currentPage(pager).findViewById(R.id.btn_broblem)).getText().toString());
    }
}
