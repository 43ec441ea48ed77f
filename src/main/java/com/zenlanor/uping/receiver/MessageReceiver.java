/*
 * Handles callbacks from the Tencent XG push SDK. When a notification is shown, it clears the
 * app's notifications and posts its own. It chooses the target screen from the "type" and "id"
 * keys in the push's custom JSON, and taps on that notification go through ClickReceiver. Clicks
 * on the SDK's notification use the same keys to open a hot ask or the notifications screen. A
 * successful registration binds the device token to the user through PushPresenter; the tag,
 * unregister and pass-through callbacks only log.
 */
package com.zenlanor.uping.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.SplashActivity;
import com.zenlanor.uping.hotask.HotAskActivity;
import com.zenlanor.uping.main.notifications.NotificationsActivity;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.event.PublicHotAskEvent;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.HotAskApi;
import com.zenlanor.uping.util.LogUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Log tag shared by the callbacks in this receiver.
     */
    public static final String LogTag = "TPushReceiver";

    private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    int count = 0;

    // 通知展示

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        Log.d(LogTag, "onNotifactionShowedResult");

        // Both arguments are needed below: the context for system services and intents, the result
        // for the custom content, title and text.
        if (context == null || notifiShowedRlt == null) {
            return;
        }

        notifiShowedRlt.getCustomContent();


        // Removes all notifications this app has posted before its own one is built.
        NotificationManagerUtil.clearAllNotifications();
        final NotificationManager mNotifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification notification = new Notification(
                R.mipmap.ic_launcher, null, System.currentTimeMillis());
        // Sets all bits, the same value as Notification.DEFAULT_ALL, so sound, vibration and
        // lights use the system defaults.
        notification.defaults = 0xffffffff;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;   //点击时清除
        String custonm = notifiShowedRlt.getCustomContent();
        String type = "";
        String id = "";
        // getString throws when a key is missing, so type and id keep their empty defaults from
        // the failing key on. For example, {"type":"2"} sets type to "2" but leaves id empty, and
        // malformed JSON leaves both empty.
        if (!TextUtils.isEmpty(custonm)) {
            LogUtils.e("custonm == " + custonm);

            JSONObject json = null;
            try {
                json = new JSONObject(custonm);
                type = json.getString("type");
                Log.d(LogTag, "type == " + type);
                id = json.getString("id");
                Log.d(LogTag, "value == " + id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Type "2" fetches the hot ask first and posts the notification only from the success
        // callback. A null result, a failed request or an empty id therefore leaves no
        // notification at all, since the earlier ones were already cleared.
        if (type.equals("2")) {
            if (!TextUtils.isEmpty(id)) {
                HotAskApi mHotAskApi = RestUtils.createApi(HotAskApi.class);
                Observable<HotAsk> ob = mHotAskApi.getHotAskById(id);
                ob.subscribe(new Action1<HotAsk>() {
                    @Override
                    public void call(HotAsk hotAsk) {
                        LogUtils.d("notification hot ask :" + hotAsk);
                        if (hotAsk != null) {
                            Intent intent1 = new Intent(context, HotAskActivity.class);
                            intent1.putExtra("hotAsk", hotAsk);

                            Intent deleteIntent = new Intent(context, ClickReceiver.class);
                            deleteIntent.putExtra("realIntent", intent1);
                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending broadcast
                            // and replaces its extras, so a tap delivers the latest notification's
                            // target.
                            PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            notification.setLatestEventInfo(context, notifiShowedRlt.getTitle(),
                                    notifiShowedRlt.getContent(), contentIntent);
                            // Every branch posts under the same id, R.string.app_name, so each new
                            // notification replaces the previous one instead of stacking.
                            mNotifyManager.notify(R.string.app_name, notification);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("notification hot ask failed: " + throwable);
                    }
                });
            }
        } else if (type.equals("34")) {
            // Type "34" opens SplashActivity, again through ClickReceiver.
            Intent intent1 = null;
            intent1 = new Intent(context, SplashActivity.class);
            Intent deleteIntent = new Intent(context, ClickReceiver.class);
            deleteIntent.putExtra("realIntent", intent1);
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(context, notifiShowedRlt.getTitle(),
                    notifiShowedRlt.getContent(), contentIntent);
            mNotifyManager.notify(R.string.app_name, notification);
        } else {
            // Any other type, including the empty one left by missing or bad JSON, opens
            // NotificationsActivity.
            Intent intent = null;
            intent = new Intent(context, NotificationsActivity.class);
            Intent deleteIntent = new Intent(context, ClickReceiver.class);
            deleteIntent.putExtra("realIntent", intent);
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(context, notifiShowedRlt.getTitle(),
                    notifiShowedRlt.getContent(), contentIntent);
            mNotifyManager.notify(R.string.app_name, notification);
        }

        // Posted for every shown notification whatever its type, and before the type "2" fetch
        // returns, so subscribers cannot count on that notification being visible yet.
        PublicHotAskEvent publicHotAskEvent = new PublicHotAskEvent();
        publicHotAskEvent.setEventType((byte) 0);
        AppProvide.eventBus().post(publicHotAskEvent);
    }


    // 反注册

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.d(LogTag, "onUnregisterResult");
        if (context == null) {
            return;
        }

        String text = "";
        // The code treats an errorCode of 0 as success; either way the result is only logged.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(LogTag, text);

    }

    // 设置tag

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        Log.d(LogTag, "onSetTagResult");
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);

    }

    // 删除tag

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        Log.d(LogTag, "onDeleteTagResult");
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);

    }

    // 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        Log.d(LogTag, "onNotifactionClickedResult");
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only the open action routes the user. An action type of 2 just sets the log text, and
        // any other value leaves it empty.
        if (message.getActionType() == 0L) {
            text = "通知被打开 :" + message;
            Log.d(LogTag, "点击通知");

            String custonm = message.getCustomContent();
            String type = "";
            String id = "";
            if (!TextUtils.isEmpty(custonm)) {
                LogUtils.e("custonm == " + custonm);
                JSONObject json = null;
                try {
                    json = new JSONObject(custonm);
                    type = json.getString("type");
                    Log.d(LogTag, "type == " + type);
                    id = json.getString("id");
                    Log.d(LogTag, "value == " + id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Unlike the shown-notification path, only type "2" is special here: type "34" and
            // every other type open the notifications screen, and type "2" with an empty id does
            // nothing.
            if (type.equals("2")) {
                if (!TextUtils.isEmpty(id)) {
                    HotAskApi mHotAskApi = RestUtils.createApi(HotAskApi.class);
                    Observable<HotAsk> ob = mHotAskApi.getHotAskById(id);
                    ob.subscribe(new Action1<HotAsk>() {
                        @Override
                        public void call(HotAsk hotAsk) {
                            // Runs only when the request succeeds; a failure is just logged.
                            AppProvide.intentStarter().showHotAsk(context, hotAsk);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.e("clicked hot ask failed: " + throwable);
                        }
                    });
                }
            } else {
                AppProvide.intentStarter().showNotification(context);
            }
        } else if (message.getActionType() == 2L) {
            text = "通知被清除 :" + message;
        }

        Log.d(LogTag, "广播接收到通知被点击:" + message.toString());
        // Looks for an optional "key" entry in the same custom content and only logs it; missing
        // or malformed content is ignored.
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.d(LogTag, text);

    }

    // 注册

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        Log.d(LogTag, "onRegisterResult");
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // On success the SDK token is sent to the server with the account "push" followed by the
        // current user id. A new PushPresenter is made for each registration, so its subscription
        // bookkeeping is not shared between calls.
        if (errorCode == 0) {
            text = message + "注册成功";
            //执行业务请求
            final String ticket = message.getToken();
            PushPresenter presenter = new PushPresenter();
            presenter.bindDeviceChannelId("push" + AppProvide.dataCenter().getUserID(), ticket);
        } else {
            // 注册失败，无需处理
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(LogTag, text);
    }


    //消息透传

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Pass-through messages are only logged and nothing is displayed; message must not be
        // null, because toString is called before any check.
        Log.d(LogTag, "onTextMessage");
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        LogUtils.e("通知透传 =" + text);
    }

}
