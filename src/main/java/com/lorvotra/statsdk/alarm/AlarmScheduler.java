/*
 * Keeps two repeating AlarmManager broadcasts armed: a session alarm firing every sessionInterval,
 * and a report alarm whose period is read from shared preferences, with defaultReportInterval when
 * unset. checkAlarm re-arms the session alarm on every call. It re-arms the report alarm only when
 * the stored init time is more than one report interval away from now. startReportAlarm stores
 * that init time after each arming, so the preference and the alarm stay in step.
 * setReportInterval only stores the value, which takes effect the next time startReportAlarm runs.
 */
package com.lorvotra.statsdk.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvotra.statsdk.statutil.LogUtil;
import com.lorvotra.statsdk.statutil.SharedPreferencesUtil;

/**
 * Schedules the report and session alarms
 */
public class AlarmScheduler {
	public static String tag = AlarmScheduler.class.getSimpleName();
	public static long defaultReportInterval = 10 * 60 * 1000; // 10min
	public static long sessionInterval = 5 * 1000;// 5s
	/**
	 * Preference key holding the wall-clock millis of the last report alarm arming.
	 */
	public static String initKey = "stat_alarm_init";

	public static void initAlarm(Context context) {
		startReportAlarm(context);
	}

	/** set the report interval */
	public static void setReportInterval(Context context, long interval) {
		SharedPreferencesUtil.putLong(context,
				"stat_local_report_interval", interval);
	}

	/** check the init time to determine whether alarm should be set */
	public static void checkAlarm(Context context) {
		startSessionAlarm(context);
		long current = System.currentTimeMillis();
		// Defaults to 0 when the report alarm was never armed, so on a first call delta is the
		// whole epoch time and exceeds the 10-minute default.
		long lastInit = SharedPreferencesUtil.getLong(context, initKey, 0l);
		long delta = current - lastInit;
		long reportInterval = getReportInterval(context);
		// abs also covers a clock set backwards: stored 12:00 and now 11:40 give a delta of -20
		// min, abs 20 min > 10 min, so the alarm is re-armed.
		if (Math.abs(delta) > reportInterval) {
			LogUtil.d(tag, "init > repeate");
			startReportAlarm(context);
		} else {
			LogUtil.d(tag, "init null");
		}
	}

	public static void startSessionAlarm(Context context) {
		LogUtil.d(tag, "startAlarm");
		Intent intent = new Intent();
		intent.setAction("com.lorvotra.stat.session.edit");
		// The same action with request code 502 and FLAG_UPDATE_CURRENT yields one shared
		// PendingIntent, so setRepeating replaces any earlier session alarm instead of adding a
		// second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				502, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		long offInterval = sessionInterval;
		// First firing 1 s from now, then every 5 s; RTC does not wake the device, so firings due
		// during sleep wait until it wakes.
		long systime = System.currentTimeMillis() + 1 * 1000;
		AlarmManager alarmmManager = (AlarmManager) context
				.getSystemService(context.ALARM_SERVICE);
		alarmmManager.setRepeating(AlarmManager.RTC, systime,
				offInterval, pendingIntent);
	}

	public static void cancelSessionAlarm(Context context) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		intent.setAction("com.lorvotra.stat.session.edit");
		// Extras are not part of Intent matching, so this still matches the PendingIntent built in
		// startSessionAlarm and cancel removes that alarm.
		intent.putExtras(bundle);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				502, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmmManager = (AlarmManager) context
				.getSystemService(context.ALARM_SERVICE);
		alarmmManager.cancel(pendingIntent);
	}

	private static long getReportInterval(Context context) {
		return SharedPreferencesUtil.getLong(context,
				"stat_local_report_interval", defaultReportInterval);
	}

	private static void startReportAlarm(Context context) {
		LogUtil.d(tag, "startAlarm");
		Intent intent = new Intent();
		intent.setAction("com.lorvotra.stat.receiver");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				501, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		long interval = getReportInterval(context);
		// First report 10 s after arming; RTC_WAKEUP wakes the device for each firing.
		long systime = System.currentTimeMillis() + 10 * 1000;
		AlarmManager alarmmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// set alarm
		alarmmManager.setRepeating(AlarmManager.RTC_WAKEUP, systime, interval,
				pendingIntent);
		// set the init time
		SharedPreferencesUtil.putLong(context, initKey,
				System.currentTimeMillis());
	}
}
