/*
 * Checks the double-Back exit of the main screen: the first press only shows a toast and keeps the
 * activity, and a second press right after it finishes the activity and sets
 * IntentStarter.sIsExited.
 */
package com.zenlanor.uping.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.util.IntentStarter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 9: two Back presses within 2 s leave the app. */
public class MainActivityExitTest extends AppTestCase {

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes at once, well inside the two-second window, so the activity must
        // finish.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(IntentStarter.sIsExited);
    }
}
