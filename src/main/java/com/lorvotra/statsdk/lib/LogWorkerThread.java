/*
 * Thread that drains LogDispatcher's static queue, running each Runnable on itself until the queue
 * is empty, then sets the owner's running flag to false.
 */
package com.lorvotra.statsdk.lib;

public final class LogWorkerThread extends Thread {
	final LogDispatcher owner;

    public LogWorkerThread(LogDispatcher context) {
        this.owner = context;
    }

    @Override
    public final void run() {
        while (!LogDispatcher.queue.isEmpty()) {
            try {
            	Runnable runnable = LogDispatcher.queue.take();
                if (runnable != null) {
                    // Tasks run on this one thread, so they execute one at a time in queue order.
                    runnable.run();
                }
            } catch (InterruptedException e) { }
        }
        
        owner.running = false;
    }
}
