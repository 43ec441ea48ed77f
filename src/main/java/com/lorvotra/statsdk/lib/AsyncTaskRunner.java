/*
 * AsyncTask that runs the Runnable in the first TaskHolder it receives and returns null; further
 * holders are ignored and a null holder or runnable is skipped.
 */
package com.lorvotra.statsdk.lib;

import android.os.AsyncTask;

final class AsyncTaskRunner extends AsyncTask<TaskHolder, Object, Object> {
	@Override
	protected final Object doInBackground(TaskHolder... tasks) {

		if (tasks[0] != null && tasks[0].runnable != null) {
			tasks[0].runnable.run();
		}

		return null;
	}
}
