/*
 * Tests the Contacts tab: address-book sync from a fake phone book, the all-contacts list with its
 * pull, letter bar, search and SMS invite, the prompt for a large difference, and the friend cards
 * with comment likes. contactsTab opens MainActivity on that tab, and fragment finds a fragment by
 * type among the top-level fragments and their children. allContacts opens the all-contacts view
 * through btn_contacts and returns its ListView. Server state is read back over ContactApi and
 * FriendSpaceApi to confirm what the screens did.
 */
package com.zenlanor.uping.main.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.stubs.host.PhoneBook;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.MainActivity;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.rest.api.ContactApi;
import com.zenlanor.uping.rest.api.FriendSpaceApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 11, 15 and 16: the address-book sync, the friend cards and all contacts, in the Contacts tab. */
public class ContactsTabTest extends AppTestCase {

    /** MainActivity as login opens it, then the Contacts tab tapped. */
    private static MainActivity contactsTab() {
        // Unlike showMain in MainActivityTest, the activity starts with no extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mainGroup.check(R.id.contacts);
        frame();
        return main;
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Searches the top-level fragments and then one level of their children, returning the
        // first match. Children are read only from fragments that are added and whose child list
        // is not null; null means nothing matched yet, which the waits treat as not ready.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment != null && fragment.isAdded() && fragment.getChildFragmentManager().getFragments() != null) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) {
                        return type.cast(child);
                    }
                }
            }
        }
        return null;
    }

    /** All contacts, with the list as it shows now. */
    private static ListView allContacts(MainActivity main) throws Exception {
        main.findViewById(R.id.btn_contacts).performClick();
        // The wait covers both the fragment and its view, because getView stays null until the
        // fragment's view has been created.
        waitUntil(() -> fragment(main, ContactsFragment.class) != null && fragment(main, ContactsFragment.class).getView() != null);
        return (ListView) fragment(main, ContactsFragment.class).getView().findViewById(R.id.contentView);
    }

    private static Contact contact(ListView list, int position) {
        return (Contact) list.getAdapter().getItem(position);
    }

    @Test
    public void aContactAddedToThePhoneShowsAfterThePullSyncsIt() throws Exception {
        signedIn();
        String friendMobile = newMobile();
        signUp(friendMobile, "secret1");
        // A friend with an account is already in the book before the tab opens, so the first list
        // holds exactly that one contact.
        PhoneBook book = synced("张三", friendMobile);
        MainActivity main = contactsTab();
        final ListView list = allContacts(main);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A new contact on the phone, beside a number saved without a name; pulling all contacts
        // down syncs the address book.
        book.add("李四", newMobile()).add(null, newMobile());
        // Pulls the PtrFrameLayout inside ContactsFragment, through the local pull helper.
        pull((PtrFrameLayout) fragment(main, ContactsFragment.class).getView().findViewById(R.id.ptr_frame));
        // Two conditions must hold together: the list shows at least two rows, and the server's
        // friend list has exactly two entries.
        waitUntil(() -> list.getAdapter().getCount() >= 2 && RestUtils.createApi(ContactApi.class).getFriends("0").toBlocking().first().getContacts().size() == 2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // isInvite must be true exactly for the row of 李四, whose number never signed up, and
            // false for every other row.
            assertEquals(contact(list, i).getName().equals("李四"), contact(list, i).getIsInvite());
        }
    }

    @Test
    public void twentyOrMoreChangesAskFirst() throws Exception {
        signedIn();
        PhoneBook book = PhoneBook.install();
        // Twenty-five new numbers against an empty server list, above the twenty changes that the
        // test's name gives as the limit.
        for (int i = 0; i < 25; i++) {
            book.add("朋友" + i, newMobile());
        }
        contactsTab();
        // The question text is searched inside the dialog's own window, not in the activity.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "通讯录差异过大，是否同步通讯录？") != null);
    }

    @Test
    public void theCardsListAFriendsCommentAndALikeCountsThenCancels() throws Exception {
        signedIn();
        final String friendMobile = newMobile();
        final UserToken friend = signUp(friendMobile, "secret1");
        PhoneBook.install().add("张三", friendMobile);
        // A third account writes the comment, so the friend's card has one comment for me to like.
        as(signUp(newMobile(), "secret1"), () -> RestUtils.createApi(CommentApi.class)
                .commentUserFree(friend.getUserId(), "仗义").toBlocking().first());
        final MainActivity main = contactsTab();
        final View root = main.getWindow().getDecorView();
        // The address book syncs at the start; then a pull shows the friend's card.
        waitUntil(() -> RestUtils.createApi(ContactApi.class).getFriends("0").toBlocking().first().getContacts().size() == 1);
        waitUntil(() -> fragment(main, FriendCardFragment.class) != null && fragment(main, FriendCardFragment.class).getView() != null);
        final PtrFrameLayout cards = (PtrFrameLayout) fragment(main, FriendCardFragment.class).getView().findViewById(R.id.ptr_frame);
        pull(cards);
        // lick_1 is the like box of the card's comment. Its tag holds the bound Comment, so a
        // non-null tag means the card data has arrived.
        waitUntil(() -> root.findViewById(R.id.lick_1) != null && root.findViewById(R.id.lick_1).getTag() != null);
        CheckBox like = (CheckBox) root.findViewById(R.id.lick_1);
        assertEquals("仗义", ((Comment) like.getTag()).getCommentContent());
        final FriendSpaceApi api = RestUtils.createApi(FriendSpaceApi.class);
        like.performClick();
        // The like is read back from the server: the friend's first listed comment must show
        // likeNum "1".
        waitUntil(() -> "1".equals(api.getUserCommentList(friend.getUserId(), 1, 1).toBlocking().first().getComments().get(0).getLikeNum()));
        pull(cards);
        // After a second pull, the bound Comment reports isVote, so the card knows about my like;
        // tapping again must bring likeNum back to "0".
        waitUntil(() -> ((Comment) root.findViewById(R.id.lick_1).getTag()).getIsVote());
        root.findViewById(R.id.lick_1).performClick();
        waitUntil(() -> "0".equals(api.getUserCommentList(friend.getUserId(), 1, 1).toBlocking().first().getComments().get(0).getLikeNum()));
    }

    /** Pulls the list down, once the pull header of the last load has gone back. */
    private static void pull(PtrFrameLayout list) throws Exception {
        settle(3000);
        list.autoRefresh(true);
    }

    @Test
    public void searchLetterBarAndInvite() throws Exception {
        signedIn();
        PhoneBook book = PhoneBook.install().add("张三", newMobile()).add("赵六", newMobile()).add("李四", newMobile()).add("王五", newMobile());
        for (int i = 0; i < 10; i++) {
            book.add("杨" + i, newMobile());
        }
        MainActivity main = contactsTab();
        final ListView list = allContacts(main);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 14);
        View fragmentView = fragment(main, ContactsFragment.class).getView();

        final SideBar bar = (SideBar) fragmentView.findViewById(R.id.sidebar);
        waitUntil(() -> bar.getHeight() > 0);
        // The bar is taken as 28 equal bands (★, A to Z, #); W has index 23 and the 0.5 aims at
        // the middle of its band. For a 560px bar, y = 23.5 × 20 = 470.
        float y = (23 + 0.5f) * bar.getHeight() / 28f; // W, the 24th of ★ A … Z #
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is sent, at x 1 and with no move or up, which is enough for the bar
        // to jump the list.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        frame();
        // Uses the selected position if there is one and the first visible row otherwise; either
        // way it must be 王五, the only W name.
        assertEquals("王五", contact(list, list.getSelectedItemPosition() < 0 ? list.getFirstVisiblePosition() : list.getSelectedItemPosition()).getName());

        ((EditText) fragmentView.findViewById(R.id.et_search)).setText("zh");
        frame();
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            String name = contact(list, i).getName();
            assertEquals(true, name.equals("张三") || name.equals("赵六"));
        }

        // Row 0 is built afresh through the adapter so that its invite button can be clicked.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.btn_invite).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS goes to "smsto:" followed by that row's number, with the invite_sms text as its
        // body.
        assertEquals("smsto:" + contact(list, 0).getNumber(), sms.getDataString());
        assertEquals(main.getString(R.string.invite_sms), sms.getStringExtra("sms_body"));
    }

    @Test
    public void aSearchLeavesTheChatEveryContact() throws Exception {
        signedIn();
        String friendMobile = newMobile();
        PhoneBook.install().add("张三", newMobile()).add("孙七", friendMobile);
        final UserToken friend = signUp(friendMobile, "secret1");
        MainActivity main = contactsTab();
        ListView list = allContacts(main);
        // The friend must be registered for chat before the search narrows the list to the one row
        // matching "zh", and still registered after it.
        waitUntil(() -> LeanChatUtil.isRegister(friend.getUserId()));
        settle(3000);
        ((EditText) fragment(main, ContactsFragment.class).getView().findViewById(R.id.et_search)).setText("zh");
        frame();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(LeanChatUtil.isRegister(friend.getUserId()));
    }
}
