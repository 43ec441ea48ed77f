/*
 * Checks that logging off from the settings screen ends the session. It seeds a nonzero daily
 * count, clicks log off, then checks three things. The data center's token must be null, the saved
 * token empty and the count back to 0, and the login screen must be started next.
 */
package com.zenlanor.uping.main.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.R;
import com.zenlanor.uping.login.AccuntActivity;
import com.zenlanor.uping.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 8: logging out forgets the session and returns to login. */
public class SettingActivityTest extends AppTestCase {

    @Test
    public void logOffClearsTheTokenAndShowsLogin() throws Exception {
        signedIn();
        // The count is seeded as 2 so the reset to 0 can be seen; reading with a default of -1
        // tells a missing key apart from 0.
        AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.INTEGER, "key_everyday_quxuan_count", 2);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.btn_logoff).performClick();
        assertNull(AppProvide.dataCenter().getUserToken());
        assertEquals("", AppProvide.sharedPreferencesUtil().getParam(SharedPreferencesUtils.Type.STRRING, "token", ""));
        assertEquals(0, AppProvide.sharedPreferencesUtil().getParam(SharedPreferencesUtils.Type.INTEGER, "key_everyday_quxuan_count", -1));
        assertEquals(AccuntActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
