/*
 * Wraps the chat library for the app. open sets ChatManager up for a user id and opens that user's
 * client, and logout ends that session. Several other methods read the user id back from
 * ChatManager.getSelfId(), so they expect open to have run first. Conversations between two users
 * are found or created on the server by their member ids and a token. The locally stored room list
 * in RoomsTable is read per user id, and startChatActivity marks a conversation's room visible
 * there before opening ChatRoomActivity on it.
 */
package com.zenlanor.leanchat.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avoscloud.leanchatlib.activity.ChatActivity;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.MessageHandler;
import com.avoscloud.leanchatlib.controller.RoomsTable;
import com.avoscloud.leanchatlib.model.ChatConversation;
import com.avoscloud.leanchatlib.model.ChatFromInfo;
import com.avoscloud.leanchatlib.model.Contact;
import com.avoscloud.leanchatlib.model.ConversationType;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.zenlanor.leanchat.activity.ChatRoomActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's way into the chat: the signed-in user's chat client, their conversations with other
 * users, and the chat screen.
 */
public class LeanChatUtil {

    /**
     * Searched by isRegister; it stays empty until setContactList replaces it with the given list
     * itself, not with a copy.
     */
    private static List<Contact> contacts = new ArrayList<>();

    /**
     * Opens the user's chat client; incoming messages reach MessageHandler from then on.
     */
    public static void open(String clientId) {
        Context context = AppProvide.applicationContext();
        ChatManager.getInstance().init(context);
        ChatManager.getInstance().setupManagerWithUserId(clientId);
        // The default handler is registered before the client opens, so messages that arrive once
        // the client is open already have a handler.
        AVIMMessageManager.registerDefaultMessageHandler(new MessageHandler(context));
        AVIMClient.getInstance(clientId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                // Only logs the result; a failed open is neither retried nor reported to the
                // caller.
                LogUtils.d("chat", "open " + client.getClientId() + " " + (e == null ? "ok" : e.getMessage()));
            }
        });
    }

    /**
     * Closes the signed-in user's chat client.
     */
    public static void logout() {
        String selfId = ChatManager.getInstance().getSelfId();
        // With no user set up there is no client to close.
        if (selfId == null) {
            return;
        }
        AVIMClient.getInstance(selfId).close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                LogUtils.d("chat", "close " + client.getClientId());
            }
        });
        // This runs as soon as the close is requested, not in its callback, so the user id is
        // cleared even if closing fails.
        ChatManager.getInstance().setupManagerWithUserId(null);
    }

    public static void setContactList(ArrayList<Contact> contactList) {
        contacts = contactList;
    }

    /**
     * Whether the user's contact with that id has an account.
     */
    public static boolean isRegister(String userId) {
        for (Contact contact : contacts) {
            // A null userId matches no contact and gives false. The first contact with that remote
            // id decides, and later duplicates are never looked at.
            if (userId != null && userId.equals(contact.getRemoteId())) {
                return contact.isRegistered();
            }
        }
        return false;
    }

    public static void initChatUserInfos(ArrayList<UserInfo> userInfos) {
        for (UserInfo userInfo : userInfos) {
            // Each user's info is handed to ChatManager in list order.
            ChatManager.getInstance().putUserInfo(userInfo);
        }
    }

    public static int getAllUnreadCount() {
        String selfId = ChatManager.getInstance().getSelfId();
        // Gives 0 instead of reading RoomsTable when no user is set up or ChatManager has no
        // context yet, as before open has run.
        return selfId == null || ChatManager.getContext() == null ? 0
                : RoomsTable.getInstanceByUserId(selfId).getAllUnreadCount();
    }

    public static List<ChatConversation> queryConversationList(String clientId) {
        // Reads the rooms stored for clientId, which need not be the signed-in user.
        return RoomsTable.getInstanceByUserId(clientId).selectRooms();
    }

    public static void cancelNotification() {
        Context context = ChatManager.getContext();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ChatManager.NOTIFICATION_ID);
    }

    /**
     * The conversation between the two users that was made under token.
     */
    public static void queryConversation(String selfId, String otherId, String token, AVIMConversationQueryCallback callback) {
        // Matches conversations whose members include both ids and whose token attribute equals
        // token; the callback receives the matches as a list.
        AVIMClient.getInstance(selfId).getQuery()
                .containsMembers(Arrays.asList(selfId, otherId))
                .whereEqualTo(ConversationType.ATTR_TOKEN_KEY, token)
                .findInBackground(callback);
    }

    public static void queryConversation(String conversationId, AVIMConversationQueryCallback callback) {
        // Runs the lookup under the signed-in user's client, so a user id must already be set up
        // by open.
        AVIMClient.getInstance(ChatManager.getInstance().getSelfId()).getQuery()
                .whereEqualTo(ConversationType.OBJECT_ID_KEY, conversationId)
                .findInBackground(callback);
    }

    /**
     * A conversation of the two users under token, carrying how each of them is shown and where
     * the chat started.
     */
    public static void createConversation(String selfId, String otherId, String token, ArrayList<UserInfo> members,
                                          ChatFromInfo from, AVIMConversationCreatedCallback callback) {
        // The members' JSON objects are stored in the attributes together with the type, the token
        // and the from info, so neither members nor from may be null.
        List<Object> memberInfos = new ArrayList<>();
        for (UserInfo member : members) {
            memberInfos.add(member.getJsonObject());
        }
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(ConversationType.TYPE_KEY, ConversationType.Single.getValue());
        attributes.put(ConversationType.TOKEN_KEY, token);
        attributes.put("members", memberInfos);
        attributes.put("from", from.getJsonObject());
        // The conversation's members are exactly the two ids; members only supplies the info
        // stored in the attributes.
        AVIMClient.getInstance(selfId).createConversation(Arrays.asList(selfId, otherId), attributes, callback);
    }

    public static String queryOtherClientId(String selfId, AVIMConversation conversation) {
        // Returns the first member whose id differs from selfId, or null when there is none, e.g.
        // members [a, a] with selfId a.
        for (String member : conversation.getMembers()) {
            if (!member.equals(selfId)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Opens the chat screen; the conversation is listed from now on.
     */
    public static void startChatActivity(String otherId, AVIMConversation conversation) {
        ChatManager manager = ChatManager.getInstance();
        ChatConversation room = manager.getRoom(conversation);
        // The visible flag is saved to the signed-in user's RoomsTable before the screen starts.
        room.setIsVisible(true);
        RoomsTable.getInstanceByUserId(manager.getSelfId()).updateConversation(room);
        Intent intent = new Intent(ChatManager.getContext(), ChatRoomActivity.class);
        intent.putExtra(ChatActivity.CONVERSATION_ID, conversation.getConversationId());
        intent.putExtra(ChatActivity.OTHER_ID, otherId);
        // ChatManager's context need not be an activity, and starting an activity from a
        // non-activity context requires the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ChatManager.getContext().startActivity(intent);
    }
}
