/*
 * Holds one answer decoded by Gson from JSON, with its vote count and the viewer's vote flag kept
 * as strings. The like methods change both fields in place, so a view can update without fetching
 * the answer again.
 */
package com.zenlanor.uping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer {

    @Expose
    @SerializedName("aId")
    public String aId;
    @Expose
    @SerializedName("aVotes")
    public String aVotes;
    @Expose
    @SerializedName("aUserId")
    public String aUserId;
    @Expose
    @SerializedName("aNickName")
    public String aNickName;
    @Expose
    @SerializedName("aText")
    public String aText;
    @Expose
    @SerializedName("aIsVote")
    public String aIsVote;


    /**
     * Appends the count only when it is not "0": text "hi" with votes "2" gives "hi x2", while
     * votes "0" gives just "hi".
     */
    public String getText() {
        if(aVotes.equals("0")){
            return aText;
        }
        return aText + " x" + aVotes;
    }

    public String getUserId() {
        return aUserId;
    }

    public String getLikes() {
        return aVotes;
    }

    public boolean getIsVote(){
        return aIsVote.equals("1");
    }

    public String getId(){
        return this.aId;
    }

    /**
     * aVotes must parse as a decimal integer; "4" becomes "5" and the vote flag becomes "1", which
     * getIsVote reads as true.
     */
    public void doLike (){
        int no = Integer.parseInt(aVotes) + 1;
        aVotes = "" + no;
        aIsVote = "1";
    }

    /**
     * Reverses doLike: votes "1" become "0" and the flag becomes "0", so getIsVote returns false.
     */
    public void doCancelLike(){
        int no = Integer.parseInt(aVotes) - 1;
        aVotes = "" + no;
        aIsVote = "0";
    }

    @Override
    public String toString() {
        return "Answer{" +
                "aId='" + aId + '\'' +
                ", aVotes='" + aVotes + '\'' +
                ", aUserId='" + aUserId + '\'' +
                ", aNickName='" + aNickName + '\'' +
                ", aText='" + aText + '\'' +
                ", aIsVote='" + aIsVote + '\'' +
                '}';
    }
}
