/*
 * Runnable that calls SessionManager.flushSession on the manager given at construction.
 */
package com.lorvotra.statsdk.alarm;

final class SessionFlushTask implements Runnable {
	final SessionManager manager;

	SessionFlushTask(SessionManager param) {
		this.manager = param;
	}

	@Override
	public final void run() {
		SessionManager.flushSession(this.manager);
	}
}
