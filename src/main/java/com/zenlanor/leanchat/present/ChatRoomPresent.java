/*
 * Enforces a per-receiver daily limit on outgoing chat messages and sends the messages that pass.
 * Each send counts locally stored rows from the current user to the receiver since the cutoff time
 * DataUtil derives from today's zero-hour string. When under the limit it posts the message
 * through SendMessageApi and then records it in SendMessageDb. Each helper opens SendMessageDb and
 * closes it once before returning, which keeps its reference count balanced. The class also
 * updates a stored conversation's preview and reports a conversation to the server.
 */
package com.zenlanor.leanchat.present;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.RoomsTable;
import com.avoscloud.leanchatlib.model.ChatConversation;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.SharedPreferencesUtils;
import com.zenlanor.leanchat.R;
import com.zenlanor.leanchat.api.ReportApi;
import com.zenlanor.leanchat.api.SendMessageApi;
import com.zenlanor.leanchat.database.SendMessageDb;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.leanchat.model.SendMessageModel;
import com.zenlanor.leanchat.model.SendMssModel;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.leanchat.util.DataUtil;
import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;

import rx.Observable;
import rx.Subscriber;

public class ChatRoomPresent {
	/**
	 * Returns true when fewer than 5 rows exist since the cutoff; it also returns false when no
	 * database is returned.
	 */
	public boolean canSendMsg(Context context , String sendUserId , String receiveUserId){
		boolean canSendMsg = false;
		String strMinTime = DataUtil.getTodayZeroHourStr();
		long minTime = DataUtil.getStringToDate(strMinTime);
		SendMessageDb sendMessageDb = SendMessageDb.getSendMessageDb(context);
		if(sendMessageDb != null){
			int cc = sendMessageDb.getCount(sendUserId, receiveUserId, minTime);
			LogUtils.i("today sendmessage getCount:"+cc);
			// at most 5 messages per day to the same receiver
			if(cc < 5){
				canSendMsg = true;
			}
			sendMessageDb.closeDb();
		}
		return canSendMsg;
	}

	/**
	 * Same count as canSendMsg, returned as a number so sendMsg can tell the exact limit apart
	 * from counts beyond it.
	 */
	private int getSendMsgCount(Context context , String sendUserId , String receiveUserId){
		String strMinTime = DataUtil.getTodayZeroHourStr();
		long minTime = DataUtil.getStringToDate(strMinTime);
		SendMessageDb sendMessageDb = SendMessageDb.getSendMessageDb(context);
		int cc = 0;
		if(sendMessageDb != null){
			cc = sendMessageDb.getCount(sendUserId, receiveUserId, minTime);
			LogUtils.i("today sendmessage getCount:"+cc);
		}
		sendMessageDb.closeDb();
		return cc;
	}

	/**
	 * Purges rows sent before today's cutoff, so only the current day's history is kept for
	 * counting; any error yields false.
	 */
	private boolean deleteOldMsg(Context context){
		boolean deleteSuccess = false;
		SendMessageDb sendMessageDb = SendMessageDb.getSendMessageDb(context);
		try {
			if(sendMessageDb != null){
				String today = DataUtil.getTodayZeroHourStr();
				long maxTime = DataUtil.getStringToDate(today);
				deleteSuccess = sendMessageDb.delete(maxTime);
			}
		} catch (Throwable e) {
		}finally{
			sendMessageDb.closeDb();
		}
		return deleteSuccess;
	}

	/**
	 * The limit is checked with the ChatManager self id as sender, while the stored row uses
	 * clientId as sender.
	 */
	public void sendMsg(Context context , String clientId , String otherId , String message){
		boolean canSendMsg = canSendMsg(context,ChatManager.getInstance().getSelfId(),otherId);
		LogUtils.i("ChatDebug", "canSendMsg:"+canSendMsg);
		if(!canSendMsg){
			int sendMsgCount = getSendMsgCount(context,ChatManager.getInstance().getSelfId(),otherId);
			  boolean mIsRegister = LeanChatUtil.isRegister(otherId);
			  LogUtils.i("ChatDebug","sendMsg-------isRegister:"+mIsRegister);
			// The blocked message is still recorded, so the count moves from 5 to 6 and the toast
			// appears only on the first blocked attempt of the day; later attempts see 6 and are
			// dropped without a message. Receivers that LeanChatUtil reports as registered skip
			// both the toast and the insert.
			if(sendMsgCount == 5 && !mIsRegister){
				Toast.makeText(context, context.getString(R.string.can_not_send_message), Toast.LENGTH_LONG).show();
					insertMessage(context,clientId,otherId,message);
			}
			// Old rows are purged only on a blocked attempt, not on a successful send.
			boolean deleteSuccess = deleteOldMsg(context);
			LogUtils.d("im delete old message success:"+deleteSuccess);
		}else{
			SendMessageApi sendMsgApi = RestUtils.createApi(SendMessageApi.class);
			Observable<SendMssModel> observable = sendMsgApi.sendMessage(otherId,message);
			// Errors and reply codes other than 1 are ignored; a code of 1 is only logged.
			Subscriber<SendMssModel> subscriber = new Subscriber<SendMssModel>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
				}

				@Override
				public void onNext(SendMssModel baseModel) {
					if(baseModel.getCode() == 1){
						LogUtils.i("send message success");
					}
				}
			};
			observable.compose(new AndroidSchedulerTransformer<SendMssModel>()).subscribe(subscriber);
			// The row is stored right after subscribing, without waiting for the server's reply,
			// so a failed request still counts toward the limit.
			insertMessage(context,clientId,otherId,message);
		}
	}

	/**
	 * Builds a row stamped with the current time in milliseconds and inserts it; returns false if
	 * the insert failed or threw.
	 */
	private boolean insertMessage(Context context, String clientId, String otherId,String message) {
		SendMessageDb sendMessageDb = SendMessageDb.getSendMessageDb(context);
		boolean insertSuccess = false;
		try {
			SendMessageModel sendMessageModel = new SendMessageModel();
			sendMessageModel.setMessage(message);
			sendMessageModel.setReceiveUserId(otherId);
			sendMessageModel.setSendUserId(clientId);
			sendMessageModel.setTime(System.currentTimeMillis());
			if (sendMessageDb != null) {
				insertSuccess = sendMessageDb.insert(sendMessageModel);
			}
		} catch (Throwable e) {
		} finally {
			sendMessageDb.closeDb();
		}
		return insertSuccess;
	}

    /**
     * Makes an existing conversation visible again, with msg as its last content and the current
     * time as its update time. An empty targetId or an unknown conversation changes nothing. The
     * room table is chosen by the user id in shared preferences, which defaults to an empty
     * string.
     */
    public void resetConverdations(Context context ,String targetId , String msg){
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(context);
        String userId = (String) sharedPreferencesUtils.getParam(SharedPreferencesUtils.Type.STRRING, SharedPreferencesUtils.KEY_USER_ID, "");
        RoomsTable rt = RoomsTable.getInstanceByUserId(userId);
        if (rt != null) {
            ChatConversation chatConversation = rt.queryConversationById(targetId);
            if (chatConversation != null) {
                chatConversation.setIsVisible(true);
                chatConversation.setLastContent(msg);
                chatConversation.setUpdateTime(System.currentTimeMillis());
                rt.updateConversation(chatConversation);
            }
        }
    }

	/**
	 * Sends the report asynchronously and shows a success toast only when the reply code is 1;
	 * errors are ignored.
	 */
	public void report(final Context context , String conversationId){
	    ReportApi reportApi = RestUtils.createApi(ReportApi.class);
	    Observable<BaseModel> observable = reportApi.report(conversationId);
        Subscriber<BaseModel> subscriber = new Subscriber<BaseModel>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(BaseModel baseModel) {
                if(baseModel.getCode() == 1){
                	Toast.makeText(context, context.getString(R.string.report_success), Toast.LENGTH_SHORT).show();
                }
            }
        };
        observable.compose(new AndroidSchedulerTransformer<BaseModel>()).subscribe(subscriber);
	}
}
