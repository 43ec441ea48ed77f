/*
 * Event describing an outgoing chat message by its text, the receiving user's id and the
 * conversation id, all mutable strings stored unchecked through setters.
 */
package com.avoscloud.leanchatlib.model;

public class SendMessageEvent {
	private String mMessage;
	private String mReceiveMsgUserId;
	private String mConversationId;
	
	public void setMessage(String message) {
		this.mMessage = message;
	}
	
	public String getMessage() {
		return this.mMessage;
	}
	
	public void setReceiveMsgUserId(String userId) {
		this.mReceiveMsgUserId = userId;
	}
	
	public String getReceiveMsgUserId() {
		return this.mReceiveMsgUserId;
	}
	
	public void setConversationId(String conversationId) {
		this.mConversationId = conversationId;
	}
	
	public String getConversationId() {
		return this.mConversationId;
	}
}
