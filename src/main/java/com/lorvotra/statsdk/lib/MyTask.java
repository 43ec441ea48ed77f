package com.lorvotra.statsdk.lib;

import java.util.concurrent.Executor;

/**
 * Runs SDK work off the caller's thread: serial tasks one after another, the others side by side.
 */
public class MyTask {

    private static final Executor SERIAL = new SerialExecutor();
    private static final Executor THROTTLED = new ThrottledExecutor();

    public static void runInBackground(Runnable task, boolean serial) {
        (serial ? SERIAL : THROTTLED).execute(task);
    }
}
