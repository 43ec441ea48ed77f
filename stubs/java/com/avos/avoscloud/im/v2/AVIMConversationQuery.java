/*
 * Searches only the conversations kept in memory by AVIMClient in this process, not LeanCloud's
 * server, and any whereEqualTo key other than objectId or one starting with attr. makes every
 * conversation fail to match.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for LeanCloud's conversation query (see AVIMClient). Conditions: the conversation id
 * ("objectId"), an attribute ("attr.name") equal to a value, and members the conversation must
 * include.
 */
public class AVIMConversationQuery {

    private final Map<String, Object> equalTo = new HashMap<>();
    private final List<String> members = new ArrayList<>();

    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    public AVIMConversationQuery containsMembers(List<String> members) {
        this.members.addAll(members);
        return this;
    }

    private boolean matches(AVIMConversation conversation) {
        if (!conversation.getMembers().containsAll(members)) {
            return false;
        }
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            String key = condition.getKey();
            Object actual = key.equals("objectId") ? conversation.getConversationId()
                    : key.startsWith("attr.") ? conversation.getAttributes().get(key.substring(5)) : null;
            if (actual == null || !actual.equals(condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        final List<AVIMConversation> found = new ArrayList<>();
        synchronized (AVIMClient.CONVERSATIONS) {
            for (AVIMConversation conversation : AVIMClient.CONVERSATIONS.values()) {
                if (matches(conversation)) {
                    found.add(conversation);
                }
            }
        }
        AVIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.done(found, null);
            }
        });
    }
}
