/*
 * Wraps one JSON payload and a service ID and turns them into a text record. toPayload adds
 * carrier and signing-certificate fields when they are missing and serializes the object, or
 * returns "-" when there is no payload. A record is the LogHeaderBuilder header, then "###", then
 * that payload. The synchronous path puts a prefix and "#@#" in front and posts it at once through
 * PostLogTask; the other paths enqueue it on LogDispatcher, directly or from a background
 * WriteLogTask.
 */
package com.lorvotra.statsdk.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorvotra.statsdk.lib.LogDispatcher;
import com.lorvotra.statsdk.lib.MyTask;
import com.lorvotra.statsdk.lib.PostLogTask;
import com.lorvotra.statsdk.statutil.CommonUtil;
import com.lorvotra.statsdk.statutil.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLogTask {

	/**
	 * Static cache shared by every instance, filled lazily by getMd5Cert.
	 */
	private static String md5Cert = "";
	private JSONObject jsonObj;
	public String serviceId;

	/**
	 * default constructor
	 */
	public OneLogTask(String serviceId) {
		super();
		this.serviceId = serviceId;
	}

	/**
	 * constructor
	 * 
	 * @param payload
	 */
	public OneLogTask(String payload, String serviceId) {
		super();
		try {
			// On invalid JSON the stack trace is printed and jsonObj stays null, so toPayload
			// returns "-".
			jsonObj = new JSONObject(payload);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		this.serviceId = serviceId;
	}

	/**
	 * constructor
	 * 
	 * @param jsobj
	 */
	public OneLogTask(JSONObject jsobj, String serviceId) {
		super();
		// A null object leaves jsonObj null, which makes toPayload return "-".
		if (jsobj != null) {
			jsonObj = jsobj;
		}

		this.serviceId = serviceId;
	}

	/**
	 * converts the JSONObject to json
	 * 
	 * @param context
	 * @return
	 */
	final synchronized String toPayload(Context context) {
		if (jsonObj == null) {
			return "-";
		} else {
			try {
				// Fields are only added when absent, so caller-supplied values are kept and
				// repeated calls do not overwrite them.
				if (!jsonObj.has("imsi")) {
					jsonObj.put("imsi",
							CommonUtil.getCarrier(context));
				}
				if (!jsonObj.has("md5Cert")) {
					jsonObj.put("md5Cert", getMd5Cert(context));
				}
			} catch (JSONException e) {

			}
			return jsonObj.toString();
		}
	}
	
	/**
	 * Joins the prefix and header in synchronous records; FileAppender uses the same string
	 * between records.
	 */
	final static String SEPARATOR = "#@#";
	
	public static String getMd5Cert(Context context) {
		if(TextUtils.isEmpty(md5Cert)){
			md5Cert = CommonUtil.getSignMd5Str(context,
					CommonUtil.getPackageName(context));
		}
		return md5Cert;
	}

	/**
	 * asynchronous write
	 * 
	 * @param context
	 * @param delayMillis
	 */
	public void startWrite(Context context, long delayMillis) {
		// Builds and enqueues the record on a background thread through WriteLogTask instead of on
		// the caller's thread.
		WriteLogTask task = new WriteLogTask(this, context);
		MyTask.runInBackground(task, false);
	}

	/**
	 * posts the record synchronously, or hands it to the dispatcher
	 * 
	 * @param context
	 * @param isSynchronous
	 */
	public void startWrite(Context context, boolean isSynchronous) {
		LogHeaderBuilder headerBuilder = new LogHeaderBuilder();
		if (isSynchronous) {
			// String.valueOf turns a null prefix into "null" instead of throwing; the result reads
			// like "prefix#@#header###{...}".
			StringBuilder record = new StringBuilder(
					String.valueOf(headerBuilder.buildPrefix(context)));
			record.append(SEPARATOR).append(
					LogHeaderBuilder.buildHeader(context, serviceId));
			record.append("###").append(
					toPayload(context));

			PostLogTask postTask = new PostLogTask(record.toString());
			// Runs on the calling thread, which waits until HttpUtil.post returns.
			postTask.run();
		} else {
			StringBuilder record = new StringBuilder(
					String.valueOf(LogHeaderBuilder.buildHeader(context, serviceId)));
			record.append("###").append(
					toPayload(context));

			if (LogUtil.debug_log) {
				Log.d("stat_log", record.toString());
			}

			LogDispatcher.getInstance().enqueue(context, record.toString());
		}
	}

}
