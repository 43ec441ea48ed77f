/*
 * Wraps a decoded list of tags under the JSON key list in a BaseModel response.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagList extends BaseModel {

	@Expose
	@SerializedName("list")
	public List<Tag> tags;
}
