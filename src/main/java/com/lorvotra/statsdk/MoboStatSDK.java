/*
 * Static entry points that configure the statistics library and trigger uploads. init stores the
 * identifier and site, calls AlarmScheduler.checkAlarm, starts the collector, may request an
 * immediate upload, and only then clears the first-start flag. That order lets checkServiceOnStart
 * see the flag as it was before this launch. onNetWorkChange and sendFileRightNow reach
 * StatUploadService through start intents carrying the scan or quickpop action. The setters write
 * shared static fields or stored preferences that other classes read.
 */
package com.lorvotra.statsdk;

import android.content.Context;
import android.content.Intent;

import com.lorvotra.statsdk.alarm.AlarmScheduler;
import com.lorvotra.statsdk.collector.StatCollector;
import com.lorvotra.statsdk.constant.StatisticConstant;
import com.lorvotra.statsdk.lib.StatRequest;
import com.lorvotra.statsdk.statutil.CommonUtil;
import com.lorvotra.statsdk.statutil.LogUtil;
import com.lorvotra.statsdk.statutil.SessionUtil;
import com.lorvotra.statsdk.statutil.SharedPreStatUtil;
import com.lorvotra.statsdk.statutil.SharedPreferencesUtil;
import com.lorvotra.statsdk.statutil.SiteUtil;

public class MoboStatSDK {
	
	/**
	 * Wall-clock time of the last network-change check that passed the 15-second guard; it is
	 * shared by all callers and starts at zero in each new process.
	 */
	public static long lastCheckTime=0;
	
	public static void init(Context context,String identifier,String site){
		UserIdentityStore.saveUserIdentifier(context,identifier);
		SiteUtil.init(context, site);
		AlarmScheduler.checkAlarm(context);
		StatCollector.getInstance().start(context);
		// This must run before the flag is cleared on the next line, or every launch would look
		// like a repeat start and the first-start branch would never be taken.
		checkServiceOnStart(context);
		SharedPreStatUtil.setFirstStartFalse(context);
		LogUtil.d("stat_test","**********set first start false");
	}
	
	public static void checkServiceOnStart(Context context){
		boolean isFirstStart = SharedPreStatUtil.isFirstStart(context);
		if (!isFirstStart) {
			LogUtil.d("stat_test","**********is not FirstStart");
			long lastTime = SharedPreStatUtil.getLastScanTime(context);
			long currentTime = System.currentTimeMillis();
			// The threshold is six report intervals; if defaultReportInterval were one hour, a gap
			// of more than six hours since the last scan would trigger an immediate upload.
			long standardPeriod = AlarmScheduler.defaultReportInterval*6;
			// Math.abs makes a stored time in the future, for example after a clock change, count
			// the same as one in the past.
			long value=Math.abs(currentTime-lastTime);
			if (value>standardPeriod){
				LogUtil.d("stat_test","**********is  value>standardPeriod");
				sendFileRightNow(context);
			}else {
				LogUtil.d("stat_test","**********is  value<=standardPeriod");
			}
		}else{
			LogUtil.d("stat_test","**********is  FirstStart");
		}
	}
	
	public static void onExit(Context context){
		SessionUtil.onExit(context);
	}
	
	public static void closeDebug(){
		LogUtil.debug_log=false;
	}
	
	public static void openDebug(){
		LogUtil.debug_log=true;
	}
	
    public static void onNetWorkChange(Context context) {
		boolean available = CommonUtil.isNetworkAvailable(context);
		if (available){
			long lastScanTime = SharedPreStatUtil.getLastScanTime(context);
			long currentTime = System.currentTimeMillis();
			// A network event within 15 seconds of the last accepted one returns here without
			// updating lastCheckTime, so a burst of events leads to one check.
			if (currentTime-lastCheckTime<15*1000) {
				LogUtil.d("stat_test","onNetWorkChange  check just now return");
				return;
			}
			long value=Math.abs(currentTime-lastScanTime);
			lastCheckTime=System.currentTimeMillis();
			LogUtil.d("stat_test","onNetWorkChange  value is "+value);
			// A scan starts only when the last scan is more than two report intervals old, a lower
			// threshold than the six intervals used at start-up.
			if (value>AlarmScheduler.defaultReportInterval*2) {
				LogUtil.d("stat_test","onNetWorkChange  value>standardPeriod start scan");
				Intent intent = new Intent(context,StatUploadService.class);
				intent.setAction("com.lorvotra.stat.scan");
				context.startService(intent);
			}
		}
	}

	public static void setSite(Context context, String site) {
		SiteUtil.init(context, site);
	}

	public static String getSite(Context context) {
		return SiteUtil.getSite(context);
	}

	public static void setUploadUrl(Context context,String url){
		// Only the in-memory static field is set, so the url applies to later requests that read
		// StatRequest.uploadUrl.
		StatRequest.uploadUrl = url;
		
	}

	public static void setLogInterval(Context context,long interval) {
		// The new interval is stored first so that initAlarm schedules the alarm with it.
		AlarmScheduler.setReportInterval(context, interval);
	    AlarmScheduler.initAlarm(context);
	}

	public static void setReportSize(Context context,int size){
		// Only persists the value; code that reads stat_local_report_size picks it up on its next
		// read.
		SharedPreferencesUtil.putInt(context, "stat_local_report_size", size);
	}
	
	/**
	 * Asks StatUploadService to flush pending uploads through the quickpop action; the call
	 * returns at once and the service does the work.
	 */
	public static void sendFileRightNow(Context context){
		Intent intent = new Intent(context,StatUploadService.class);
		intent.setAction("com.lorvotra.stat.quickpop");
		context.startService(intent);
	}
	
	public static void setSessionAvailTime(long time){
		// Sets the gap that StatReceiver uses to decide whether a background session has ended; it
		// is held only in a static field.
		StatisticConstant.ContinueSessionMillis=time;
	}
}
