/*
 * Drives the chat screens end to end in Robolectric, using AppTestCase helpers to create accounts,
 * sync contacts and poll for results. start signs in, creates a friend account, syncs one contact
 * with an account and one without, opens the friend's chat client and shows the main screen's
 * contacts tab; each test must call it first, since it sets friend. chatWith clicks the chat
 * button on the named contact's row and builds the chat room from the intent that click started,
 * and send types into that room and submits. The tests check delivery to the friend, the limit for
 * a contact without an account, the conversation list's unread count, tap and swipe-delete, and
 * reporting.
 */
package com.zenlanor.leanchat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.MainActivity;
import com.zenlanor.uping.main.contacts.ContactsFragment;
import com.zenlanor.uping.model.account.UserToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 44 to 48: starting a chat, the chat room, incoming messages and the conversation list. */
public class ChatScreensTest extends AppTestCase {

    /**
     * Set by start; null until then, so tests call start before reading it.
     */
    private UserToken friend;
    /**
     * JUnit makes a new instance for each test method, so each test gets its own fresh numbers.
     */
    private final String friendMobile = newMobile();
    private final String strangerMobile = newMobile();

    /** Me signed in, with a friend saved as "Mom" and a contact who has no account, synced; the other user's phone on. */
    private MainActivity start() throws Exception {
        signedIn();
        friend = signUp(friendMobile, "secret1");
        synced("Mom", friendMobile, "李四", strangerMobile);
        // The friend's client is opened so the other side takes part in the chat; the callback
        // ignores the result, and later waits poll for the effects instead.
        AVIMClient.getInstance(friend.getUserId()).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mainGroup.check(R.id.contacts);
        frame();
        return main;
    }

    /** The chat room that the contacts tab's chat button opens with the contact of that name. */
    private static org.robolectric.android.controller.ActivityController<ChatRoomActivity> chatWith(MainActivity main, String name) throws Exception {
        main.findViewById(R.id.btn_contacts).performClick();
        // The contacts adapter may fill in after the click, so the wait requires the list and both
        // synced contacts before any row is read.
        waitUntil(() -> contacts(main) != null && contacts(main).getAdapter() != null && contacts(main).getAdapter().getCount() == 2);
        ListView list = contacts(main);
        // Each row is built fresh with getView and a null convert view; the chat button is clicked
        // on the row whose text shows the name.
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, name) != null) {
                row.findViewById(R.id.btn_talk).performClick();
            }
        }
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then takes it,
        // so later checks do not see it again.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), intent.getComponent().getClassName());
        // The controller, not the activity, is returned so a test can drive the room's lifecycle.
        return Robolectric.buildActivity(ChatRoomActivity.class, intent).setup();
    }

    /**
     * Looks for the contacts list inside the child fragments of each top-level fragment, skipping
     * null or unadded fragments and null lists, and returns null until a ContactsFragment has a
     * view.
     */
    private static ListView contacts(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            List<Fragment> children = fragment == null || !fragment.isAdded() ? null : fragment.getChildFragmentManager().getFragments();
            for (Fragment child : children == null ? new java.util.ArrayList<Fragment>() : children) {
                if (child instanceof ContactsFragment && child.getView() != null) {
                    return (ListView) child.getView().findViewById(R.id.contentView);
                }
            }
        }
        return null;
    }

    private static void send(ChatRoomActivity room, String text) {
        ((EditText) room.findViewById(R.id.chat_input)).setText(text);
        room.findViewById(R.id.chat_send).performClick();
    }

    private static boolean has(AVIMConversation conversation, String text) {
        for (AVIMTypedMessage message : conversation.getMessages()) {
            if (message instanceof AVIMTextMessage && text.equals(((AVIMTextMessage) message).getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theChatButtonOpensTheRoomAndATextReachesTheFriend() throws Exception {
        MainActivity main = start();
        ChatRoomActivity room = chatWith(main, "Mom").get();
        send(room, "在吗");
        // The friend's side of the same conversation, looked up by the id the room was started
        // with.
        final AVIMConversation theirs = AVIMClient.getInstance(friend.getUserId()).getConversation(room.getIntent().getStringExtra(com.avoscloud.leanchatlib.activity.ChatActivity.CONVERSATION_ID));
        waitUntil(() -> theirs != null && has(theirs, "在吗"));
    }

    @Test
    public void theSixthTextOfADayToAContactWithoutAnAccountIsRefused() throws Exception {
        MainActivity main = start();
        ChatRoomActivity room = chatWith(main, "李四").get();
        // Five texts are sent with a frame after each; the sixth must be refused with the
        // can_not_send_message toast, the daily limit for a contact who has no account.
        for (int i = 1; i <= 5; i++) {
            send(room, "短信" + i);
            frame();
        }
        send(room, "短信6");
        waitUntil(() -> room.getString(R.string.can_not_send_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReplyIsUnreadInTheListAsFromMomAndSwipeDeleteHidesIt() throws Exception {
        MainActivity main = start();
        org.robolectric.android.controller.ActivityController<ChatRoomActivity> opened = chatWith(main, "Mom");
        ChatRoomActivity room = opened.get();
        send(room, "在吗");
        // The room is torn down before the reply is sent; the list later shows that reply with an
        // unread count of 1.
        opened.pause().stop().destroy();
        AVIMConversation theirs = AVIMClient.getInstance(friend.getUserId()).getConversation(room.getIntent().getStringExtra(com.avoscloud.leanchatlib.activity.ChatActivity.CONVERSATION_ID));
        waitUntil(() -> has(theirs, "在吗"));
        AVIMTextMessage reply = new AVIMTextMessage();
        reply.setFrom(friend.getUserId());
        reply.setText("在的");
        // The reply goes out from the friend's client with the friend's id as sender.
        theirs.sendMessage(reply, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
            }
        });

        // The conversations button is reached from the home tab, and the list screen is built from
        // the intent that button started.
        main.mainGroup.check(R.id.home);
        frame();
        main.findViewById(R.id.iv_conversations).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class, intent).setup().get();
        final View root = list.getWindow().getDecorView();
        waitUntil(() -> findText(root, "在的") != null);
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_unread)).getText().toString());
        TextView from = (TextView) root.findViewById(R.id.tv_from);
        // The sender line shows the name the contact was saved under in the address book.
        assertEquals(true, from.getText().toString().contains("Mom"));

        ListView rows = (ListView) root.findViewById(R.id.conversation_list);
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        // Touch point: 5 px inside the list's right edge, halfway down the first row. Queued
        // intents are drained first so the peek after the tap sees only the one the tap starts.
        float right = rows.getWidth() - 5;
        float y = row.getTop() + row.getHeight() / 2f;
        // A tap near the closed row's right edge opens the conversation.
        while (shadowOf(list).getNextStartedActivity() != null) {
        }
        touch(rows, MotionEvent.ACTION_DOWN, right, y);
        touch(rows, MotionEvent.ACTION_UP, right, y);
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(ChatRoomActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // A swipe from there opens the row's menu, and its delete removes the row.
        touch(rows, MotionEvent.ACTION_DOWN, right, y);
        // The drag runs leftward from width minus 5 through half the width to x 5, and a second
        // down and up at the starting point follows; the wait passes once the reply's text is gone
        // from the screen.
        touch(rows, MotionEvent.ACTION_MOVE, rows.getWidth() / 2f, y);
        touch(rows, MotionEvent.ACTION_UP, 5, y);
        touch(rows, MotionEvent.ACTION_DOWN, right, y);
        touch(rows, MotionEvent.ACTION_UP, right, y);
        waitUntil(() -> findText(root, "在的") == null);
    }

    /**
     * Sends one event with equal down and event times and no meta state straight to the view, then
     * runs a frame so its effects show before the next event.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        frame();
    }

    @Test
    public void reportingTheChatAnswersAndTheServerKeepsIt() throws Exception {
        MainActivity main = start();
        ChatRoomActivity room = chatWith(main, "Mom").get();
        // The more button opens a popup; its report item is clicked through the application's
        // latest popup window.
        room.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_menu_more_report).performClick();
        waitUntil(() -> room.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
        final String kept = room.getIntent().getStringExtra(com.avoscloud.leanchatlib.activity.ChatActivity.CONVERSATION_ID);
        // The server helper's answer for complainChat is read as a list, and its text must come to
        // contain the conversation id.
        waitUntil(() -> ((List<?>) server("kept", "complainChat")).toString().contains(kept));
    }
}
