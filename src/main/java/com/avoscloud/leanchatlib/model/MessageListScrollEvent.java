/*
 * Immutable event carrying a message list's scroll state, fixed at construction.
 */
package com.avoscloud.leanchatlib.model;

public class MessageListScrollEvent {
	private int mScrollState;
	
	public MessageListScrollEvent(int state) {
		this.mScrollState = state;
	}
	
	public int getScrollState() {
		return this.mScrollState;
	}
}
