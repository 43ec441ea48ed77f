/*
 * Carries a list of ChatConversation objects as an EventBus payload; ConversationListPresent posts
 * one with whatever the conversation query returned, which may be null.
 */
package com.zenlanor.leanchat.event;

import com.avoscloud.leanchatlib.model.ChatConversation;

import java.util.List;

public class ConversationListEvent {
	private List<ChatConversation> mAvimConversationList;
	public ConversationListEvent(List<ChatConversation> avimConversation){
		mAvimConversationList = avimConversation;
	}
	public void setAvimConversationList(List<ChatConversation> avimConversationList){
		mAvimConversationList = avimConversationList;
	}
	public List<ChatConversation> getAvimConversationList(){
		return mAvimConversationList;
	}
}
