/*
 * Event payload carrying the data part of a ChatUserModel reply, given at construction, plus an
 * optional UserInfo; friendInfo stays null until setFriendInfo is called.
 */
package com.zenlanor.leanchat.model;

import com.avoscloud.leanchatlib.model.UserInfo;

public class GetChatUserModeEvent {
	private UserInfo friendInfo;
	private ChatUserModel.Data chatUserModel;

	public GetChatUserModeEvent(ChatUserModel.Data data) {
		chatUserModel = data;
	}

	public ChatUserModel.Data getChatUserModel() {
		return chatUserModel;
	}

	public void setChatUserModel(ChatUserModel.Data model) {
		chatUserModel = model;
	}

	public void setFriendInfo(UserInfo mFriendMode) {
		this.friendInfo = mFriendMode;
	}

	public UserInfo getFriendInfo() {
		return this.friendInfo;
	}
}
