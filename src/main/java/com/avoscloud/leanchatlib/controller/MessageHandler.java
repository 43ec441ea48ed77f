/*
 * Routes incoming LeanCloud typed messages and delivery receipts to the ChatManager singleton, but
 * only when the receiving client's id matches the manager's own user id. The user id comes from
 * shared preferences under "userId" and is reread on every message, so the manager is set up with
 * the current stored id before the check.
 */
package com.avoscloud.leanchatlib.controller;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.SharedPreferencesUtils;

public class MessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {

    private Context mContext;
    public static String KEY_USER_ID = "userId";

    private SharedPreferencesUtils mSharedPreferencesUtils;

    private String mSelfId;

    public MessageHandler(Context context) {
        mContext = context;
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(context);
        mSelfId = (String) mSharedPreferencesUtils.getParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_ID, "");
    }

    /**
     * onMessage reads preferences through mSharedPreferencesUtils, which this constructor leaves
     * unset, so message handling needs the Context constructor.
     */
    public MessageHandler() {
    }

    @Override
    public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {

        mSelfId = (String) mSharedPreferencesUtils.getParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_ID, "");

        ChatManager manager = ChatManager.getInstance();
        manager.setupManagerWithUserId(mSelfId);

        // Only logs the missing id; the method still goes on to the client id comparison below.
        if (manager.getSelfId() == null) {
            LogUtils.d("selfId is null, please call setupManagerWithUserId ");
        }

        LogUtils.i("msgtrace", "MessageHandler------onMessage--------clientId:" + client.getClientId() + ",selfId:" + ChatManager.getInstance().getSelfId());
        // Only deliver messages that belong to the currently logged-in client
        if (client.getClientId().equals(manager.getSelfId())) {
            manager.onMessage(message, conversation, client);
        } else {
            LogUtils.i("msgtrace", " MessageHandler onMessage client.close");
        }
    }

    @Override
    public void onMessageReceipt(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        ChatManager manager = ChatManager.getInstance();

        LogUtils.i("msgtrace", "MessageHandler ---onMessageReceipt chatManager.getSelfId:" + manager.getSelfId() + ",client.getClientId:" + client.getClientId());
        // Unlike onMessage, receipts do not reread the stored id; they compare against whatever id
        // the manager was last set up with.
        if (client.getClientId().equals(manager.getSelfId())) {
            manager.onMessageReceipt(conversation,message);
        }
    }
}
