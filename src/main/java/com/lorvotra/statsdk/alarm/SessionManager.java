package com.lorvotra.statsdk.alarm;

import android.content.Context;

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
    private boolean busy;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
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
     * Starts sending what waits, unless it is being sent already.
     */
    public synchronized void flush() {
        if (busy || queue.isEmpty()) {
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
