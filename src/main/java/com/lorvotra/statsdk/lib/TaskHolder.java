/*
 * Box carrying one Runnable to AsyncTaskRunner, whose doInBackground takes TaskHolder arguments.
 */
package com.lorvotra.statsdk.lib;

final class TaskHolder {
	Runnable runnable;
	TaskHolder() { }
}
