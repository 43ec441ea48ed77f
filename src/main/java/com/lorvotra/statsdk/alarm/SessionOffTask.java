/*
 * Runnable that marks the session inactive through setSessionActive(false) and then flushes the
 * given manager, in that order.
 */
package com.lorvotra.statsdk.alarm;

final class SessionOffTask implements Runnable {
	final SessionManager manager;

	SessionOffTask(SessionManager param) {
		this.manager = param;
	}

	@Override
	public final void run() {
		SessionManager.setSessionActive(false);
		SessionManager.flushSession(this.manager);
	}
}
