/*
 * Exercises LeanChatUtil with the signed-in user's client and a second client opened directly for
 * another user. It creates a conversation keyed by both ids and finds it again. A text from the
 * other user must raise the unread total and fill the conversation list from the member info and
 * from content. After logout, later texts must leave the util's total at 0 while the stored
 * per-user count stays at 1.
 */
package com.zenlanor.leanchat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.controller.RoomsTable;
import com.avoscloud.leanchatlib.model.ChatConversation;
import com.avoscloud.leanchatlib.model.ChatFromInfo;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.zenlanor.uping.AppTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The chat as the screens use it: one user's client, and a second one playing the other user. */
public class LeanChatUtilTest extends AppTestCase {

    /**
     * Sends through the sender's own client, fetching the conversation there by id, so the text
     * comes from that user's side; the result is ignored.
     */
    private static void send(String from, AVIMConversation conversation, String text) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setFrom(from);
        message.setText(text);
        AVIMClient.getInstance(from).getConversation(conversation.getConversationId())
                .sendMessage(message, new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                    }
                });
    }

    @Test
    public void messageFromTheOtherUserIsListedUnreadUntilLogout() throws Exception {
        final String me = signedIn().getUserId();
        final String other = signUp(newMobile(), "secret1").getUserId();
        LeanChatUtil.open(me);
        AVIMClient.getInstance(other).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
            }
        });
        UserInfo otherInfo = new UserInfo();
        otherInfo.setClientId(other);
        otherInfo.setUsername("小红");
        ArrayList<UserInfo> members = new ArrayList<>();
        members.add(otherInfo);
        ChatFromInfo from = new ChatFromInfo();
        from.setContent("来自&13900000000&的主页");
        final AVIMConversation[] created = new AVIMConversation[1];
        // me + other is the concatenation of both ids; the same value is passed to
        // queryConversation below, and the query must return this conversation.
        LeanChatUtil.createConversation(me, other, me + other, members, from, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation conversation, AVIMException e) {
                created[0] = conversation;
            }
        });
        // Callbacks arrive asynchronously, so each result is stored in a holder and polled with
        // waitUntil.
        waitUntil(() -> created[0] != null);
        final List<AVIMConversation> found = new ArrayList<>();
        LeanChatUtil.queryConversation(me, other, me + other, new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> conversations, AVIMException e) {
                found.addAll(conversations);
            }
        });
        waitUntil(() -> !found.isEmpty());
        assertEquals(created[0].getConversationId(), found.get(0).getConversationId());
        // From me's side, the other member resolves to other.
        assertEquals(other, LeanChatUtil.queryOtherClientId(me, found.get(0)));
        assertEquals(0, LeanChatUtil.getAllUnreadCount());

        send(other, created[0], "在吗");
        waitUntil(() -> LeanChatUtil.getAllUnreadCount() == 1);
        List<ChatConversation> rooms = LeanChatUtil.queryConversationList(me);
        assertEquals(1, rooms.size());
        assertEquals("在吗", rooms.get(0).getLastContent());
        // The name comes from the member list passed at creation, and the from value is the
        // content set earlier.
        assertEquals("小红", rooms.get(0).getChatUserName());
        assertEquals("来自&13900000000&的主页", rooms.get(0).getFrom());

        LeanChatUtil.logout();
        waitUntil(() -> !AVIMClient.getInstance(me).isOpen());
        send(other, created[0], "人呢");
        // Nothing is expected to change here, so a fixed pause is used instead of waiting for a
        // condition.
        settle(100);
        assertEquals(0, LeanChatUtil.getAllUnreadCount());
        // After logout the util's total reads 0, while the rooms table stored for me still holds
        // the one unread message from before.
        assertEquals(1, RoomsTable.getInstanceByUserId(me).getAllUnreadCount());
        assertTrue(AVIMClient.getInstance(other).isOpen());
        // other was opened on the client directly rather than through LeanChatUtil.open, and
        // isRegister reports false for it; its client and conversation stay available.
        assertFalse(LeanChatUtil.isRegister(other));
        assertNotNull(AVIMClient.getInstance(other).getConversation(created[0].getConversationId()));
    }
}
