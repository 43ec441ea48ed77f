/*
 * Drives the conversation list: loads a user's conversations and broadcasts them over EventBus. It
 * opens a chat for a conversation after checking the network and both participant ids. It also
 * keeps a comma-separated list of hidden conversation ids in shared preferences under
 * im_gone_conversation_key. Unread counts and visibility flags are updated in the RoomsTable of
 * the ChatManager self id.
 */
package com.zenlanor.leanchat.present;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.RoomsTable;
import com.avoscloud.leanchatlib.model.ChatConversation;
import com.zenlanor.uping.util.NetWorkUtils;
import com.zenlanor.uping.util.SharedPreferencesUtils;
import com.zenlanor.leanchat.R;
import com.zenlanor.leanchat.event.ConversationListEvent;
import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.leanchat.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConversationListPresent {
    /**
     * Posts the event even when the query returns null, so subscribers must handle a null list.
     */
    public void queryConversation(String clientId){
        List<ChatConversation> chatConversationList = LeanChatUtil.queryConversationList(clientId);
        if(chatConversationList!=null){
        	Log.i("ChatDebug","queryConversation----chatConversationList.size:"+chatConversationList.size());
        	for(int i = 0 ; i< chatConversationList.size() ;i++){
        		Log.i("ChatDebug", "chatConversationList.i:"+chatConversationList.get(i).getConversationId());
        	}
        }
        ConversationListEvent conversationListEvent = new ConversationListEvent(chatConversationList);
		EventBus.getDefault().post(conversationListEvent);
    }

    public void startConversation(final Context context , final String convId, final String clientId) {
        if (!NetWorkUtils.isNetConnected(context)) {
            Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            return;
        }
         // Only the first returned conversation is used; an error or an empty result opens nothing
         // and shows no message.
         AVIMConversationQueryCallback convCallback = new AVIMConversationQueryCallback() {
             @Override
             public void done(List<AVIMConversation> list, AVIMException e) {
                 if (list != null && list.size() > 0) {
                     AVIMConversation avimConversation = list.get(0);
                     startConversation(context,avimConversation,clientId);
                 }
             };
         };
         LeanChatUtil.queryConversation(convId, convCallback);
    }

    /**
     * Opens the chat only when both the caller's id and the other participant's id pass
     * StringUtil's check; otherwise a toast shows and both ids are logged.
     */
    public void startConversation(Context context ,AVIMConversation avimConversation, String clientId) {
        String otherId = LeanChatUtil.queryOtherClientId(clientId, avimConversation);
        if (StringUtil.isRightClientId(clientId) && StringUtil.isRightClientId(otherId)) {
            LeanChatUtil.startChatActivity(otherId, avimConversation);
        } else {
            Toast.makeText(context, context.getString(R.string.user_id_error), Toast.LENGTH_SHORT).show();
            Log.i("ChatDebug","clientId:"+clientId+",otherClientId:"+otherId);
        }
    }

    /**
     * Un-hides a conversation: if its id is in the stored hidden list, it is removed from that
     * list.
     */
    public void visibleConversation(Context context ,String conversationId){
        String[] oldConversationIds = initDeleteConversationIds(context);
        if(StringUtil.isContainStr(oldConversationIds, conversationId)){
            removeVisibleConversation(context,oldConversationIds, new String[]{conversationId});
        }
    }

    /**
     * Writes back the old ids minus every id in the new array; removeAll drops all copies, so
     * duplicates are removed too. For example, stored a,b,c with new b leaves a and c, which
     * StringUtil joins with commas. A null array on either side leaves storage untouched.
     */
    public void removeVisibleConversation(Context context , String[] oldConversationIds ,String[] newConversationIds){
        if(oldConversationIds == null || newConversationIds == null){
            return ;
        }

        ArrayList<String> oldList = StringUtil.stringsToArray(oldConversationIds);
        ArrayList<String> newList = StringUtil.stringsToArray(newConversationIds);
        oldList.removeAll(newList);
        String ids = StringUtil.arrayToString(oldList, ",");
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(context);
        sharedPreferencesUtils.setParam(SharedPreferencesUtils.Type.STRRING, "im_gone_conversation_key", ids);
    }

    /**
     * Reads the stored hidden ids and splits them on commas; an unset or empty value yields null
     * rather than an empty array.
     */
    private String[] initDeleteConversationIds(Context context){
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(context);
        String strIds = (String) sharedPreferencesUtils.getParam(SharedPreferencesUtils.Type.STRRING, "im_gone_conversation_key", "");
        String[] ids = null;
        if(!TextUtils.isEmpty(strIds)){
            ids = strIds.split(",");
        }
        return ids;
    }

    public void clearUnReadCount(String conversationId){
        RoomsTable.getInstanceByUserId(ChatManager.getInstance().getSelfId()).clearUnread(conversationId);
    }

    public void setConversationInVisible(String conversationId){
        RoomsTable.getInstanceByUserId(ChatManager.getInstance().getSelfId()).setConversationInVisible(conversationId);
    }
}
