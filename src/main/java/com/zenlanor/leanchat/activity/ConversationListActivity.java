/*
 * Shows the user's chat conversations as a swipeable list, with an empty-state layout and an
 * invite button when none are left. It registers with EventBus in onCreate and unregisters in
 * onDestroy. Each onResume and each ReceiveMessageEvent calls initData, which asks
 * ConversationListPresent to query conversations for the client id. A ConversationListEvent then
 * replaces the list and feeds it to ConversationListAdapter. Swiping a row left reveals a delete
 * action that hides the conversation, clears its unread count and drops the row, and tapping a row
 * asks the presenter to open that conversation.
 */
package com.zenlanor.leanchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.renderscript.RSInvalidStateException;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avoscloud.leanchatlib.model.ChatConversation;
import com.avoscloud.leanchatlib.model.ReceiveMessageEvent;
import com.zenlanor.uping.util.SharedPreferencesUtils;
import com.zenlanor.uping.util.TrackUtils;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zenlanor.leanchat.R;
import com.zenlanor.leanchat.adapter.ConversationListAdapter;
import com.zenlanor.leanchat.event.ConversationListEvent;
import com.zenlanor.leanchat.present.ConversationListPresent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 聊天内容列表页
 * 
 **/
public class ConversationListActivity extends Activity {

	/**
	 * Intent extra key for the client id; onCreate throws when the extra is missing or empty.
	 */
	public static final String CLIENTID = "CLIENTID";
	private SwipeMenuListView mConversationListView;
	private ImageView mBackView;

	private ConversationListAdapter mAdapter;

	/**
	 * Latest list from a ConversationListEvent. The adapter keeps this same List object, so
	 * removals there change it too and row positions stay aligned for item clicks.
	 */
	private List<ChatConversation> mAvimConversationList;

	private TextView mTitleTv;
	private RelativeLayout mNoneLayout;
	private ImageView mInviteImg;
	private String mClientId;
	private TrackUtils trackUtils = new TrackUtils();

	private ConversationListPresent mPresent;

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The adapter's getItemId returns the position, so id is used directly as an index
			// into this list.
			mPresent.startConversation(ConversationListActivity.this, mAvimConversationList.get((int) id)
					.getConversationId(), mClientId);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversation_list);

		// Registered here and unregistered in onDestroy, so ConversationListEvent and
		// ReceiveMessageEvent reach the onEvent methods below for the activity's whole life.
		EventBus.getDefault().register(this);
		initView();
		mClientId = getIntent().getStringExtra(CLIENTID);
		mPresent = new ConversationListPresent();
		if (TextUtils.isEmpty(mClientId)) {
			throw new RSInvalidStateException("userId is null");
		}
	}

	/**
	 * 显示本地缓存所有聊天消息
	 */
	private void initData() {
		SharedPreferencesUtils sharedPreferencesUtils;
		// Falls back to the user id stored in SharedPreferences when no client id is set, and
		// throws if that is empty too.
		if (TextUtils.isEmpty(mClientId)) {
			sharedPreferencesUtils = SharedPreferencesUtils.getInstance(this);
			mClientId = (String) sharedPreferencesUtils.getParam(SharedPreferencesUtils.Type.STRRING,
					SharedPreferencesUtils.KEY_USER_ID, "");
			if (TextUtils.isEmpty(mClientId)) {
				throw new RSInvalidStateException("userId is null");
			}
		}
		mPresent.queryConversation(mClientId);
	}

	/**
	 * 初始化消息列表
	 */
	private void initView() {

		mConversationListView = (SwipeMenuListView) findViewById(R.id.conversation_list);
		mConversationListView.setOnItemClickListener(mOnItemClickListener);
		mConversationListView.setMenuCreator(mSwipMenuCreater);
		mConversationListView.setOnMenuItemClickListener(mOnMenuItemClickListener);
		// Only left swipes open the delete menu built by mSwipMenuCreater.
		mConversationListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

		mTitleTv = (TextView) findViewById(R.id.tv_title);
		mTitleTv.setText(getString(R.string.chat));

		findViewById(R.id.iv_more).setVisibility(View.GONE);

		mBackView = (ImageView) findViewById(R.id.iv_back);
		mBackView.setOnClickListener(mOnClickListener);
		mNoneLayout = (RelativeLayout) findViewById(R.id.im_none_layout);

		mInviteImg = (ImageView) findViewById(R.id.im_invite_img);
		mInviteImg.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.iv_back) {
				ConversationListActivity.this.onBackPressed();
			} else if (view.getId() == R.id.im_invite_img) {
				Intent intent = new Intent();
				// Opens the main screen by intent action with fixed position extras, then finishes
				// this list so it is not left on the back stack.
				intent.setAction("com.zenlanor.uping.main");
				intent.putExtra("isRegister", false);
				intent.putExtra("fristPos", 1);
				intent.putExtra("secondPos", 1);
				startActivity(intent);
				ConversationListActivity.this.finish();
			}

		}
	};

	private SwipeMenuCreator mSwipMenuCreater = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {

			// The creator adds one item per row, so the menu click listener sees it as index 0.
			SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
			deleteItem.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_circular_red));
			deleteItem.setWidth((int) getResources().getDimension(R.dimen.delete_btn_width));
			deleteItem.setIcon(R.drawable.delete);
			menu.addMenuItem(deleteItem);
		}
	};

	private SwipeMenuListView.OnMenuItemClickListener mOnMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

			switch (index) {
			case 0:
				if (mAdapter != null) {
					ChatConversation conversation = (ChatConversation) mAdapter.getItem(position);
					// 标记对话是隐藏的
					mAdapter.setItemGone(position);
					mConversationListView.invalidate();
					mPresent.setConversationInVisible(conversation.getConversationId());
					mPresent.clearUnReadCount(conversation.getConversationId());
					// Filters out any other hidden conversations with no unread messages and shows
					// or hides the empty layout.
					mAdapter.resetConversationList();
				}
				break;
			default:
				break;
			}
			return false;
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
		trackUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		trackUtils.onPause(this);
	}

	public void onEvent(ConversationListEvent conversationListEvent) {
		mAvimConversationList = conversationListEvent.getAvimConversationList();
		// A null or empty list shows the empty layout and leaves the previous adapter as it was.
		if (mAvimConversationList == null || mAvimConversationList.size() == 0) {
			showNoneLayout();
		} else {
			hideNoneLayout();
			if (mAdapter == null) {
				// The adapter is created once; later events hand it the new list through setData,
				// which filters and redraws.
				mAdapter = new ConversationListAdapter(this, mAvimConversationList);
			} else {
				mAdapter.setData(mAvimConversationList);
			}
			mConversationListView.setAdapter(mAdapter);
		}
	}

	/**
	 * 如果有了新的消息，刷新消息列表
	 * 
	 * @param event
	 */
	public void onEvent(ReceiveMessageEvent event) {
		// A new message refreshes the whole list by querying again.
		initData();
	}

	/**
	 * 没有消息的时候展示出来的页面
	 */
	public void showNoneLayout() {
		mNoneLayout.setVisibility(View.VISIBLE);
		mNoneLayout.setOnClickListener(mOnClickListener);
	}

	public void hideNoneLayout() {
		mNoneLayout.setVisibility(View.GONE);
	}

}
