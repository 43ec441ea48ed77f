/*
 * Runnable that marks the session active through setSessionActive(true) and then flushes the given
 * manager, in that order.
 */
package com.lorvotra.statsdk.alarm;

final class SessionOnTask implements Runnable {
	final SessionManager manager;

	SessionOnTask(SessionManager param) {
		this.manager = param;
	}

	@Override
	public final void run() {
		SessionManager.setSessionActive(true);
		SessionManager.flushSession(this.manager);
	}
}
