package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * STAND-IN for LeanCloud's image message (see com.avos.avoscloud.im.v2.AVIMClient); only its type
 * is used.
 */
public class AVIMImageMessage extends AVIMTypedMessage {
}
