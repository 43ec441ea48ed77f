/*
 * Exercises the statistics SDK under Robolectric: records are written either at once or through
 * the log file, packed into zips by StatUploadService, and checked against what the test server
 * kept. Receiver intents and SDK calls only start services, which the shadow merely records, so
 * the tests take each start and run the service by hand. Session tests fake the running processes
 * through the ActivityManager shadow, and the alarm test reads the AlarmManager shadow. Each
 * record carries a fresh newMobile value, so a check looks for its own text among uploads that
 * earlier tests may have left.
 */
package com.lorvotra.statsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lorvotra.statsdk.constant.StatisticConstant;
import com.lorvotra.statsdk.data.OneLogTask;
import com.lorvotra.statsdk.lib.LogDispatcher;
import com.lorvotra.statsdk.lib.StatPathUtil;
import com.lorvotra.statsdk.statutil.SessionUtil;
import com.lorvotra.statsdk.statutil.SharedPreferencesUtil;
import com.zenlanor.uping.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipInputStream;

/** The statistics SDK: its records, their upload, the session and the alarms. */
public class StatSdkTest extends AppTestCase {

    /**
     * The Robolectric application, used as the Context for every SDK call.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The list the test server helper keeps for a kind, statPost for direct posts and statUpload
     * for uploaded zips; its size before an action marks where that action's entries start.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> kept(String kind) throws Exception {
        return (List<Object>) server("kept", kind);
    }

    @Test
    public void synchronousRecordReachesTheServerWithItsHeader() throws Exception {
        MoboStatSDK.init(app, "app-key-1", "gl");
        new OneLogTask("{\"action\":\"sync-" + newMobile() + "\"}", StatisticConstant.SERVICE_ID_EVENT).startWrite(app, true);
        // Read without waiting, so the write with true must have sent its record before startWrite
        // returns; the last entry is that record.
        String record = (String) kept("statPost").get(kept("statPost").size() - 1);
        // The header holds the app key, then #@#, then pipe-separated fields including the site
        // and the package name; the payload follows after ###.
        assertTrue(record, record.startsWith("app-key-1#@#1000120|gl|com.zenlanor.uping|1.0.4|"));
        String payload = record.substring(record.indexOf("###") + 3);
        // Besides the action, the SDK must have added imsi and md5Cert fields to the payload.
        assertTrue(payload, payload.contains("\"action\":\"sync-") && payload.contains("\"imsi\"") && payload.contains("\"md5Cert\""));
    }

    @Test
    public void asynchronousRecordIsZippedAndUploadedAndOldZipsRemoved() throws Exception {
        SharedPreferencesUtil.putString(app, "stat_site", "gl");
        File dir = new File(StatPathUtil.getStatDir(app));
        File old = new File(dir, "stat_old.zip");
        Files.write(old.toPath(), new byte[]{1});
        // Dated four days back so the upload's cleanup counts it as old and deletes it, as checked
        // at the end.
        old.setLastModified(System.currentTimeMillis() - 4L * 24 * 3600 * 1000);
        final String action = "async-" + newMobile();
        new OneLogTask("{\"action\":\"" + action + "\"}", StatisticConstant.SERVICE_ID_EVENT).startWrite(app, 0L);
        final File log = new File(dir, LogDispatcher.LOG_FILE);
        // The write with a long delay happens off the test thread, so the test waits until the log
        // file holds its action.
        waitUntil(() -> log.exists() && new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains(action));

        int before = kept("statUpload").size();
        // The receiver only starts the scan service, which the next line takes from the shadow.
        new StatReceiver().onReceive(app, new Intent("com.lorvotra.stat.receiver"));
        Intent scan = shadowOf(app).getNextStartedService();
        assertEquals("com.lorvotra.stat.scan", scan.getAction());
        // Robolectric does not run started services, so the scan service is built and given one
        // start command here.
        Robolectric.buildService(StatUploadService.class, scan).create().startCommand(0, 1);
        waitUntil(() -> kept("statUpload").size() > before);

        // Indexed at before, so the first upload after this test's start is the one checked.
        byte[] zip = (byte[]) kept("statUpload").get(before);
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        // The zip's first entry must be the log file under its own name.
        assertEquals(LogDispatcher.LOG_FILE, in.getNextEntry().getName());
        assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(action));
        // After the upload both the four-day-old zip and the sent log are gone.
        assertFalse(old.exists());
        assertFalse(log.exists());
    }

    /** Runs the service that the SDK last started, as the host would. */
    private void runStartedService(String action) {
        // Each call takes the oldest start not yet taken, so it consumes one start intent.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(action, intent.getAction());
        Robolectric.buildService(StatUploadService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Searches the first zip entry for text; bytes with no zip entry, such as the plain waiting
     * file below, are searched as raw text.
     */
    private static boolean uploaded(byte[] zip, String text) throws Exception {
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        return in.getNextEntry() == null ? new String(zip, StandardCharsets.UTF_8).contains(text)
                : new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(text);
    }

    /**
     * Looks only at uploads from index from onward, so those kept before the test don't count.
     */
    private static boolean anyUploaded(int from, String text) throws Exception {
        List<Object> zips = kept("statUpload");
        for (int i = from; i < zips.size(); i++) {
            if (uploaded((byte[]) zips.get(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sendFileRightNowSendsAWaitingZipAndTheCurrentLog() throws Exception {
        SharedPreferencesUtil.putString(app, "stat_site", "gl");
        File dir = new File(StatPathUtil.getStatDir(app));
        final String waiting = "waiting-" + newMobile();
        // Plain text under a zip name, which uploaded reads as raw bytes when it comes back.
        Files.write(new File(dir, "stat_waiting.zip").toPath(), waiting.getBytes(StandardCharsets.UTF_8));
        final String action = "now-" + newMobile();
        new OneLogTask("{\"action\":\"" + action + "\"}", StatisticConstant.SERVICE_ID_EVENT).startWrite(app, 0L);
        final File log = new File(dir, LogDispatcher.LOG_FILE);
        waitUntil(() -> log.exists() && new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains(action));

        final int before = kept("statUpload").size();
        // Starts the quickpop service rather than scan; both the waiting file and the current log
        // must then appear among the uploads.
        MoboStatSDK.sendFileRightNow(app);
        runStartedService("com.lorvotra.stat.quickpop");
        waitUntil(() -> anyUploaded(before, waiting) && anyUploaded(before, action));
    }

    @Test
    public void aLogThatReachesTheReportSizeIsSentWithoutTheAlarm() throws Exception {
        SharedPreferencesUtil.putString(app, "stat_site", "gl");
        // A report size this small lets the single record below reach it, so an upload starts
        // without any alarm.
        MoboStatSDK.setReportSize(app, 10);
        final String action = "size-" + newMobile();
        final int before = kept("statUpload").size();
        new OneLogTask("{\"action\":\"" + action + "\"}", StatisticConstant.SERVICE_ID_EVENT).startWrite(app, 0L);
        // peek does not consume the start, so runStartedService can still take it once it appears.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        runStartedService("com.lorvotra.stat.scan");
        waitUntil(() -> anyUploaded(before, action));
    }

    @Test
    public void sessionEditKeepsASessionInUseAndEndsAnIdleOne() throws Exception {
        Intent edit = new Intent("com.lorvotra.stat.session.edit");
        // A foreground process under the app's own name makes the SDK see the app as in use.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(Collections.singletonList(process));
        new StatReceiver().onReceive(app, edit);
        long seen = SessionUtil.getSessionTime(app);
        // An edit while the app is in use stamps the session time.
        assertTrue(seen > 0);

        // With no running processes the app looks idle, yet the session time stays because it is
        // still recent.
        shadowOf(activityManager).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        new StatReceiver().onReceive(app, edit);
        assertEquals(seen, SessionUtil.getSessionTime(app));
        // Backdating the stamp one second past ContinueSessionMillis makes the session stale, so
        // the next edit ends it and the time reads 0.
        SharedPreferencesUtil.putLong(app, "stat_session_time", seen - StatisticConstant.ContinueSessionMillis - 1000);
        new StatReceiver().onReceive(app, edit);
        assertEquals(0, SessionUtil.getSessionTime(app));
    }

    @Test
    public void logIntervalSetsTheReportAlarm() {
        MoboStatSDK.setLogInterval(app, 60000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        boolean found = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Any one scheduled alarm that repeats every 60000 ms and wakes the device is enough.
            found |= alarm.getIntervalMs() == 60000 && alarm.getType() == AlarmManager.RTC_WAKEUP;
        }
        assertTrue(found);
    }

    @Test
    public void demoScreenStartsTheSdk() {
        // setup takes the demo activity through create, start and resume; that startup must store
        // the placeholder app key and the site gl.
        Robolectric.buildActivity(StatSdkMainActivity.class).setup();
        assertEquals("YOUR_STAT_APP_KEY", SharedPreferencesUtil.getString(app, "user_identifier", ""));
        assertEquals("gl", MoboStatSDK.getSite(app));
    }
}
