/*
 * Cancels every notification this app has posted, using the application context from AppProvide so
 * that callers need no Context of their own.
 */
package com.zenlanor.uping.receiver;

import android.app.NotificationManager;
import android.content.Context;

import com.zenlanor.uping.AppProvide;

public class NotificationManagerUtil {
    public static void clearAllNotifications(){
        NotificationManager manager = (NotificationManager) AppProvide.applicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

}
