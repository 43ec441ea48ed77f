/*
 * Holds one question's text content decoded from JSON, read-only through its getter.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Question {

	@Expose
	@SerializedName("content")
	private String content;

	public String getContent() {
		return content;
	}
}
