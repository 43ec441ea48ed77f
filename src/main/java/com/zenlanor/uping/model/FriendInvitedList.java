/*
 * Carries a decoded list of friend invitations plus an agree count and a success flag, with plain
 * getters and setters; only the agree count is converted on read.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendInvitedList extends BaseModel {

	@Expose
	@SerializedName("list")
	public List<FriendInvited> friendInviteds;

	@Expose
	@SerializedName("agreeCount")
	public String agreeCount;

	@Expose
	@SerializedName("isSuccess")
	public String isSuccess;

	public List<FriendInvited> getFriendInviteds() {
		return friendInviteds;
	}

	public void setFriendInviteds(List<FriendInvited> friendInviteds) {
		this.friendInviteds = friendInviteds;
	}

	/**
	 * Integer.valueOf is unboxed to int here, and a null or non-numeric agreeCount throws
	 * NumberFormatException, since there is no empty check first.
	 */
	public int getAgreeCount() {
		return Integer.valueOf(agreeCount);
	}

	public void setAgreeCount(String agreeCount) {
		this.agreeCount = agreeCount;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
}
