/*
 * Holds shared constants: upload size and timing limits, the two server endpoints, JSON keys for
 * event records, service ID strings and error type labels. getOutPutDir, its only method, returns
 * the absolute path of a folder under external storage and creates it, with any parent folders,
 * when it does not yet exist.
 */
package com.lorvotra.statsdk.constant;

import android.os.Environment;

import java.io.File;

public class StatisticConstant {
	
	public static final int UPLOAD_MIN_SIZE = 15;
	public static final int UPLOAD_MAX_SIZE = 100;
	/**
	 * 5 * 60 * 1000 = 300000 ms.
	 */
	public static final long UPLOAD_DURATION = 5 * 60 * 1000;// 5min
	public static final int LOG_INVALID_INTERVAL = 3;
	public static final String sPostLogUrl = "http://log.statsdk.example/post";
	/** log upload url */
	public static final String sUploadLogUrl = "http://logv2.statsdk.example/upload";

	/**
	 * Not final, so it can be changed at runtime; 30000 ms by default.
	 */
	public static long ContinueSessionMillis = 30 * 1000;

	public static String getOutPutDir(){
		String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // java.io.File drops the trailing slash, so the returned path ends in "/lorvotra/file" and
        // callers must add a separator before a file name.
        String outPutDir = sdcardPath + "/lorvotra/file/";
        File file = new File(outPutDir);
        if (!file.exists()) {
            file.mkdirs();
        }
		return file.getAbsolutePath();
	}
	
	/**
	 * Keys for the fields of an event's JSON payload.
	 */
	public static final String EVENT_KEY_MODOULE = "module";
	public static final String EVENT_KEY_PAGE = "page";
	public static final String EVENT_KEY_ACTION = "action";
	public static final String EVENT_KEY_TARGET_TYPE = "targettype";
	public static final String EVENT_KEY_TARGET_VALUE = "targetvalue";
	public static final String EVENT_KEY_POSITION = "position";
	public static final String EVENT_KEY_TOTAL_NUM = "totalnum";
	public static final String EVENT_KEY_STATUS = "status";
	public static final String EVENT_KEY_TYPECODE = "typecode";
	public static final String EVENT_KEY_MTYPECODE = "mtypecode";
	public static final String EVENT_KEY_DURATION = "duration";
	public static final String EVENT_KEY_PAGE_VALUE = "pagevalue";
	
	/**
	 * Service IDs are strings, the form in which OneLogTask takes a serviceId and passes it to the
	 * header builder.
	 */
	public static final String SERVICE_ID_DOWNLOAD = "1000100";
	public static final String SERVICE_ID_SPEED = "1000103";
	public static final String SERVICE_ID_INSTALL = "1000119";
	public static final String SERVICE_ID_DURATION = "1000102";
	public static final String SERVICE_ID_EVENT = "1000120";
	public static final String SERVICE_ID_ERROR = "1000121";
	public static final String SERVICE_ID_MEDIA = "1000202";
	public static final String SERVICE_ID_NETFAIL = "1000203";
	
	/**
	 * Labels telling run-time exceptions apart from user-reported ones.
	 */
	public static final String ERROR_TYPE_RUN="RUN-EXCEPTION";
	public static final String ERROR_TYPE_USER="USER-EXCEPTION";
	
}
