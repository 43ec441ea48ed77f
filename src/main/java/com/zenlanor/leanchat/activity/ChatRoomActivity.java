/*
 * Runs a chat screen on top of the library chat activity. On creation it hides the location
 * button, makes this screen's conversation the current one in ChatManager and wires the back and
 * more buttons; on destroy it clears that current conversation again. A SendMessageEvent makes it
 * send the text through ChatRoomPresent to the receiving user and then refresh the conversation.
 * The more button opens a pop-up, built on first use, whose single report item files a report for
 * this conversation.
 */
package com.zenlanor.leanchat.activity;

import android.os.Bundle;
import android.view.View;

import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avoscloud.leanchatlib.activity.ChatActivity;
import com.avoscloud.leanchatlib.activity.ChatActivityEventListener;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.model.SendMessageEvent;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.TrackUtils;
import com.zenlanor.leanchat.R;
import com.zenlanor.leanchat.present.ChatRoomPresent;
import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.uping.main.friend.MenuMorePopWindow;

import java.util.Vector;

/**
 * 聊天主页
 */
public class ChatRoomActivity extends ChatActivity implements ChatActivityEventListener {

	private MenuMorePopWindow menuMorePopWindow = null;
	/**
	 * Item ids handed to MenuMorePopWindow; onCreate fills it once, with only the report item.
	 */
	private Vector<Integer> moreMenu;
	private TrackUtils trackUtils = new TrackUtils();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addLocationBtn.setVisibility(View.GONE);
		// Paired with the null reset in onDestroy, so ChatManager points at this conversation only
		// while the screen exists.
		ChatManager.getInstance().setCurrentAVIMConversation(conversation);
		mBackView.setOnClickListener(mOnClickListener);
		mMoreView.setOnClickListener(mOnClickListener);
		moreMenu = new Vector<Integer>();
		moreMenu.add(MenuMorePopWindow.ITEM_REPORT);

	}

	@Override
	protected void onResume() {
		super.onResume();
		LeanChatUtil.cancelNotification();
		trackUtils.onResume(this);
	}

	/**
	 * These listener callbacks are empty, so tapping the location button or a location or image
	 * message does nothing here.
	 */
	@Override
	public void onAddLocationButtonClicked(View v) {

	}

	@Override
	public void onLocationMessageViewClicked(AVIMLocationMessage locationMessage) {

	}

	@Override
	public void onImageMessageViewClicked(AVIMImageMessage imageMessage, String localImagePath) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChatManager.getInstance().setCurrentAVIMConversation(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		trackUtils.onPause(this);
	}

	public void onEvent(SendMessageEvent event) {
		LogUtils.i("chatdebug", "event:" + event);
		String receiveUserId = event.getReceiveMsgUserId();
		String selfId = ChatManager.getInstance().getSelfId();
		ChatRoomPresent chatRoomPresent = new ChatRoomPresent();
		String message = event.getMessage();
		// The raw text is placed into the R.string.message format before sending, while
		// resetConverdations below gets the unformatted text.
		String newMessage = String.format(this.getString(R.string.message), message);
		chatRoomPresent.sendMsg(this, selfId, receiveUserId, newMessage);
		String conversationId = event.getConversationId();
		chatRoomPresent.resetConverdations(this, conversationId, message);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			if (view == mBackView) {
				onBackPressed();
			} else if (view == mMoreView) {
				initMenuMore();
			}
		}
	};

	View.OnClickListener menuMoreOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			if (view.getId() == R.id.ll_menu_more_report) {// 点击举报
				ChatRoomPresent chatRoomPresent = new ChatRoomPresent();
				chatRoomPresent.report(ChatRoomActivity.this, conversation.getConversationId());
			}
			// Runs after any item, so the pop-up closes after every tap, whether or not it was the
			// report item.
			menuMorePopWindow.dismiss();

		}
	};

	private void initMenuMore() {

		// Built once and reused, so the listener and menu items from the first call stay in place
		// and later calls only show it again.
		if (menuMorePopWindow == null) {
			menuMorePopWindow = new MenuMorePopWindow(this, menuMoreOnClickListener, moreMenu);
			menuMorePopWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View view, boolean b) {
					// Losing focus closes the pop-up; setFocusable(true) below lets the pop-up
					// take focus.
					if (!b) {
						menuMorePopWindow.dismiss();
					}
				}
			});
		}
		menuMorePopWindow.setFocusable(true);
		menuMorePopWindow.showAsDropDown(mMoreView, 0, 0);
		menuMorePopWindow.update();
	}

}
