package com.lorvotra.statsdk.lib;

import android.content.Context;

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

    public synchronized void enqueue(Context context, final String record) {
        final File file = new File(StatPathUtil.getStatDir(context), LOG_FILE);
        queue.add(new Runnable() {
            @Override
            public void run() {
                FileAppender.appendRecord(file, record);
            }
        });
        if (!running) {
            running = true;
            new LogWorkerThread(this).start();
        }
    }
}
