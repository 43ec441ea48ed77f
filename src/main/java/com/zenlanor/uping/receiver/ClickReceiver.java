/*
 * Runs when a notification built by MessageReceiver is tapped. It starts the Intent wrapped in the
 * "realIntent" extra and records a "Push_click" tracking event.
 */
package com.zenlanor.uping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.util.LogUtils;

public class ClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.i("notification", "通知被点击了");
        Intent targetIntent = intent.getParcelableExtra("realIntent");
        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; setFlags also replaces any flags the wrapped Intent carried.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(targetIntent);
        AppProvide.trackUtils().onEvent("Push_click");

    }

}
