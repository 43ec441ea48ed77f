/*
 * Launches SplashActivity twice in one test, as a first run and a later run, which share the app's
 * stored first-run flag. launch() idles the main looper for 1600 ms of its clock so the splash can
 * move on. shortcutRequests() counts the install-shortcut broadcasts sent so far, which shows the
 * shortcut is asked for on the first run only.
 */
package com.zenlanor.uping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.zenlanor.uping.intro.IntroFragment;
import com.zenlanor.uping.login.AccuntActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Jobs 1 to 3: the splash, the first-run intro and the home-screen shortcut. */
public class SplashActivityTest extends AppTestCase {

    private static int shortcutRequests() {
        int count = 0;
        // The list holds every broadcast of this test's application, so the count adds up across
        // both launches.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The assertions that follow need the splash's next step to be done within 1600 ms of the
        // looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return splash;
    }

    @Test
    public void firstRunShowsTheIntroOnceThenLaterRunsGoToLogin() {
        assertTrue(AppProvide.dataCenter().isFirstIn());
        SplashActivity first = launch();
        assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof IntroFragment);
        assertFalse(AppProvide.dataCenter().isFirstIn());
        assertEquals(1, shortcutRequests());

        ViewPager pager = (ViewPager) first.findViewById(R.id.view_pager);
        // The start button is pressed on the last intro page, where a user would reach it.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        first.findViewById(R.id.btn_start).performClick();
        assertEquals(AccuntActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        SplashActivity later = launch();
        assertEquals(AccuntActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        // The count is still one, so the later launch asked for no second shortcut.
        assertEquals(1, shortcutRequests());
    }
}
