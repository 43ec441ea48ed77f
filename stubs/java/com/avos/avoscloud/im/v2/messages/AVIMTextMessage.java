/*
 * Keeps only the text; the SDK's text message also carries an attrs map.
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * STAND-IN for LeanCloud's text message (see com.avos.avoscloud.im.v2.AVIMClient).
 */
public class AVIMTextMessage extends AVIMTypedMessage {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
