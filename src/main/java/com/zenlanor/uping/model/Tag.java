/*
 * Models one tag decoded from JSON with a color, a like count and a support flag, plus appeal and
 * friend fields without @Expose that are filled through setters. Liking changes the count and the
 * flag in place. The count and color strings are parsed on demand to build display text and pick a
 * background resource.
 */
package com.zenlanor.uping.model;

import android.widget.TextView;

import com.zenlanor.uping.ResManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tag {

    @Expose
    @SerializedName("color")
    private String color;

    @Expose
    @SerializedName("tagId")
    public String id;

    @Expose
    @SerializedName("isSupport")
    private String isSupport;

    @Expose
    @SerializedName("likeNum")
    private String likeNum;

    @Expose
    @SerializedName("tag")
    public String tag;
    
    private String friendUserId;
    public void setAppealId(String appealId) {
		AppealId = appealId;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public void setAppealTime(String appealTime) {
		this.appealTime = appealTime;
	}

	private String AppealId;
    private String fromUserName;
	private String appealTime;

	/**
	 * With fewer than 2 likes it shows the bare text; otherwise it appends "x" and the count, so
	 * "fun" with likeNum "3" gives "funx3". likeNum must be numeric.
	 */
	public static void setTagShow(Tag tag,TextView text){
    	if(Integer.parseInt(tag.getLikeNum())<2)
    		text.setText(tag.getTag());
    	else
    		text.setText(tag.getTag()+"x"+tag.getLikeNum());
    }
    public Tag()
    {
    	
    }
    
    /**
     * Builds a type "1" Complaint from the appeal fields set by the setters above, with the tag
     * text as content; any field left unset stays null.
     */
    public Complaint getCompaint(){
    	Complaint cpt=new Complaint();
    	cpt.setFromName(fromUserName);
    	cpt.setCreateTime(appealTime);
    	cpt.setContent(tag);
    	cpt.setAppealId(AppealId);
    	cpt.setType("1");
    	return cpt;
    	
    }

    public String getFriendUserId() {
		return friendUserId;
	}

	public void setFriendUserId(String friendUserId) {
		this.friendUserId = friendUserId;
	}
	
	/**
	 * Clamps the parsed color to the bounds of ResManager.TAG_IMAGE_BGS. Unparsable text or a
	 * negative value gives index 0, and with five entries a color of "7" gives index 4.
	 */
	public int getTagBg() {
		int[] tagBgs = ResManager.TAG_IMAGE_BGS;
    	int color = 0;
    	try {
    		color = Integer.parseInt(this.color);    		
    	} catch(Exception e) {}
    	if(color < 0) color = 0;
    	else if(color >= tagBgs.length) color = tagBgs.length - 1; 
		return tagBgs[color];
	}
	
	/**
	 * Uses the same threshold as setTagShow but adds a space, as in "fun x3"; likeNum must parse
	 * as an int.
	 */
	public String getText() {
		return getVotes() <= 1 ? tag : tag + " x" + likeNum;
	}
    
    public int getVotes() {
    	return Integer.parseInt(likeNum);
    }
    
    /**
     * True only when isSupport is exactly "1"; calling equals on it requires it to be non-null.
     */
    public boolean getIsSupport() {
    	return isSupport.equals("1");
    }
    
    /**
     * Parses, increments and re-stores the count as a string, so "4" becomes "5". doCancelLike
     * mirrors this with a decrement and sets the flag to "0".
     */
    public void doLike() {
    	int num = Integer.parseInt(likeNum);
    	likeNum = "" + (++num);
    	isSupport = "1";    	
    }

    public void doCancelLike() {
    	int num = Integer.parseInt(likeNum);
    	likeNum = "" + (--num);
    	isSupport = "0";    	
    }
    
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    @Override
    public String toString() {
        return getId() + " " + getColor() + " " + "1".equals(isSupport)  + " " + getLikeNum()  + " " + getTag();
    }
}
