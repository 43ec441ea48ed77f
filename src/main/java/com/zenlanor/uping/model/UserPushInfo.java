/*
 * Holds two push settings as strings, one for personal notices and one for system announcements,
 * decoded from JSON with getters, setters and a toString for logging.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPushInfo extends BaseModel {
	@Expose
	@SerializedName("pushPersonStatus")
	private String pushPersonStatus;// 是否开启 针对我个人信号的配置
	@Expose
	@SerializedName("pushSystemStatus")
	private String pushSystemStatus;// 是否开户系统公告推送
	
	/**
	 * Returns the status string unchanged; nothing here parses or validates its value.
	 */
	public String getPushPersonStatus() {
		return pushPersonStatus;
	}
	public void setPushPersonStatus(String pushPersonStatus) {
		this.pushPersonStatus = pushPersonStatus;
	}
	public String getPushSystemStatus() {
		return pushSystemStatus;
	}
	public void setPushSystemStatus(String pushSystemStatus) {
		this.pushSystemStatus = pushSystemStatus;
	}

	@Override
	public String toString() {
		return "UserPushInfo{" +
				"pushPersonStatus='" + pushPersonStatus + '\'' +
				", pushSystemStatus='" + pushSystemStatus + '\'' +
				'}';
	}
}
