/*
 * Pairs a numeric user id with its token, both fixed at construction and read-only, mapped to the
 * userId and token JSON keys.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User extends BaseModel {

	@Expose
	@SerializedName("userId")
	private long userId;

	@Expose
	@SerializedName("token")
	private String userToken;

	public User(long userId, String userToken) {
		this.userId = userId;
		this.userToken = userToken;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
	}

}
