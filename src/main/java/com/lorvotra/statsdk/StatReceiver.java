/*
 * Handles three broadcasts. Boot completion re-arms the report alarm. The stat receiver action
 * records the scan time and starts a scan in StatUploadService. The session edit action either
 * refreshes the session time or ends the session. Intents with any other action are ignored.
 */
package com.lorvotra.statsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvotra.statsdk.alarm.AlarmScheduler;
import com.lorvotra.statsdk.constant.StatisticConstant;
import com.lorvotra.statsdk.statutil.CommonUtil;
import com.lorvotra.statsdk.statutil.LogUtil;
import com.lorvotra.statsdk.statutil.SessionUtil;
import com.lorvotra.statsdk.statutil.SharedPreStatUtil;

public class StatReceiver extends BroadcastReceiver {

	public static final String TAG = AlarmScheduler.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null) {
			return;
		}

		if (intent != null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			LogUtil.d(TAG, "ACTION_BOOT_COMPLETED");
			AlarmScheduler.initAlarm(context);
		} else if (intent != null && intent.getAction().equals("com.lorvotra.stat.receiver")) {
			// Recording the scan time before starting the service lets the interval checks in
			// MoboStatSDK measure from this alarm.
			SharedPreStatUtil.setLastScanTime(context,System.currentTimeMillis());
			LogUtil.d(TAG, "onReceive sActionForStat");
			Intent scanService = new Intent(context, StatUploadService.class);
			scanService.setAction("com.lorvotra.stat.scan");
			context.startService(scanService);
		} else if (intent != null && intent.getAction().equals("com.lorvotra.stat.session.edit")) {
			LogUtil.d(TAG, "onReceive com.lorvotra.stat.session.edit");
			// In the foreground the session time is refreshed. In the background the session is
			// cleared and its alarm cancelled only once the stored time is more than
			// ContinueSessionMillis from now, for example 40 seconds away against a 30-second
			// limit.
			if (CommonUtil.isAppRunningForeground(context)) {
				SessionUtil.saveSessionTime(context);
			}else{
				long current = System.currentTimeMillis();
				long stored = SessionUtil.getSessionTime(context);
				long delta = Math.abs(stored-current);
				if (delta>StatisticConstant.ContinueSessionMillis) {
					SessionUtil.clearSession(context);
					AlarmScheduler.cancelSessionAlarm(context);
				}
			}
		}

	}
	
}
