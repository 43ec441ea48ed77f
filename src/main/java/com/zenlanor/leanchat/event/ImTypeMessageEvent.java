/*
 * Pairs a typed message with its conversation in public fields, for use as an event payload.
 */
package com.zenlanor.leanchat.event;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class ImTypeMessageEvent {
	public AVIMConversation conversation;
	public AVIMTypedMessage message;
}
