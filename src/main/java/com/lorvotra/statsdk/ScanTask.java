/*
 * Runs one scan pass on whatever thread starts it. It first drops old zips through
 * StatUploadService. Then it moves a non-empty current log into a "pending" folder and packs it
 * into a timestamped zip. Finally it hands each zip in the directory to SessionManager for upload.
 * A pending log left by a pass that failed to zip is packed before any new log is moved.
 */
package com.lorvotra.statsdk;

import android.content.Context;

import com.lorvotra.statsdk.alarm.SessionManager;
import com.lorvotra.statsdk.lib.LogDispatcher;
import com.lorvotra.statsdk.lib.StatPathUtil;
import com.lorvotra.statsdk.lib.StatRequest;
import com.lorvotra.statsdk.statutil.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Looks through the log directory: drops zips older than three days, zips the current log file
 * (records go to a new one from then on) and queues every zip for upload.
 */
public class ScanTask implements Runnable {

    private final StatUploadService service;
    private final Context context;

    public ScanTask(StatUploadService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void run() {
        StatUploadService.cleanExpiredZipFiles(context);
        File dir = new File(StatPathUtil.getStatDir(context));
        File log = new File(dir, LogDispatcher.LOG_FILE);
        File pending = new File(new File(dir, "pending"), LogDispatcher.LOG_FILE);
        // Creates the pending folder first so that renameTo has a parent directory to move into.
        pending.getParentFile().mkdirs();
        // An existing pending log takes priority, and the current log is then left in place to
        // grow until a later pass. An empty log is never zipped.
        if (pending.exists() || (log.exists() && log.length() > 0 && log.renameTo(pending))) {
            // A millisecond timestamp gives each pass's zip a distinct name in the same directory.
            File zip = new File(dir, "stat_" + System.currentTimeMillis() + ".zip");
            try {
                zip(pending, zip);
                // The pending log is deleted only after zipping succeeds. On failure the partial
                // zip is removed and the pending log stays for the next pass.
                pending.delete();
            } catch (IOException e) {
                LogUtil.d(StatUploadService.TAG, "zip failed: " + e);
                zip.delete();
            }
        }
        // listFiles returns null when the directory is missing or unreadable; in that case nothing
        // is queued.
        File[] zips = dir.listFiles();
        if (zips != null) {
            for (File file : zips) {
                if (file.getName().endsWith(".zip")) {
                    SessionManager.getInstance(context).enqueue(new StatRequest(file.getAbsolutePath()));
                }
            }
        }
    }

    private static void zip(File log, File zip) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
             FileInputStream in = new FileInputStream(log)) {
            out.putNextEntry(new ZipEntry(log.getName()));
            byte[] buffer = new byte[8192];
            // Stops when read returns -1 at the end of the file and copies only the n bytes
            // actually read each time.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.closeEntry();
        }
    }
}
