package com.lorvotra.statsdk.lib;

import android.content.Context;
import android.content.Intent;

import com.lorvotra.statsdk.StatUploadService;
import com.lorvotra.statsdk.statutil.SharedPreferencesUtil;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Appends log records to the current log file, in order, on one worker thread that runs while
 * records wait.
 */
public class LogDispatcher {

    /** The log file that records are appended to; a scan zips it and starts a new one. */
    public static final String LOG_FILE = "stat.log";

    static BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private static final LogDispatcher INSTANCE = new LogDispatcher();

    boolean running;

    public static LogDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void enqueue(final Context context, final String record) {
        final File file = new File(StatPathUtil.getStatDir(context), LOG_FILE);
        queue.add(new Runnable() {
            @Override
            public void run() {
                FileAppender.appendRecord(file, record);
                // A log that reaches the report size (bytes, as MoboStatSDK.setReportSize stores
                // it) goes for upload at once instead of waiting for the report alarm.
                int reportSize = SharedPreferencesUtil.getInt(context, "stat_local_report_size", 0);
                if (reportSize > 0 && file.length() >= reportSize) {
                    context.startService(new Intent(context, StatUploadService.class)
                            .setAction("com.lorvotra.stat.scan"));
                }
            }
        });
        if (!running) {
            running = true;
            new LogWorkerThread(this).start();
        }
    }
}
