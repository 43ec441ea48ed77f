/*
 * Holds one friend entry decoded from JSON by Gson, with each exposed field mapped to the JSON key
 * in its annotation, so tagList and commentList fill the tags and comments lists. Getters cover
 * only the four string fields. The tags and comments lists are read through the public fields
 * directly, and toString prints every field for logging.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendCard {

	@Expose
	@SerializedName("userId")
	public String userId;

	@Expose
	@SerializedName("avatar")
	public String avatar;

	@Expose
	@SerializedName("mobileNum")
	public String mobileNum;

	@Expose
	@SerializedName("mobileName")
	public String mobileName;

	@Expose
	@SerializedName("tagList")
	public List<Tag> tags;

	@Expose
	@SerializedName("commentList")
	public List<Comment> comments;

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return the avatar
	 */
	public String getAvatar() {
		return avatar;
	}

	/**
	 * @return the mobileName
	 */
	public String getMobileName() {
		return mobileName;
	}

	/**
	 * @return the mobileNum
	 */
	public String getMobileNum() {
		return mobileNum;
	}

	@Override
	public String toString() {
		return "FriendCard{" +
		       "userId='" + userId + '\'' +
		       ", avatar='" + avatar + '\'' +
		       ", mobileNum='" + mobileNum + '\'' +
		       ", mobileName='" + mobileName + '\'' +
		       ", tags=" + tags +
		       ", comments=" + comments +
		       '}';
	}
}
