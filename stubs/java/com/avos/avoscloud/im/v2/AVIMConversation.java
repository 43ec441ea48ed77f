package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for LeanCloud's conversation (see AVIMClient): its members, its attributes and the
 * messages sent in it.
 */
public class AVIMConversation {

    private final String conversationId;
    private final List<String> members;
    private final Map<String, Object> attributes;
    private final List<AVIMTypedMessage> messages = new ArrayList<>();

    AVIMConversation(String conversationId, List<String> members, Map<String, Object> attributes) {
        this.conversationId = conversationId;
        this.members = members;
        this.attributes = attributes;
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getMembers() {
        return Collections.unmodifiableList(members);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    Map<String, Object> getAttributes() {
        return attributes;
    }

    /**
     * Sends the message from the client whose id is its from; the others receive it.
     */
    public void sendMessage(AVIMTypedMessage message, final AVIMConversationCallback callback) {
        message.setConversationId(conversationId);
        message.setTimestamp(System.currentTimeMillis());
        synchronized (messages) {
            messages.add(message);
        }
        AVIMClient.getInstance(message.getFrom()).deliver(message, this);
        AVIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }

    /**
     * The messages sent in this conversation, oldest first.
     */
    public List<AVIMTypedMessage> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }
}
