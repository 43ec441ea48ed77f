/*
 * Executor that runs tasks one after another: each is wrapped in a SerialTask and queued, and the
 * next is handed to BackgroundExecutor only when none is active. SerialTask calls scheduleNext
 * when its task ends, which starts the following one or leaves active null so the next execute
 * starts it.
 */
package com.lorvotra.statsdk.lib;

import java.util.LinkedList;
import java.util.concurrent.Executor;

final class SerialExecutor implements Executor {
    /**
     * Static, so every instance shares this one queue.
     */
    public static final LinkedList<Runnable> pending = new LinkedList<Runnable>();
    Runnable active;

    protected final synchronized void scheduleNext() {
        if ((active = pending.poll()) != null) {
            BackgroundExecutor.execute(active);
        }
    }

    @Override
    public final synchronized void execute(final Runnable r) {

    	SerialTask task = new SerialTask(this, r);
        pending.add(task);

        if (active == null) {
            scheduleNext();
        }
    }

}
