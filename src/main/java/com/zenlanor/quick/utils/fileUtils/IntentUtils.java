/*
 * Static helpers that ask the Android system about activities: whether any installed activity can
 * handle an intent, and whether the foreground task belongs to this app.
 */
package com.zenlanor.quick.utils.fileUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

public class IntentUtils {

    /**
     * Resolves with MATCH_DEFAULT_ONLY, so only activities that accept the default category count;
     * an empty result list yields false.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Looks only at the topmost task. True when its base activity class contains com.zenlanor.uping
     * and not HotAskActivity, both substring matches. No tasks gives false.
     */
    public static boolean isMyAppRunning(Context context) {
        boolean isMyAppRunning = false;
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Activity.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running task, yet the loop below reads just the first
        // entry, which the system lists as the most recently active.
        List<ActivityManager.RunningTaskInfo> appTask = manager
                .getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : appTask) {
            // Logs the id and base activity class of the inspected task under the tag test.
            Log.i("test", "id :" + runningTaskInfo.id + " base Intent "
                    + runningTaskInfo.baseActivity.getClassName());
            String mainActivity = runningTaskInfo.baseActivity.getClassName();
            if (mainActivity.contains("com.zenlanor.uping") && !mainActivity.contains("HotAskActivity")) {
                isMyAppRunning=true;
            }
            // only the topmost task is checked
            break;
        }
        return isMyAppRunning;
    }
}
