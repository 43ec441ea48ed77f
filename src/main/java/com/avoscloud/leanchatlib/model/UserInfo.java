/*
 * Holds a chat user's name, avatar URL, client id and registration flag, built from either
 * org.json or fastjson objects and written back as fastjson.
 */
package com.avoscloud.leanchatlib.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	String username;
	String avatarUrl;
	String clientId;
	boolean isRegistered = true;

	public UserInfo() {
	}

	/**
	 * Takes Object so one constructor accepts both JSON libraries; any other type, including null,
	 * leaves every field at its default.
	 */
	public UserInfo(Object jsonObject) {
		if (jsonObject instanceof JSONObject) {
			JSONObject json = (JSONObject) jsonObject;
			// org.json getString throws on a missing key, so later fields stay unset: without
			// avatarUrl, username is kept, clientId stays null and isRegistered stays true.
			try {
				this.username = json.getString("username");
				this.avatarUrl = json.getString("avatarUrl");
				this.clientId = json.getString("clientId");
				this.isRegistered = json.getBoolean("isRegistered");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (jsonObject instanceof com.alibaba.fastjson.JSONObject) {
			com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) jsonObject;
			// This branch never reads isRegistered, so it keeps its default true.
			try {
				this.username = json.getString("username");
				this.avatarUrl = json.getString("avatarUrl");
				this.clientId = json.getString("clientId");
			} catch (Exception exception) {

			}
		}
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setClientId(String s) {
		this.clientId = s;
	}

	public String getClientId() {
		return this.clientId;
	}

	public void setIsRegistered(boolean register) {
		this.isRegistered = register;
	}

	public boolean isRegistered() {
		return this.isRegistered;
	}

	/**
	 * Only username, clientId and avatarUrl are written, so a user rebuilt from this object
	 * through the fastjson constructor reads back as registered.
	 */
	public com.alibaba.fastjson.JSONObject getJsonObject() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("username", username);
		paramsMap.put("clientId", clientId);
		paramsMap.put("avatarUrl", avatarUrl);
		com.alibaba.fastjson.JSONObject jsonObjcet = new com.alibaba.fastjson.JSONObject(
				paramsMap);
		return jsonObjcet;
	}
}
