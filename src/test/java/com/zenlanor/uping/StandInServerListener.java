package com.zenlanor.uping;

import com.zenlanor.stubs.server.StandInServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in server once, outside Robolectric's sandbox, before the tests run.
 */
public class StandInServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        StandInServer.start(StandInServer.PORT);
    }
}
