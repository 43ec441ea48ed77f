/*
 * Tests the main screen through Robolectric against the live backend, each test starting from a
 * signed-in user. showMain opens MainActivity with the extras login uses and selects a tab through
 * mainGroup. shownTab, next and visible then read the result from the fragment manager, from the
 * shadow's started intents and from the view tree. The tests cover tab switching, the plus menu,
 * the feed's import, pull, paging and tag likes, the hot-ask banner and each row of the More list.
 */
package com.zenlanor.uping.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.stubs.host.PhoneBook;
import com.zenlanor.uping.R;
import com.zenlanor.uping.games.MoreQuXuanActivity;
import com.zenlanor.uping.hotask.HotAskActivity;
import com.zenlanor.uping.main.WebViewActivity;
import com.zenlanor.uping.main.complaint.ComplaintActivity;
import com.zenlanor.uping.feedback.FeedBackActivity;
import com.zenlanor.uping.main.more.AboutActivity;
import com.zenlanor.uping.main.more.SettingActivity;
import com.zenlanor.uping.main.contacts.AllContactsFragment;
import com.zenlanor.uping.main.home.FeedFragment;
import com.zenlanor.uping.main.me.MeSpaceFragment;
import com.zenlanor.uping.main.more.MoreFragment;
import com.zenlanor.uping.main.question.QuestionActivity;
import com.zenlanor.uping.main.ranking.RankingActivity;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.rest.api.ContactApi;
import com.zenlanor.uping.rest.api.TagApi;
import com.zenlanor.uping.util.IntentStarter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.net.URLEncoder;

/** Jobs 10, 12, 13, 14 and 19: the main screen as login opens it. */
public class MainActivityTest extends AppTestCase {

    /** MainActivity as IntentStarter.showMain starts it after login, then that tab tapped. */
    private static MainActivity showMain(int tab) {
        // EXTRA_ISREGISTER is false here, which keeps this launch apart from the just-signed-up
        // launch that the feed test builds with true.
        Intent intent = new Intent(AppProvide.applicationContext(), MainActivity.class)
                .putExtra(IntentStarter.EXTRA_ISREGISTER, false).putExtra(IntentStarter.EXTRA_TO_FRIST_POS, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The tab is picked by its index among mainGroup's children, so 0 is the first button and
        // 3 the fourth; frame() runs before any caller reads the fragments.
        main.mainGroup.check(main.mainGroup.getChildAt(tab).getId());
        frame();
        return main;
    }

    private static boolean visible(View view) {
        return view != null && view.isShown();
    }

    private static String next(MainActivity main) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees
        // only the activities started since the last call, and null when none was started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The tab's fragment that shows. */
    private static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        // Only fragments that are added, not hidden and inside fragmentContainer count. The assert
        // fails if two of them show at once, so the result is the single visible tab, or null.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getId() == R.id.fragmentContainer) {
                assertTrue(shown == null);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void theFourTabsSwitch() throws Exception {
        signedIn();
        MainActivity main = showMain(0);
        assertEquals(FeedFragment.class, shownTab(main));
        // The two arrays pair by index: R.id.home goes with FeedFragment, contacts with
        // AllContactsFragment, me with MeSpaceFragment and more with MoreFragment.
        int[] tabs = {R.id.home, R.id.contacts, R.id.me, R.id.more};
        Class<?>[] fragments = {FeedFragment.class, AllContactsFragment.class, MeSpaceFragment.class, MoreFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.mainGroup.check(tabs[i]);
            frame();
            assertEquals(fragments[i], shownTab(main));
        }
        // The loop ends with the More tab selected, so the listView checked here is the More tab's
        // row list.
        assertTrue(visible(main.findViewById(R.id.listView)));
    }

    @Test
    public void thePlusMenuOpensQuestionActivityForAskTagAndComment() throws Exception {
        signedIn();
        MainActivity main = showMain(0);
        // The three entries must start QuestionActivity with from_module 1, 2 and 3, in this
        // order; the default 0 in getIntExtra makes a missing extra fail.
        int[] entries = {R.id.tv_add_question, R.id.tv_add_label, R.id.tv_add_comment};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("from_module", 0));
        }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aFriendsNewsShowsAfterTheImportANewTagAfterAPullMorePagesLoadAndATagTapLikes() throws Exception {
        signedIn();
        final String friendMobile = newMobile();
        final UserToken friend = signUp(friendMobile, "secret1");
        // The friend goes into the phone book before MainActivity starts, so the import accepted
        // from the dialog below can find him.
        PhoneBook.install().add("小红", friendMobile);
        UserToken other = signUp(newMobile(), "secret1");
        as(other, () -> {
            // A third account writes twelve comments on the friend, "评论0" to "评论11"; the last one
            // showing in the feed is the sign that the friend's news loaded.
            for (int i = 0; i < 12; i++) {
                RestUtils.createApi(CommentApi.class).commentUserFree(friend.getUserId(), "评论" + i).toBlocking().first();
            }
            return null;
        });
        // Just signed up: the import the guide asks for syncs the address book, then the feed shows the friend's news.
        Intent intent = new Intent(AppProvide.applicationContext(), MainActivity.class).putExtra(IntentStarter.EXTRA_ISREGISTER, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        final View root = main.getWindow().getDecorView();
        final CustomUltimateRecyclerview feed = (CustomUltimateRecyclerview) main.findViewById(R.id.contentView);
        waitUntil(() -> findText(root, "评论11") != null);
        // After the import, the server's friend list holds exactly one contact, the friend signed
        // up above.
        assertEquals(1, RestUtils.createApi(ContactApi.class).getFriends("0").toBlocking().first().getContacts().size());

        // The tag is pasted after the first load, so only the pull below can bring it into the
        // feed; its text is URL-encoded as UTF-8 for the call.
        as(other, () -> RestUtils.createApi(TagApi.class).pasteMoreTag(friend.getUserId(), URLEncoder.encode("开朗", "utf-8"))
                .toBlocking().first());
        pull(feed);
        waitUntil(() -> findText(root, "开朗") != null);

        // Paging works in two steps: scroll to the last item of the first page, then nudge 10px
        // further. An item count above firstPage shows that another page loaded.
        final int firstPage = feed.mRecyclerView.getAdapter().getItemCount();
        feed.mRecyclerView.scrollToPosition(firstPage - 1);
        frame();
        feed.mRecyclerView.scrollBy(0, 10);
        waitUntil(() -> feed.mRecyclerView.getAdapter().getItemCount() > firstPage);

        final TagApi tags = RestUtils.createApi(TagApi.class);
        // Back at the top, the tagged news item must be laid out again before its tag view can be
        // found and tapped.
        feed.mRecyclerView.scrollToPosition(0);
        waitUntil(() -> findText(root, "开朗") != null);
        View tag = findText(root, "开朗");
        tag.performClick();
        // Pasting gave the tag one like, so the first tap raises it to 2 and the second takes it
        // back to 1; the tap toggles my like.
        waitUntil(() -> likes(tags, friend) == 2);
        tag.performClick();
        waitUntil(() -> likes(tags, friend) == 1);
    }

    /** Pulls the list down, once the pull header of the last load has gone back. */
    private static void pull(CustomUltimateRecyclerview list) throws Exception {
        settle(3000);
        list.mPtrFrameLayout.autoRefresh(true);
    }

    private static int likes(TagApi api, UserToken friend) {
        // Reads the friend's tags straight from the server. It returns 0 while no "开朗" tag exists,
        // so the waits on 2 and 1 keep polling.
        for (Tag tag : api.getTagList(friend.getUserId()).toBlocking().first().tags) {
            if (tag.getTag().equals("开朗")) {
                // likeNum arrives as a string and is parsed here; a non-numeric value would throw
                // NumberFormatException.
                return Integer.parseInt(tag.getLikeNum());
            }
        }
        return 0;
    }

    @Test
    public void theBannerShowsTheServersHotAsksAndATapOpensThatAsk() throws Exception {
        signedIn();
        MainActivity main = showMain(0);
        final View root = main.getWindow().getDecorView();
        // The pager is looked up again on each check because the banner view may not exist yet
        // when the wait starts.
        waitUntil(() -> root.findViewById(R.id.view_pager) != null && ((ViewPager) root.findViewById(R.id.view_pager)).getChildCount() > 0);
        ViewPager pager = (ViewPager) root.findViewById(R.id.view_pager);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each banner page carries its HotAsk as the view tag, and the page whose ask has id
            // "1" is kept. If no page matches, page stays null and the click below throws.
            HotAsk ask = (HotAsk) pager.getChildAt(i).getTag();
            if ("1".equals(ask.getId())) {
                page = pager.getChildAt(i);
            }
        }
        page.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HotAskActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent carries the tapped ask, serialized under "hotAsk", and its id must be
        // the same "1".
        assertEquals("1", ((HotAsk) intent.getSerializableExtra("hotAsk")).getId());
    }

    @Test
    public void eachMoreRowOpensItsScreen() throws Exception {
        signedIn();
        MainActivity main = showMain(3);
        ListView list = (ListView) main.findViewById(R.id.listView);
        Class<?>[] screens = {RankingActivity.class, ComplaintActivity.class, SettingActivity.class, WebViewActivity.class,
                FeedBackActivity.class, AboutActivity.class, MoreQuXuanActivity.class};
        // The More list must have exactly seven rows, matching the seven screens in this order.
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Each click uses a freshly built row view, with position and id both i. Because
            // next() removes the intent it reads, each pass sees only the screen its own row
            // started.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            assertEquals(screens[i].getName(), next(main));
        }
    }
}
