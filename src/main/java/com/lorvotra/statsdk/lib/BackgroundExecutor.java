/*
 * Runs a Runnable off the calling thread. On API 11 and later it wraps it in a TaskHolder and runs
 * it through AsyncTaskRunner on AsyncTask's shared thread pool. On older releases it builds its
 * own ThreadPoolExecutor on first use and submits the runnable to it directly.
 */
package com.lorvotra.statsdk.lib;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
	private static BlockingQueue<Runnable> queue;
	private static ThreadFactory threadFactory;
	public static Executor executor;

	public static void execute(Runnable task) {
		TaskHolder holder = new TaskHolder();
		holder.runnable = task;

		if (Build.VERSION.SDK_INT >= 11) {
			new AsyncTaskRunner().executeOnExecutor(
					AsyncTaskRunner.THREAD_POOL_EXECUTOR, new TaskHolder[] { holder });
		} else {
			if (executor == null || queue == null || threadFactory == null) {
				// With 16 core threads, a 10-slot queue and an unbounded maximum, once 16 threads
				// are busy the next 10 tasks wait in the queue and the 27th starts an extra
				// thread; extra threads end after 5 s idle.
				queue = new LinkedBlockingQueue<Runnable>(10);
				threadFactory = new LowVersionThreadFactory();
				executor = new ThreadPoolExecutor(16, Integer.MAX_VALUE, 5L,
						TimeUnit.SECONDS, queue, threadFactory,
						new ThreadPoolExecutor.DiscardOldestPolicy());
			}
			executor.execute(holder.runnable);
		}
	}
}
