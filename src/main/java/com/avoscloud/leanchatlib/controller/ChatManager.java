/*
 * Keeps the process-wide chat state in one shared instance: the application context from init, the
 * signed-in client id, the conversation on screen, and a cache of UserInfo by client id. onMessage
 * takes each incoming message through getRoom, which returns the stored RoomsTable row or builds
 * one from the conversation's members and attributes. It then updates and saves that row, posts
 * the events, and notifies when needed. init must run before any RoomsTable access or
 * notification, since both read the static context.
 */
package com.avoscloud.leanchatlib.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.model.ChatConversation;
import com.avoscloud.leanchatlib.model.ChatFromInfo;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.avoscloud.leanchatlib.model.ReceiveMessageEvent;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.zenlanor.uping.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The chat of the signed-in user: which client id is theirs, which conversation is on screen, and
 * what happens to an incoming message: it is written to the user's RoomsTable (unread unless its
 * conversation is on screen), announced on the event bus, and notified when not on screen.
 */
public class ChatManager {

    /**
     * A fixed id, so each new chat notification replaces the previous one instead of stacking
     * beside it.
     */
    public static final int NOTIFICATION_ID = 0x1e4;

    private static final ChatManager INSTANCE = new ChatManager();
    /**
     * Static and set only by init. RoomsTable.getInstanceByUserId and notifyMessage read it, so it
     * must be set before either runs.
     */
    private static Context context;

    private String selfId;
    private AVIMConversation currentConversation;
    private final Map<String, UserInfo> userInfos = new HashMap<>();

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public void init(Context appContext) {
        // Stores the application context, not the passed-in one, so this long-lived field never
        // keeps an activity alive.
        context = appContext.getApplicationContext();
    }

    public void setupManagerWithUserId(String userId) {
        this.selfId = userId;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setCurrentAVIMConversation(AVIMConversation conversation) {
        this.currentConversation = conversation;
    }

    public void putUserInfo(UserInfo userInfo) {
        userInfos.put(userInfo.getClientId(), userInfo);
    }

    /**
     * The member's name and picture as the conversation's creator gave them, else as known here.
     */
    public UserInfo getUserInfo(AVIMConversation conversation, String clientId) {
        // The creator's "members" attribute wins over the cache. Each entry is wrapped in a
        // UserInfo, and the first one whose client id matches is returned.
        Object members = conversation.getAttribute("members");
        if (members instanceof List) {
            for (Object member : (List<?>) members) {
                UserInfo info = new UserInfo(member);
                if (clientId.equals(info.getClientId())) {
                    return info;
                }
            }
        }
        // Falls back to the cache, and if that misses, to a bare UserInfo carrying only the client
        // id. Callers therefore always get an object, never null.
        UserInfo known = userInfos.get(clientId);
        if (known == null) {
            known = new UserInfo();
            known.setClientId(clientId);
        }
        return known;
    }

    /**
     * The user's row for the conversation: the one stored, or a new one naming the other member
     * and where the chat started.
     */
    public ChatConversation getRoom(AVIMConversation conversation) {
        RoomsTable rooms = RoomsTable.getInstanceByUserId(selfId);
        ChatConversation room = rooms.queryConversationById(conversation.getConversationId());
        // Only builds a row when none is stored. A stored row comes back as read, so its name and
        // picture are not refreshed from the conversation.
        if (room == null) {
            room = new ChatConversation();
            room.setConversationId(conversation.getConversationId());
            // Each member other than the user overwrites the chat-user fields. In a two-person
            // chat that is the single other member; with more, the last one listed wins.
            for (String member : conversation.getMembers()) {
                if (!member.equals(selfId)) {
                    UserInfo other = getUserInfo(conversation, member);
                    room.setChatUserId(member);
                    room.setChatUserName(other.getUsername());
                    room.setChatUserPic(other.getAvatarUrl());
                }
            }
            Object from = conversation.getAttribute("from");
            // Reads "from" only when it is a JSONObject; any other value, or none, gives an empty
            // string.
            room.setFrom(from instanceof JSONObject ? new ChatFromInfo((JSONObject) from).getContent() : "");
            // A placeholder time. onMessage overwrites it with the message's own timestamp.
            room.setUpdateTime(System.currentTimeMillis());
        }
        return room;
    }

    public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        // Compares by id. A null current conversation means nothing is on screen, so every message
        // counts as unread.
        boolean onScreen = currentConversation != null
                && currentConversation.getConversationId().equals(conversation.getConversationId());
        ChatConversation room = getRoom(conversation);
        // Any non-text message leaves the preview empty.
        room.setLastContent(message instanceof AVIMTextMessage ? ((AVIMTextMessage) message).getText() : "");
        room.setUpdateTime(message.getTimestamp());
        // Setting this true brings back a conversation the user hid with setConversationInVisible,
        // since a new message arrived in it.
        room.setIsVisible(true);
        if (!onScreen) {
            // Counts only off-screen messages. A stored count of 2 becomes 3 when the conversation
            // is not on screen, and stays 2 when it is.
            room.setUnReadCount(room.getUnReadCount() + 1);
        }
        // Saves before posting the events, so listeners that read RoomsTable already see the new
        // preview and count.
        RoomsTable.getInstanceByUserId(selfId).updateConversation(room);

        ReceiveMessageEvent event = new ReceiveMessageEvent();
        event.setConversation(conversation);
        EventBus.getDefault().post(event);
        // Sent after the conversation-specific event, for screens that only need to refresh unread
        // marks.
        EventBus.getDefault().post(new MessageEvent());
        if (!onScreen) {
            notifyMessage(room);
        }
    }

    public void onMessageReceipt(AVIMConversation conversation, AVIMTypedMessage message) {
        // Only logs the delivery; no row or event changes.
        LogUtils.d("chat", "delivered in " + conversation.getConversationId());
    }

    private void notifyMessage(ChatConversation room) {
        // Tapping the notification opens the app's own launcher activity. setAutoCancel then
        // removes the notification.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(room.getChatUserName())
                .setContentText(room.getLastContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }
}
