/*
 * Records an app start: it saves the session time through SessionUtil, then writes one event
 * record whose action is "start" under the event service id.
 */
package com.lorvotra.statsdk.collector;

import android.content.Context;

import com.lorvotra.statsdk.constant.StatisticConstant;
import com.lorvotra.statsdk.data.OneLogTask;
import com.lorvotra.statsdk.statutil.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects what the SDK logs by itself: each start of the app, which also begins its session.
 */
public class StatCollector {

    private static final StatCollector INSTANCE = new StatCollector();

    public static StatCollector getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        // Saves the session time before writing the record, so the session begins before its first
        // logged event.
        SessionUtil.saveSessionTime(context);
        try {
            JSONObject record = new JSONObject();
            record.put(StatisticConstant.EVENT_KEY_ACTION, "start");
            new OneLogTask(record, StatisticConstant.SERVICE_ID_EVENT).startWrite(context, false);
        } catch (JSONException e) {
            // Rethrown unchecked, so a record that cannot be built fails loudly instead of being
            // silently skipped.
            throw new IllegalStateException(e);
        }
    }
}
