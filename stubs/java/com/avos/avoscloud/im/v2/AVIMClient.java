package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for LeanCloud's IM client, whose SDK no registry serves. It does the real work in
 * memory, inside this process: clients open and close by id, conversations with members and
 * attributes are kept in one registry that queries search, and a message sent to a conversation
 * reaches the registered message handler for every other member whose client is open, followed by
 * a receipt to the sender. Callbacks arrive on the main thread, as the SDK delivers them.
 */
public class AVIMClient {

    private static final Map<String, AVIMClient> CLIENTS = new HashMap<>();
    static final Map<String, AVIMConversation> CONVERSATIONS = new HashMap<>();

    private final String clientId;
    private boolean open;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = CLIENTS.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            CLIENTS.put(clientId, client);
        }
        return client;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isOpen() {
        return open;
    }

    public void open(final AVIMClientCallback callback) {
        open = true;
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMClient.this, null);
            }
        });
    }

    public void close(final AVIMClientCallback callback) {
        open = false;
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMClient.this, null);
            }
        });
    }

    /**
     * A new conversation between this client and the others in members.
     */
    public void createConversation(List<String> members, Map<String, Object> attributes,
                                   final AVIMConversationCreatedCallback callback) {
        List<String> all = new ArrayList<>(members);
        if (!all.contains(clientId)) {
            all.add(0, clientId);
        }
        final AVIMConversation conversation = new AVIMConversation(UUID.randomUUID().toString(), all,
                new HashMap<>(attributes));
        synchronized (CONVERSATIONS) {
            CONVERSATIONS.put(conversation.getConversationId(), conversation);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(conversation, null);
            }
        });
    }

    /**
     * The conversation with that id, or null when there is none.
     */
    public AVIMConversation getConversation(String conversationId) {
        synchronized (CONVERSATIONS) {
            return CONVERSATIONS.get(conversationId);
        }
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery();
    }

    /**
     * Hands the message to every other member's open client, then the receipt to the sender.
     */
    void deliver(final AVIMTypedMessage message, final AVIMConversation conversation) {
        for (String member : conversation.getMembers()) {
            final AVIMClient receiver;
            synchronized (AVIMClient.class) {
                receiver = CLIENTS.get(member);
            }
            if (member.equals(clientId) || receiver == null || !receiver.open) {
                continue;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    AVIMTypedMessageHandler handler = AVIMMessageManager.handler;
                    if (handler != null) {
                        handler.onMessage(message, conversation, receiver);
                        handler.onMessageReceipt(message, conversation, AVIMClient.this);
                    }
                }
            });
        }
    }
}
