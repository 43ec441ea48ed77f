/*
 * Thread factory for BackgroundExecutor's pre-API-11 pool; every thread it makes is named
 * "thread_low_version".
 */
package com.lorvotra.statsdk.lib;

import java.util.concurrent.ThreadFactory;

final class LowVersionThreadFactory implements ThreadFactory {

	@Override
	public final Thread newThread(Runnable task) {
        return new Thread(task, "thread_low_version");
	}

}
