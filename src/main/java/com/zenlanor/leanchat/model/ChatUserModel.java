/*
 * Gson model of the chat-user reply: BaseModel's shared fields plus a data object holding the
 * user's head image and nick name.
 */
package com.zenlanor.leanchat.model;

import com.zenlanor.uping.model.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatUserModel extends BaseModel {

	@Expose
	@SerializedName("data")
	private Data data;

	public void setData(Data data) {
		this.data = data;
	}

	public Data getData() {
		return data;
	}

	public class Data {
		@Expose
		@SerializedName("headImage")
		private String headImage;

		@Expose
		@SerializedName("nickName")
		private String nickName;

		public void setHeadImage(String headImage) {
			this.headImage = headImage;
		}

		public String getHeadImage() {
			return headImage;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getNickName() {
			return nickName;
		}
	}

}
