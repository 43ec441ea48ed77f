/*
 * Holds a single user id, set once in the constructor and exposed read-only, serialized under the
 * userId key.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendMore {

	@Expose
	@SerializedName("userId")
	private String userId;

	public FriendMore(String userId) {
		super();
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

}
