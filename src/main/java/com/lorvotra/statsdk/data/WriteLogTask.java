/*
 * Runnable that builds the same record as OneLogTask's asynchronous path, header, then "###", then
 * the payload, on whatever thread runs it, and enqueues it on LogDispatcher.
 */
package com.lorvotra.statsdk.data;

import android.content.Context;

import com.lorvotra.statsdk.lib.LogDispatcher;
import com.lorvotra.statsdk.statutil.LogUtil;

/**
 * Builds a log record and hands it to the dispatcher
 */
final class WriteLogTask implements Runnable {
	private final Context context;
	final OneLogTask task;

	WriteLogTask(OneLogTask task, Context context) {
		this.task = task;
		this.context = context;
	}

	@Override
	public final void run() {
		LogHeaderBuilder headerBuilder = new LogHeaderBuilder();
		StringBuilder record = new StringBuilder(String.valueOf(LogHeaderBuilder.buildHeader(
				context, task.serviceId)));
		// toPayload may add imsi and md5Cert to the task's JSON object before serializing it.
		record.append("###").append(task.toPayload(context));
		if (LogUtil.debug_log) {
			LogUtil.d("stat_log", record.toString());
		}
		LogDispatcher.getInstance().enqueue(context, record.toString());
	}
}
