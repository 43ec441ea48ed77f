/*
 * Holds one row of conversation-list data: the conversation id, the other party's name, id and
 * picture, a from value, the latest message text, its update time and an unread count. Every field
 * is set and read through plain accessors with no checks, so null strings and any count are stored
 * as given.
 */
package com.avoscloud.leanchatlib.model;

public class ChatConversation {
	
	private String mConversationId;       	//会话id
	
	/**
	 * Starts true, so a new conversation counts as visible until setIsVisible(false) is called.
	 */
	private boolean isVisible=true;
	
	private String mChatUserName;
	
	private String mChatUserId;			//对方userId

	private String mChatUserPic;

	private String mFrom;

	private String mLastContent;      //会话内容

	private long mUpdateTime;           //会话更新时间

	/**
	 * A plain int with no lower bound; setUnReadCount stores any value unchanged.
	 */
	private int mUnReadCount;     //未读数

	public void setConversationId(String oid) {
		this.mConversationId = oid;
	}

	public void setIsVisible(boolean isvisible) {
		this.isVisible = isvisible;
	}
	
	public void setChatUserName(String to) {
		this.mChatUserName = to;
	}
	
	public void setChatUserPic(String topic) {
		this.mChatUserPic = topic;
	}

	public void setFrom(String from) {
		this.mFrom = from;
	}

	public void setLastContent(String content) {
		this.mLastContent = content;
	}
	
	public void setUpdateTime(long uptime) {
		this.mUpdateTime = uptime;
	}
	
	public String getConversationId() {
		return this.mConversationId;
	}

	public long getUpdateTime() {
		return this.mUpdateTime;
	}
	
	public String getChatUserName() {
		return this.mChatUserName;
	}

	public String getChatUserPic() {
		return this.mChatUserPic;
	}
	
	public String getFrom() {
		return this.mFrom;
	}
	
	public String getLastContent() {
		return this.mLastContent;
	}

	public void setUnReadCount(int num) {
		this.mUnReadCount = num;
	}

	public int getUnReadCount() {
		return this.mUnReadCount;
	}

	public boolean isVisible() {
		return this.isVisible;
	}
	
	public void setChatUserId(String userid) {
		this.mChatUserId = userid;
	}

	public String getChatUserId() {
		return this.mChatUserId;
	}
}
