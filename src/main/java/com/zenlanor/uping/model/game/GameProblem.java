/*
 * Holds one two-sided game question parsed by Gson from a JSON item: the question text plus a left
 * and a right image and text, mapped from short keys such as "des" and "image1". Serializable lets
 * an instance be passed as a Serializable extra. Fields without @Expose hold per-screen state: a
 * selection flag starting at "0" and id/name pairs starting empty.
 */
package com.zenlanor.uping.model.game;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameProblem implements Serializable{
    public static final int QUXUAN_TYPT_PROBLEM = 1;//文字图片择一
    public static final int QUXUAN_TYPT_TAG = 2;//标签择一

    @Expose
    @SerializedName("id")
    public String problemId;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("des")
    public String problem;
    @Expose
    @SerializedName("image1")
    public String imgUrlLeft;
    @Expose
    @SerializedName("image2")
    public String imgUrlRight;
    @Expose
    @SerializedName("content1")
    public String textLeft;
    @Expose
    @SerializedName("content2")
    public String textRight;
    public String isSelect="0";
    public String nameProblem="";

    public String idProblem="";
    public String idLeft="";
    public String nameLeft="";
    public String idRight="";
    public String nameRight="";

    /**
     * Maps the raw type string onto the two constants. Null or empty gives QUXUAN_TYPT_PROBLEM,
     * and so does "1". Any other integer, such as "2" or "7", gives QUXUAN_TYPT_TAG. A non-numeric
     * value such as "x" makes Integer.parseInt throw NumberFormatException.
     */
    public int getType() {
        int type = QUXUAN_TYPT_PROBLEM;
        if (!TextUtils.isEmpty(this.type)) {
            int t = Integer.parseInt(this.type);
            if (t == QUXUAN_TYPT_PROBLEM) {
                type = QUXUAN_TYPT_PROBLEM;
            }else {
                type = QUXUAN_TYPT_TAG;
            }
        }

        return type;
    }

    /**
     * Leaves out nameProblem and the id/name fields.
     */
    @Override
    public String toString() {
        return "GameProblem{" +
                "problemId='" + problemId + '\'' +
                ", type='" + type + '\'' +
                ", problem='" + problem + '\'' +
                ", imgUrlLeft='" + imgUrlLeft + '\'' +
                ", imgUrlRight='" + imgUrlRight + '\'' +
                ", textLeft='" + textLeft + '\'' +
                ", textRight='" + textRight + '\'' +
                ", isSelect='" + isSelect + '\'' +
                '}';
    }
}
