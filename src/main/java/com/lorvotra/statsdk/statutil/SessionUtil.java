package com.lorvotra.statsdk.statutil;

import android.content.Context;

import com.lorvotra.statsdk.constant.StatisticConstant;
import com.lorvotra.statsdk.data.OneLogTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A usage session: from the first time the app is seen in use to the last, kept while the gaps
 * stay under StatisticConstant.ContinueSessionMillis. An ended session is logged with its
 * duration.
 */
public class SessionUtil {

    private static final String KEY_START = "stat_session_start";
    private static final String KEY_TIME = "stat_session_time";

    /**
     * The app is in use now: starts a session when there is none and notes the time.
     */
    public static void saveSessionTime(Context context) {
        long now = System.currentTimeMillis();
        if (SharedPreferencesUtil.getLong(context, KEY_START, 0) == 0) {
            SharedPreferencesUtil.putLong(context, KEY_START, now);
        }
        SharedPreferencesUtil.putLong(context, KEY_TIME, now);
    }

    /**
     * When the app was last seen in use, 0 with no session.
     */
    public static long getSessionTime(Context context) {
        return SharedPreferencesUtil.getLong(context, KEY_TIME, 0);
    }

    /**
     * Ends the session: logs its duration and forgets it.
     */
    public static void clearSession(Context context) {
        long start = SharedPreferencesUtil.getLong(context, KEY_START, 0);
        long last = getSessionTime(context);
        if (start != 0) {
            try {
                JSONObject record = new JSONObject();
                record.put(StatisticConstant.EVENT_KEY_DURATION, last - start);
                new OneLogTask(record, StatisticConstant.SERVICE_ID_DURATION).startWrite(context, false);
            } catch (JSONException e) {
                LogUtil.d("stat_session", e.toString());
            }
        }
        SharedPreferencesUtil.putLong(context, KEY_START, 0);
        SharedPreferencesUtil.putLong(context, KEY_TIME, 0);
    }

    public static void onExit(Context context) {
        saveSessionTime(context);
        clearSession(context);
    }
}
