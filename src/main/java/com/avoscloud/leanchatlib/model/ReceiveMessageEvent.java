/*
 * Event wrapping the AVIMConversation a message arrived in; the reference is stored as given and
 * may be null.
 */
package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class ReceiveMessageEvent {
	private AVIMConversation mConversation;
	
	public void setConversation(AVIMConversation conversation) {
		this.mConversation = conversation;
	}
	
	public AVIMConversation getConversation() {
		return this.mConversation;
	}
}
