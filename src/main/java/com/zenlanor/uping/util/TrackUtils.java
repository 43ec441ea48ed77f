/*
 * Records app usage by writing one debug line per call under the Track tag; no state is kept
 * between calls, so the methods may be called in any order.
 */
package com.zenlanor.uping.util;

import android.app.Activity;

/**
 * Usage tracking. No analytics service can be had, so each page and event goes to the log.
 */
public class TrackUtils {

    private static final String TAG = "Track";

    /**
     * Only the simple class name is logged, so activities with the same simple name in different
     * packages log alike.
     */
    public void init(Activity activity) {
        LogUtils.d(TAG, "init " + activity.getClass().getSimpleName());
    }

    public void onEvent(String eventId) {
        LogUtils.d(TAG, "event " + eventId);
    }

    public void onEventValue(String eventId, int value) {
        LogUtils.d(TAG, "event " + eventId + " = " + value);
    }

    public void onPageStart(String page) {
        LogUtils.d(TAG, "page start " + page);
    }

    public void onPageEnd(String page) {
        LogUtils.d(TAG, "page end " + page);
    }

    public void onResume(Activity activity) {
        LogUtils.d(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        LogUtils.d(TAG, "pause " + activity.getClass().getSimpleName());
    }
}
