/*
 * Wraps one task for SerialExecutor; the finally block calls scheduleNext even when the task
 * throws, so a failing task does not stall the queue.
 */
package com.lorvotra.statsdk.lib;

final class SerialTask implements Runnable {
	final SerialExecutor executor;
	private final Runnable task;

	SerialTask(SerialExecutor executor, Runnable param1) {
		this.executor = executor;
		task = param1;
	}

	@Override
	public final void run() {
		try {
			task.run();
		} finally {
			executor.scheduleNext();
		}
	}
}
