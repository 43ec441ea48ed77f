package com.avos.avoscloud.im.v2;

/**
 * STAND-IN for LeanCloud's message handler (see AVIMClient); register one with
 * AVIMMessageManager.
 */
public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> {

    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }

    public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
