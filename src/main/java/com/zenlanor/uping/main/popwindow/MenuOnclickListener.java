/*
 * Click handler for the long-press menu items. The constructor used fixes whether the menu is
 * about a tag or a comment, and onClick sends a complaint, chat, blacklist or report action to its
 * own LongClickMenuPresenter based on the clicked view's id. Any click closes the popup.
 */
package com.zenlanor.uping.main.popwindow;

import android.text.TextUtils;
import android.view.View;

import com.avoscloud.leanchatlib.model.UserInfo;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.Tag;

/**
 * 长按菜单功能实现
 *
 */
public class MenuOnclickListener implements View.OnClickListener {
	/**
	 * Values of type; TAG_LONGCLICK matches LongClickMenuFactory.LONG_MENU_TYPE_TAG and
	 * COMMENT_LONGCLICK matches LONG_MENU_TYPE_COMMENT.
	 */
	public static final byte COMMENT_LONGCLICK = 2;
    public static final byte TAG_LONGCLICK = 1;
	
	LongClickMenuPopWindow popupWindow;
	LongClickMenuPresenter presenter;
	//评论实体类
	Comment comment;
	//标签实体类
	Tag tag;
	//当前用户id
	String userId;
	//子评论id
	String subCommentId;
	//标志当前长按的是标签还是评论
	byte type=COMMENT_LONGCLICK ;

	//评论长按时初始化一些信息
	public MenuOnclickListener(String userId, LongClickMenuPopWindow popupWindow, Comment comment	, String subCommentId) {
		this.popupWindow = popupWindow;
		this.comment = comment;
		this.userId = userId;
		this.subCommentId = subCommentId;
		// Each listener gets a new presenter, so cancelling an earlier pending request only
		// happens between clicks on this one menu.
		presenter = new LongClickMenuPresenter();
	}
	//标签长按时初始化一些信息
	public MenuOnclickListener(String userId, LongClickMenuPopWindow popupWindow, Tag tag	, String subCommentId) {
		// The comment constructor leaves type at its default COMMENT_LONGCLICK; only this
		// constructor sets the tag type.
		this.type=TAG_LONGCLICK;
		this.popupWindow = popupWindow;
		this.tag = tag;
		this.userId = userId;
		this.subCommentId = subCommentId;
		presenter=new LongClickMenuPresenter();		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//投诉
		case R.id.tv_complaint:
			if (type==TAG_LONGCLICK) {
				presenter.submitComplaintTag(tag,subCommentId);
			}
			else {
				presenter.submitComplaintComment(comment,subCommentId);
			}
			break;
		//聊天
		case R.id.tv_chat:
			//设置clientId/头/名字，作为内容发起聊天
			final UserInfo chatUserInfo = new UserInfo();
			// Chat and blacklist read their data from the comment field for either menu type.
			chatUserInfo.setClientId(comment.getFromUserId());
			chatUserInfo.setAvatarUrl(comment.getAvatar());
			chatUserInfo.setUsername(comment.getAliasName());
			presenter.startChat(comment, chatUserInfo);
			break;
		//拉黑
		case R.id.tv_blacklist:
			presenter.addBlackList(comment.getFromUserId(), comment.getAvatar(), comment.getAliasName(), "");
			break;
		//举报
		case R.id.tv_report:
			if (type==TAG_LONGCLICK) {
				presenter.submitReportTag(userId,tag.getId());
			}
			else {
				String commentId;
				// Uses the same rule as the appeal request: the main comment id when it is
				// present, otherwise the comment's own id.
				if (TextUtils.isEmpty(comment.getMainCommentId())) {
					commentId = comment.getId();
				} else {
					commentId = comment.getMainCommentId();
				}
				presenter.submitReportComplaint(userId,commentId,subCommentId);
			}
			break;
		}
		// Runs after every click, including clicks on views whose id matches no case.
		popupWindow.dismiss();
	}
}
