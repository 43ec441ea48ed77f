/*
 * Wraps a decoded list of questions under the JSON key list, extending BaseModel like the other
 * response wrappers.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionList extends BaseModel {

	@Expose
	@SerializedName("list")
	public List<Question> questions;

	public List<Question> getQuestions() {
		return questions;
	}
}
