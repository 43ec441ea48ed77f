/*
 * Holds one option decoded from JSON, made of its optionContent text and optionNum stored as a
 * long, with plain getters and setters.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Option {

	@Expose
	@SerializedName("optionContent")
	private String optionContent;

	@Expose
	@SerializedName("optionNum")
	private long optionNum;

	public String getOptionContent() {
		return optionContent;
	}

	public void setOptionContent(String optionContent) {
		this.optionContent = optionContent;
	}

	public long getOptionNum() {
		return optionNum;
	}

	public void setOptionNum(long optionNum) {
		this.optionNum = optionNum;
	}
}
