/*
 * Carries an int from-type plus a text and converts them to and from JSON under the keys fromtype
 * and content, with readers for both the fastjson and org.json object types.
 */
package com.avoscloud.leanchatlib.model;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ChatFromInfo {
	public final static int FROM_USER_SPACE = 0;
	public final static int FROM_COMMEN = 1;
	public final static int MAX_COMMEN_LENGTH = 50;
	
	private int fromtype;
	private String content;
	
	public void setContent(String s){
		content = s;
	}
	
	public int getFromtype() {
		return fromtype;
	}

	public void setFromtype(int fromtype) {
		this.fromtype = fromtype;
	}
	
	public String getContent(){
		return content;
	}
	
	public ChatFromInfo(){
	
	}
	
	public ChatFromInfo(JSONObject json){
		if(json!= null){
			this.fromtype = json.getInteger("fromtype");
			this.content = json.getString("content");
		}
	}
	
	/**
	 * Any missing key, type error or null argument is swallowed, keeping whatever was read before
	 * it: if fromtype parses but content is absent, fromtype is kept and content stays null.
	 */
	public ChatFromInfo(org.json.JSONObject json){
		try {
			this.fromtype = json.getInt("fromtype");
			this.content = json.getString("content");
		} catch (Exception exception) {

		}
	}

	public com.alibaba.fastjson.JSONObject getJsonObject() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("fromtype", fromtype);
		paramsMap.put("content", content);
		com.alibaba.fastjson.JSONObject jsonObjcet = new com.alibaba.fastjson.JSONObject(paramsMap);
		return jsonObjcet;
	}	
}
