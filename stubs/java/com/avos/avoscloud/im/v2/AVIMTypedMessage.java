package com.avos.avoscloud.im.v2;

/**
 * STAND-IN for LeanCloud's typed message (see AVIMClient): who sent it, where and when.
 */
public class AVIMTypedMessage {

    private String from;
    private String conversationId;
    private long timestamp;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getConversationId() {
        return conversationId;
    }

    void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
