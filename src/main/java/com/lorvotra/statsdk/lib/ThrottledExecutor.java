/*
 * Executor that counts running tasks in a static counter. While the count is at most 16 it sends
 * work through BackgroundExecutor in a ThrottledTask, which raises and lowers the count.
 */
package com.lorvotra.statsdk.lib;

import java.util.concurrent.Executor;

final class ThrottledExecutor implements Executor {
	public static int activeCount = 0;

	private synchronized void runTask(Runnable task) {
		BackgroundExecutor.execute(task);
	}

	@Override
	public final synchronized void execute(Runnable command) {
		// With 17 tasks counted as active, the next command starts on its own new Thread.
		if (activeCount > 16) {
			new Thread(new ThreadedTask(this, command)).start();
		} else {
			runTask(new ThrottledTask(this, command));
		}
	}

	synchronized void adjustActiveCount(boolean adjust) {
		if (adjust) {
			activeCount++;
		} else {
			activeCount--;
		}
	}
}
