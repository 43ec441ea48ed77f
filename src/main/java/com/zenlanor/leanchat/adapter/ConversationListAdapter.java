/*
 * Binds ChatConversation entries to rows of the conversation list and keeps the owning activity's
 * empty-state layout in step with how many entries are left. Whenever a list is given, through the
 * constructor or setData, it first drops hidden conversations with no unread messages and then
 * shows or hides the activity's empty layout. Each row shows the partner's name and either an
 * avatar or a text placeholder, plus a sender label rewritten from an ampersand-wrapped mobile
 * number, the last content, the update time and an unread badge.
 */
package com.zenlanor.leanchat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avoscloud.leanchatlib.model.ChatConversation;
import com.avoscloud.leanchatlib.utils.ContactUtils;
import com.zenlanor.uping.util.LogUtils;
import com.avoscloud.leanchatlib.utils.PhotoUtils;
import com.zenlanor.uping.util.SharedPreferencesUtils;
import com.zenlanor.uping.util.StringUtils;
import com.zenlanor.leanchat.R;
import com.zenlanor.leanchat.activity.ConversationListActivity;
import com.zenlanor.leanchat.util.DataUtil;
import com.zenlanor.leanchat.view.EmotionTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so removeAll and remove here also change the list the caller
	 * passed in.
	 */
	private List<ChatConversation> mConversationList;
	private ConversationListActivity mActivity;

	public ConversationListAdapter(ConversationListActivity activity,
			List<ChatConversation> conversationList) {
		mConversationList = conversationList;
		LogUtils.i("chatdebug", "conversationList.size:"
				+ conversationList.size());
		this.mActivity = activity;
		resetConversationList();
	}

	@Override
	public int getCount() {
		return mConversationList == null ? 0 : mConversationList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list is missing or empty, instead of indexing into it.
		return mConversationList == null || mConversationList.size() == 0 ? null
				: mConversationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, which ConversationListActivity uses to index its list on
		// item clicks.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are inflated once and then recycled; the ViewHolder stored in the tag saves
		// repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.conversation_list_adapter_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mChatLayout = (RelativeLayout) convertView
					.findViewById(R.id.chat_layout);
			viewHolder.mUserPicIv = (ImageView) convertView
					.findViewById(R.id.iv_user_pic);
			viewHolder.mUserPicDefaultTv = (TextView) convertView
					.findViewById(R.id.tv_default_user_pic);
			viewHolder.mUserNameTv = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			viewHolder.mContentTv = (EmotionTextView) convertView
					.findViewById(R.id.tv_chat_content);
			viewHolder.mTimeTv = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.mFromTv = (TextView) convertView
					.findViewById(R.id.tv_from);
			viewHolder.mUnReadTv = (TextView) convertView
					.findViewById(R.id.tv_unread);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		initView(mConversationList.get(position), viewHolder);
		return convertView;
	}

	private void initView(ChatConversation conversation, ViewHolder viewHolder) {
		if (conversation != null) {
			viewHolder.mUserNameTv.setText(conversation.getChatUserName());
			// With no picture URL, a placeholder text made by StringUtils.getLastText from the
			// name is shown instead of loading an image.
			if (TextUtils.isEmpty(conversation.getChatUserPic())) {
				viewHolder.mUserPicDefaultTv.setVisibility(View.VISIBLE);
				viewHolder.mUserPicDefaultTv.setText(StringUtils
						.getLastText(conversation.getChatUserName()));
			} else {
				viewHolder.mUserPicDefaultTv.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(
						conversation.getChatUserPic(), viewHolder.mUserPicIv,
						PhotoUtils.avatarImageOptions);
			}

			String from = conversation.getFrom();
			SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils
					.getInstance(mActivity);
			String selfMobile = (String) sharedPreferencesUtils.getParam(SharedPreferencesUtils.Type.STRRING,
					SharedPreferencesUtils.KEY_USER_MOBILE, "");
			// &手机号& 是我自己
			if (from.contains("&" + selfMobile + "&")) {
				from = from.replace("&" + selfMobile + "&",
						mActivity.getString(R.string.mySelf));
			} else {
				try {
					// Takes the text between the first and last ampersand: "abc&555&" gives "555".
					// That marker is replaced by the contact name if one is found, or else by the
					// bare number. With no ampersand, substring(0, -1) throws and the catch leaves
					// the text unchanged.
					String mobile = from.substring(from.indexOf("&") + 1,
							from.lastIndexOf("&"));
					String contactName = ContactUtils.getName(mActivity,
							mobile);
					if (!TextUtils.isEmpty(contactName)) {
						from = from.replace("&" + mobile + "&", contactName);
					} else {
						from = from.replace("&" + mobile + "&", mobile);
					}
				} catch (Exception e) {
				}
			}
			viewHolder.mFromTv.setText(from);

			// Empty last content hides the content line instead of showing a blank one.
			if (TextUtils.isEmpty(conversation.getLastContent())) {
				viewHolder.mContentTv.setVisibility(View.GONE);
			} else {
				viewHolder.mContentTv.setVisibility(View.VISIBLE);
				viewHolder.mContentTv.setText(conversation.getLastContent());
			}
			LogUtils.i("chatdebug", "conversation.getLastContent"
					+ conversation.getLastContent());
			viewHolder.mTimeTv.setText(DataUtil.getDateToString(conversation
					.getUpdateTime()));
			initUnReadView(conversation, viewHolder.mUnReadTv);
		}
	}

	private void initUnReadView(ChatConversation conversation,
			TextView unReadView) {
		int unRead = conversation.getUnReadCount();
		LogUtils.i("chatdebug", "unRead:" + unRead);
		// A count of 3 shows "3"; zero or a negative count hides the badge.
		if (unRead > 0) {
			unReadView.setVisibility(View.VISIBLE);
			unReadView.setText("" + unRead);
		} else {
			unReadView.setVisibility(View.GONE);
		}
	}

	class ViewHolder {
		RelativeLayout mChatLayout;
		ImageView mUserPicIv;
		TextView mUserPicDefaultTv;
		TextView mUserNameTv;
		TextView mTimeTv;
		EmotionTextView mContentTv;
		TextView mUnReadTv;
		TextView mFromTv;
	}

	/**
	 * Removes by index from the shared list, so the activity's list shrinks too, and then redraws.
	 */
	public void setItemGone(int position) {
		mConversationList.remove(position);
		// 动态刷新列表
		notifyDataSetChanged();
	}

	public void resetConversationList() {
		// Collected first and removed afterwards, since removing inside the for-each loop would
		// throw ConcurrentModificationException. A hidden conversation with 2 unread stays listed,
		// while a hidden one with 0 unread is dropped.
		ArrayList<ChatConversation> deleteConversationList = new ArrayList<ChatConversation>();
		if (mConversationList != null) {
			for (ChatConversation chatConversation : mConversationList) {
				if (chatConversation != null
						&& !chatConversation.isVisible()
						&& chatConversation.getUnReadCount() <= 0) {
					deleteConversationList.add(chatConversation);
				}
			}
		}
		mConversationList.removeAll(deleteConversationList);
		// An empty list after filtering shows the activity's empty layout, even when the list
		// passed in was not empty.
		if (mConversationList.size() == 0) {
			mActivity.showNoneLayout();
		} else {
			mActivity.hideNoneLayout();
		}

	}

	/**
	 * Swaps in the new list by reference, filters it and then redraws.
	 */
	public void setData(List<ChatConversation> conversationList) {
		this.mConversationList = conversationList;
		resetConversationList();
		notifyDataSetChanged();
	}
}
