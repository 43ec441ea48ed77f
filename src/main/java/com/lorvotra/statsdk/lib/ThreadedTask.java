/*
 * Runnable that just runs its command; ThrottledExecutor uses it for work on a new plain Thread,
 * so that work is not counted in activeCount.
 */
package com.lorvotra.statsdk.lib;

final class ThreadedTask implements Runnable {
	final ThrottledExecutor executor;
	private final Runnable command;

	ThreadedTask(ThrottledExecutor executor, Runnable param) {
		this.executor = executor;
		command = param;
	}

	@Override
	public final void run() {
		command.run();
	}
}
