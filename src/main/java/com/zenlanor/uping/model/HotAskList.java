/*
 * Wraps one page of hot questions from a paged JSON response; the page numbers stay strings and
 * are parsed on request.
 */
package com.zenlanor.uping.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotAskList extends BaseModel {

	@Expose
	@SerializedName("totalPage")
	public String totalPage;

	@Expose
	@SerializedName("currentPage")
	public String currentPage;

	@Expose
	@SerializedName("list")
	public List<HotAsk> hotAsks;

	public List<HotAsk> getHotAsks() {
		return hotAsks;
	}

	/**
	 * A null or empty totalPage gives 0 through TextUtils.isEmpty, and any other non-numeric text
	 * throws NumberFormatException. getCurrPage reads currentPage the same way.
	 */
	public int getTotalPage() {
		return TextUtils.isEmpty(totalPage) ? 0 : Integer.parseInt(totalPage);
	}

	public int getCurrPage() {
		return TextUtils.isEmpty(currentPage) ? 0 : Integer.parseInt(currentPage);
	}

	@Override
	public String toString() {
		return "HotAskList{" +
		       "totalPage='" + totalPage + '\'' +
		       ", currentPage='" + currentPage + '\'' +
		       ", hotAsks=" + hotAsks +
		       '}';
	}
}
