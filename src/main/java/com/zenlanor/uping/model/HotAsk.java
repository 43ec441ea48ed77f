/*
 * Models one popular question decoded from JSON, with an id, image URL, problem type, reply count
 * and content, and implements Serializable. Only the problem type is parsed when read.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotAsk implements Serializable {

	@Expose
	@SerializedName("id")
	private String id;

	@Expose
	@SerializedName("image")
	private String imgUrl;

	@Expose
	@SerializedName("problemType")
	private String problemType;

	@Expose
	@SerializedName("replyNum")
	private String replyNum;

	@Expose
	@SerializedName("content")
	private String content;

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * Parses problemType as a byte. Null, non-numeric or out-of-range text such as "200", which is
	 * above Byte.MAX_VALUE of 127, is swallowed and yields 0.
	 */
	public byte getProblemType() {
		byte b = 0;
		try {
			b = Byte.parseByte(problemType);
		} catch (Exception e) {}
		return b;
	}

	public String getReplyNum() {
		return replyNum;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return "HotAsk{" +
		       "id='" + id + '\'' +
		       ", imgUrl='" + imgUrl + '\'' +
		       ", problemType='" + problemType + '\'' +
		       ", replyNum='" + replyNum + '\'' +
		       ", content='" + content + '\'' +
		       '}';
	}
}
