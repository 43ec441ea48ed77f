package com.avos.avoscloud.im.v2;

/**
 * STAND-IN for LeanCloud's message manager (see AVIMClient): holds the handler that every client
 * hands its incoming messages and receipts to.
 */
public class AVIMMessageManager {

    static AVIMTypedMessageHandler handler;

    public static void registerDefaultMessageHandler(AVIMTypedMessageHandler messageHandler) {
        handler = messageHandler;
    }
}
