/*
 * Carries the commentId returned in a BaseModel response, as a public string.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionSubmited extends BaseModel {
	
	@Expose
	@SerializedName("commentId")
	public String commentId;
}
