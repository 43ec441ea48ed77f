/*
 * Counts itself in ThrottledExecutor's activeCount while its command runs; the finally block
 * lowers the count even when the command throws, so failures do not leave the count high.
 */
package com.lorvotra.statsdk.lib;

final class ThrottledTask implements Runnable {
	final ThrottledExecutor executor;
	private final Runnable command;

	ThrottledTask(ThrottledExecutor executor, Runnable command) {
		this.executor = executor;
		this.command = command;
	}

	@Override
	public final void run() {
		executor.adjustActiveCount(true);
		try {
			command.run();
		} finally {
			executor.adjustActiveCount(false);
		}
	}
}
