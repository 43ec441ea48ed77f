/*
 * Service that dispatches start intents by action to the upload queue in SessionManager. The
 * upload action enqueues a request for the zip file named in the zip_path extra, and quickpop
 * flushes the queue. The scan action starts a ScanTask on a new thread unless the manager reports
 * it is busy. Work arrives through the deprecated onStart callback, and binding is not offered.
 */
package com.lorvotra.statsdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lorvotra.statsdk.alarm.SessionManager;
import com.lorvotra.statsdk.lib.StatPathUtil;
import com.lorvotra.statsdk.lib.StatRequest;
import com.lorvotra.statsdk.statutil.LogUtil;

import java.io.File;

public class StatUploadService extends Service {
	
	public static final String TAG = StatUploadService.class.getSimpleName();

	// Deletes .zip files in the stat directory that are older than three days
	static void cleanExpiredZipFiles(Context context) {
		String dirPath = StatPathUtil.getStatDir(context);
		// An empty path or a missing directory leaves everything untouched; dir.list returns null
		// on an I/O error, and that case is treated like an empty directory.
		if (!TextUtils.isEmpty(dirPath)) {
			File dir = new File(dirPath);
			if (dir.exists()) {
				String[] fileNames = dir.list();
				if (fileNames != null && fileNames.length != 0) {
					long currentTime = System.currentTimeMillis();
					for (String fileName : fileNames) {
						if (fileName.endsWith(".zip")) {
							File zipFile = new File(dirPath, fileName);
							// Because of Math.abs, files whose modification time lies more than
							// three days in the future are deleted as well.
							if (zipFile.exists() && Math.abs(currentTime - zipFile.lastModified()) > 259200000L) {
								zipFile.delete();
							}
						}
					}
				} else {
					LogUtil.d(TAG, "onReceive files.length==0");
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent!=null){
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				Context c = getApplicationContext();
				if (action.equals("com.lorvotra.stat.upload")) {
					String path = intent.getStringExtra("zip_path");
					// The service itself is the context here while the other branches pass the
					// application context; a missing zip_path extra reaches StatRequest as null.
					SessionManager.getInstance(this).enqueue(new StatRequest(path));
				}else if (action.equals("com.lorvotra.stat.quickpop")) {
					SessionManager.getInstance(getApplicationContext()).flush();
				}else if (action.equals("com.lorvotra.stat.scan")) {
					// Checking isBusy keeps a second scan from starting while the manager is busy;
					// the scan runs on its own thread because onStart runs on the main thread.
					if (!SessionManager.getInstance(c).isBusy()) {
						new Thread(new ScanTask(this,c)).start();
					}
				}
			}
		}
	
	}

}
