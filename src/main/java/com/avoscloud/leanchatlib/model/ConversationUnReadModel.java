/*
 * Pairs a conversation id with its unread-message count, both set and read through plain accessors
 * with no checks.
 */
package com.avoscloud.leanchatlib.model;

public class ConversationUnReadModel {
	private String mConversationId;
	private int mUnRead;

	public void setConversationId(String oid) {
		this.mConversationId = oid;
	}

	public int getUnRead() {
		return this.mUnRead;
	}

	public String getConversationId() {
		return this.mConversationId;
	}

    public void setUnRead(int unRead) {
        this.mUnRead = unRead;
    }
	
}
