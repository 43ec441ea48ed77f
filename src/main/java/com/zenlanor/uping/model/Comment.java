/*
 * Models one comment or question entry decoded by Gson, including like and dislike counters and
 * the viewer's vote state, all kept as strings. The do* methods change those counters in place,
 * and the append* methods render the entry into a TextView after an indent built by setSpaceText.
 * getCompaint turns the entry into a Complaint, using appeal fields that are filled only through
 * setters. The class is Serializable, so a whole entry can be passed between components.
 */
package com.zenlanor.uping.model;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.util.DateUtlis;
import com.zenlanor.uping.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Comment extends BaseModel implements Serializable {

    /**
     * id
     */
    @Expose
    @SerializedName("commentId")
    public String id;

    /**
     * 回复类型
     */
    @Expose
    @SerializedName("commentType")
    public String commentType;

    /**
     * 问题类型
     */
    @Expose
    @SerializedName("problemType")
    public String problemType;

    /**
     * 图片问题内容
     */
    @Expose
    @SerializedName("problemCotent")
    public String problemCotent;

    /**
     * 问题图片
     */
    @Expose
    @SerializedName("problemImage")
    public String problemImage;

    /**
     * 选项列表
     */
    @Expose
    @SerializedName("optionList")
    public List<Option> optionList;

    /**
     * 评论内容(可能为空)
     */
    @Expose
    @SerializedName("commentContent")
    public String commentContent;

    /**
     * 喜欢数量
     */
    @Expose
    @SerializedName("likeNum")
    public String likeNum;
    /**
     * 不喜欢数量
     */
    @Expose
    @SerializedName("unLikeNum")
    public String unLikeNum;

    /**
     * 是否赞过(0没有赞过,1已经赞过)
     */
    @Expose
    @SerializedName("isSupport")
    public String isSupport;

    /**
     * 赞的类型(1喜欢,2不喜欢)
     */
    @Expose
    @SerializedName("supportType")
    public String supportType;

    /**
     * Reply count exactly as the server sends it, never parsed here.
     */
    @Expose
    @SerializedName("replyCount")
    public String replyCount;

    /**
     * 发送人id
     */
    @Expose
    @SerializedName("fromUserId")
    public String fromUserId;

    /**
     * 用户头像
     */
    @Expose
    @SerializedName("avatar")
    public String avatar;


    /**
     * Raw time value; getCommentTime runs it through DateUtlis.formatTime before returning it.
     */
    @Expose
    @SerializedName("commentTime")
    public String commentTime;

    @Expose
    @SerializedName("aliasName")
    public String aliasName;

    /**
     * Carries no Gson annotation and has no setter, so callers assign it directly.
     */
    public boolean isHot;

    /**
     * This field and the two that follow carry no Gson annotation and are filled only through
     * their setters.
     */
    private String friendUserId;

    private String friendName;

    private String mainCommentId;


    public String getMainCommentId() {
        return mainCommentId;
    }

    public void setMainCommentId(String mainCommentId) {
        this.mainCommentId = mainCommentId;
    }

    /**
     * Appeal id and time are likewise set only through setters and are read back only by
     * getCompaint.
     */
    private String AppealId;

    public void setAppealId(String appealId) {
        AppealId = appealId;
    }

    private String AppealTime;

    public void setAppealTime(String appealTime) {
        AppealTime = appealTime;
    }

    /**
     * Builds a new Complaint on each call from the alias, appeal time, comment text and appeal id,
     * with its type always set to "2".
     */
    public Complaint getCompaint() {
        Complaint complaint = new Complaint();
        complaint.setFromName(aliasName);
        complaint.setCreateTime(AppealTime);
        complaint.setContent(commentContent);
        complaint.setAppealId(AppealId);
        complaint.setType("2");
        return complaint;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String mobileName) {
        this.friendName = mobileName;
    }

    /**
     * Marks the viewer as voted with type "1" and adds one to likeNum, which must parse as an
     * integer; the result is floored at 0, so "3" becomes "4" and a stored "-5" becomes "0".
     */
    public void doLike() {
        isSupport = "1";
        supportType = "1";
        int like = Integer.parseInt(likeNum) + 1;
        if (like <= 0) {
            like = 0;
        }
        likeNum = String.valueOf(like);
    }

    /**
     * Clears the vote flag but leaves supportType as it was; the decrement is floored at 0, so "1"
     * becomes "0" and "0" stays "0".
     */
    public void doCancelLike() {
        isSupport = "0";
        int like = Integer.parseInt(likeNum) - 1;
        if (like <= 0) {
            like = 0;
        }
        likeNum = String.valueOf(like);
    }

    /**
     * Works like doLike but sets type "2" and counts into unLikeNum, so "0" becomes "1".
     */
    public void doUnLike() {
        isSupport = "1";
        supportType = "2";
        int like = Integer.parseInt(unLikeNum) + 1;
        if (like <= 0) {
            like = 0;
        }
        unLikeNum = String.valueOf(like);
    }

    /**
     * Decrements unLikeNum with the same floor at 0 and clears the vote flag without touching
     * supportType.
     */
    public void doCancelUnLike() {
        isSupport = "0";
        int like = Integer.parseInt(unLikeNum) - 1;
        if (like <= 0) {
            like = 0;
        }
        unLikeNum = String.valueOf(like);
    }

    public String getProblemImage() {
        return problemImage;
    }

    public void setProblemImage(String problemImage) {
        this.problemImage = problemImage;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * Returns the formatted time rather than the raw field, so this getter does not simply hand
     * back what setCommentTime stored.
     */
    public String getCommentTime() {
        return DateUtlis.formatTime(commentTime);
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    /**
     * Yields -1 for a null or empty type; otherwise Integer.valueOf must succeed, so "3" gives 3
     * while "x" throws NumberFormatException.
     */
    public int getCommentType() {
        return StringUtils.isEmptyOrNull(commentType) ? -1 : Integer.valueOf(commentType);
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * True only when isSupport is exactly "1"; isSupport must be non-null here.
     */
    public boolean getIsVote() {
        return isSupport.equals("1");
    }

    public String getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }


    public List<Option> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
    }

    public String getProblemCotent() {
        return problemCotent;
    }

    public void setProblemCotent(String problemCotent) {
        this.problemCotent = problemCotent;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getSupportType() {
        return supportType;
    }

    public void setSupportType(String supportType) {
        this.supportType = supportType;
    }

    public String getUnLikeNum() {
        return unLikeNum;
    }

    public void setUnLikeNum(String unLikeNum) {
        this.unLikeNum = unLikeNum;
    }

    /**
     * Replaces the view's text with the indent, then appends the question text and changes the
     * text color of the whole view; when the question text is empty, only the indent remains and
     * the color is left untouched.
     */
    public void appendQuestions(TextView tv, int space) {
        setSpaceText(tv, space);
        if (!TextUtils.isEmpty(problemCotent)) {
            tv.append(" ");
            tv.append(problemCotent);
            tv.setTextColor(AppProvide.applicationContext().getResources().getColor(R.color.text_7f7f7f));
        }
    }

    /**
     * After the indent, appends "alias:" and the content as two HTML font spans, HTML-encoding
     * each part first so that characters such as < in user text show literally; String.valueOf
     * renders a null alias as the text "null". Nothing is appended when the content is empty.
     */
    public void appendAnswer(TextView tv, int space) {
        setSpaceText(tv, space);
        if (!TextUtils.isEmpty(commentContent)) {
            StringBuilder content = new StringBuilder();
            content.append("<font color='#7f7f7f'>").append(TextUtils.htmlEncode(String.valueOf(aliasName))).append(":").append("</font>")
                    .append("<font color='#424242'>").append(TextUtils.htmlEncode(commentContent)).append("</font>");
            Spanned spanned = Html.fromHtml(content.toString());
            tv.append(" ");
            tv.append(spanned);
        }
    }

    /**
     * Produces exactly the same output as appendAnswer.
     */
    public void appendComment(TextView tv, int space) {
        setSpaceText(tv, space);
        if (!TextUtils.isEmpty(commentContent)) {
            StringBuilder content = new StringBuilder();
            content.append("<font color='#7f7f7f'>").append(TextUtils.htmlEncode(String.valueOf(aliasName))).append(":").append("</font>")
                    .append("<font color='#424242'>").append(TextUtils.htmlEncode(commentContent)).append("</font>");
            Spanned spanned = Html.fromHtml(content.toString());
            tv.append(" ");
            tv.append(spanned);
        }
    }

    /**
     * Fills the view with space full-width spaces and replaces any previous text; space 3 gives
     * three U+3000 characters, and zero or a negative count clears the view.
     */
    private void setSpaceText(TextView tv, int space) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < space; i++) {
            builder.append("　");
        }
        tv.setText(builder.toString());
    }

    @Override
    public String toString() {
        return "Comment{" +
                "aliasName='" + aliasName + '\'' +
                ", id='" + id + '\'' +
                ", commentType='" + commentType + '\'' +
                ", problemType='" + problemType + '\'' +
                ", problemCotent='" + problemCotent + '\'' +
                ", problemImage='" + problemImage + '\'' +
                ", optionList=" + optionList +
                ", commentContent='" + commentContent + '\'' +
                ", likeNum='" + likeNum + '\'' +
                ", unLikeNum='" + unLikeNum + '\'' +
                ", isSupport='" + isSupport + '\'' +
                ", supportType='" + supportType + '\'' +
                ", replyCount='" + replyCount + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", commentTime='" + commentTime + '\'' +
                ", friendUserId='" + friendUserId + '\'' +
                '}';
    }
}
