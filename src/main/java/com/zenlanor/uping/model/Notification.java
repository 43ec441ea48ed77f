/*
 * Models one notification decoded from JSON, with sender details, related ids, tags and content.
 * Besides getters and setters, it formats the stored time through DateUtlis and converts itself
 * into a Complaint or a Comment, choosing the Complaint fields by the numeric type code.
 */
package com.zenlanor.uping.model;

import com.zenlanor.uping.util.DateUtlis;
import com.zenlanor.uping.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Notification implements Serializable {

	@Expose
	@SerializedName("userId")
	public String userId;

	@Expose
	@SerializedName("createTime")
	public String time;

	@Expose
	@SerializedName("type")
	public String type;

	@Expose
	@SerializedName("informId")
	public String informId;

	@Expose
	@SerializedName("fromUserId")
	public String fromUserId;

	@Expose
	@SerializedName("fromAvatar")
	public String fromAvatar;

	@Expose
	@SerializedName("fromName")
	public String fromName;

	@Expose
	@SerializedName("relateId1")
	public String relateId1;

	@Expose
	@SerializedName("relateId2")
	public String relateId2;

	@Expose
	@SerializedName("color")
	public String color;

	@Expose
	@SerializedName("tagList")
	public List<Tag> tags;

	public List<Tag> getTags() {
		return tags;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	@Expose
	@SerializedName("content")
	public String content;

	@Expose
	@SerializedName("appealInviteStatus")
	public String appealInviteStatus;

	@Expose
	@SerializedName("likeNum")
	public String likeNum;

	public String getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getAppealInviteStatus() {
		return appealInviteStatus;
	}

	public void setAppealInviteStatus(String appealInviteStatus) {
		this.appealInviteStatus = appealInviteStatus;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Integer.valueOf throws NumberFormatException if type is null or not numeric; the result is
	 * unboxed to int.
	 */
	public int getType() {
		return Integer.valueOf(type);
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInformId() {
		return informId;
	}

	public void setInformId(String informId) {
		this.informId = informId;
	}

	public String getRelateId1() {
		return relateId1;
	}

	public void setRelateId1(String realteId1) {
		this.relateId1 = realteId1;
	}

	public String getRelateId2() {
		return relateId2;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String from_user_id) {
		this.fromUserId = from_user_id;
	}

	/**
	 * An avatar that StringUtils.isEmptyOrNull rejects comes back as null, so callers need only
	 * one check.
	 */
	public String getFromAvatar() {
		return StringUtils.isEmptyOrNull(fromAvatar) ? null : fromAvatar;
	}

	public void setFromAvatar(String fromAvatar) {
		this.fromAvatar = fromAvatar;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String from_name) {
		this.fromName = from_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Formats the raw createTime through DateUtlis.formatTime, while getLongTime returns it
	 * unformatted.
	 */
	public String getTime() {
		return DateUtlis.formatTime(time);
	}

	public String getLongTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Type codes 1, 2, 9, 16, 27, 28, 29, 30 and 32 give complaint type "1" with the first tag's
	 * text as content, so tags must hold at least one entry. Every other code gives type "2" with
	 * the notification content. For example, type "16" reads tags.get(0).tag, while type "3"
	 * copies content.
	 */
	public Complaint getComplaint() {
		Complaint complaint = new Complaint();
		complaint.setFromName(fromName);
		// A null or non-numeric type throws NumberFormatException here, so no Complaint is
		// returned.
		switch (Integer.valueOf(type)) {
		case 1:
		case 2:
		case 9:
		case 16:
		case 27:
		case 28:
		case 29:
		case 30:
		case 32:
			complaint.setType("1");
			complaint.setContent(tags.get(0).tag);
			break;
		default:
			complaint.setType("2");
			complaint.setContent(content);
			break;
		}
		// These fields are copied for every type: relateId1 becomes the appeal id, and the raw
		// type string is kept as the notification type.
		complaint.setFromUserId(fromUserId);
		complaint.setNotificationType(type);
		complaint.setCreateTime(time);
		complaint.setAppealId(relateId1);
		return complaint;
	}

	/**
	 * Builds a Comment with relateId1 as its id and the sender's name as both the alias and the
	 * friend name.
	 */
	public Comment getComment() {
		Comment comment = new Comment();
		comment.setId(relateId1);
		comment.setAliasName(fromName);
		comment.setFromUserId(fromUserId);
		comment.setFriendUserId(userId);// 当前用户的userId
		comment.setFriendName(fromName);
		return comment;
	}

	@Override
	public String toString() {
		return "Notification{" +
		       "userId='" + userId + '\'' +
		       ", type='" + type + '\'' +
		       ", informId='" + informId + '\'' +
		       ", fromUserId='" + fromUserId + '\'' +
		       ", fromAvatar='" + fromAvatar + '\'' +
		       ", fromName='" + fromName + '\'' +
		       ", content='" + content + '\'' +
		       '}';
	}
}
