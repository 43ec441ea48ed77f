/*
 * Wraps one page of friend cards from a paged JSON response, keeping the page numbers as strings
 * and parsing them to ints on request.
 */
package com.zenlanor.uping.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendCardList extends BaseModel {

	@Expose
	@SerializedName("totalPage")
	public String totalPage;

	@Expose
	@SerializedName("currentPage")
	public String currPage;

	@Expose
	@SerializedName("list")
	public List<FriendCard> friendCards;

	/**
	 * A null or empty totalPage yields 0, because TextUtils.isEmpty covers both. Other non-numeric
	 * text makes Integer.parseInt throw NumberFormatException, and getCurrPage follows the same
	 * rule.
	 */
	public int getTotalPage() {
		return TextUtils.isEmpty(totalPage) ? 0 : Integer.parseInt(totalPage);
	}

	public int getCurrPage() {
		return TextUtils.isEmpty(currPage) ? 0 : Integer.parseInt(currPage);
	}

	@Override
	public String toString() {
		return "FriendCardList{" +
		       "currPage='" + currPage + '\'' +
		       ", totalPage='" + totalPage + '\'' +
		       ", friendCards=" + friendCards +
		       '}';
	}
}
