/*
 * Queries Android's PackageManager and ActivityManager to report whether any activity can handle
 * an intent, whether the first running task belongs to this app, and which activity is on top of
 * the first task.
 */
package com.zenlanor.uping.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

public class IntentUtils {

	/**
	 * Asks PackageManager for activities that match the intent with MATCH_DEFAULT_ONLY, and
	 * returns true when at least one is found. Callers use this before startActivity to avoid
	 * ActivityNotFoundException.
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * 判断本应用是否在最前台
	 */
	public static boolean isMyAppRunning(Context context) {
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfoList = mActivityManager
				.getRunningTasks(Integer.MAX_VALUE);
		boolean isRun = false;
		// Only the first task is examined, because of the break. The result is true when its base
		// activity is a com.zenlanor.uping class other than HotAskActivity. An empty list gives false.
		for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfoList) {
			Log.i("test", "id :" + runningTaskInfo.id + " base Intent "
					+ runningTaskInfo.baseActivity.getClassName());
			String className = runningTaskInfo.baseActivity.getClassName();
			if (className.contains("com.zenlanor.uping")&&!className.contains("HotAskActivity")) {
				isRun = true;
			} else {
				isRun = false;
			}
			break;
		}
		return isRun;
	}

	/**
	 * Reads the class name of the top activity in the first running task. If getRunningTasks
	 * returns an empty list, get(0) throws IndexOutOfBoundsException.
	 */
	public static String getRunningActivityName(Context context){
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
		return runningActivity;
	}
}
