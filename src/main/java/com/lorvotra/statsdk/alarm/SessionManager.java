package com.lorvotra.statsdk.alarm;

import android.content.Context;

import com.lorvotra.statsdk.ScanTask;
import com.lorvotra.statsdk.lib.StatRequest;

import java.util.LinkedList;

/**
 * The queue of zips waiting for upload, sent one at a time on a worker thread; busy while it
 * sends. A zip that fails to go stays on disk for the next scan.
 */
public class SessionManager {

    private static SessionManager instance;
    private static boolean sessionActive;

    private final LinkedList<StatRequest> queue = new LinkedList<>();
    private final Context context;
    private boolean busy;

    private SessionManager(Context context) {
        this.context = context;
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Whether the app is in a usage session. */
    public static void setSessionActive(boolean active) {
        sessionActive = active;
    }

    public static void flushSession(SessionManager manager) {
        manager.flush();
    }

    public synchronized void enqueue(StatRequest request) {
        queue.add(request);
        flush();
    }

    public synchronized boolean isBusy() {
        return busy;
    }

    /**
     * Starts sending what waits, unless it is being sent already. With nothing queued, what waits
     * on disk (the current log and its zips) goes now.
     */
    public synchronized void flush() {
        if (busy) {
            return;
        }
        if (queue.isEmpty()) {
            new Thread(new ScanTask(null, context), "stat_scan").start();
            return;
        }
        busy = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    StatRequest request;
                    synchronized (SessionManager.this) {
                        request = queue.poll();
                        if (request == null) {
                            busy = false;
                            return;
                        }
                    }
                    request.upload();
                }
            }
        }, "stat_upload").start();
    }
}
