/*
 * Formats epoch-millisecond strings and tests whether two instants fall on the same local calendar
 * day.
 */
package com.zenlanor.uping.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtlis {
	//天
		public static final long MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
		public static final int SECONDS_IN_DAY = 60 * 60 * 24;
	public static  String formatTime(String strDate){
		if (  StringUtils.isEmptyOrNull(strDate))
			return "";
		SimpleDateFormat sdf  =   new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		// strDate must hold epoch milliseconds; any other text throws NumberFormatException.
		Date dt = new Date(Long.parseLong(strDate));
	    String sDateTime = sdf.format(dt);
	    return sDateTime.toString();
	}
	
	public static boolean isOverDayOfMillis(long ms1,long ms2){
		return !isSameDayOfMillis(ms1,ms2);
	}
	
	public static boolean isSameDayOfMillis(long ms1,long ms2){
		long interval=ms1-ms2;
		return interval<MILLIS_IN_DAY&&interval>-1*MILLIS_IN_DAY&&toDay(ms1)==toDay(ms2);
	}
	
	/**
	 * 获取天数
	 */
	private static long toDay(long millis){
		// Adds the default zone's offset at that instant before dividing, so the day number
		// changes at local midnight.
		return (millis + TimeZone.getDefault().getOffset(millis))/MILLIS_IN_DAY;
	}
}
