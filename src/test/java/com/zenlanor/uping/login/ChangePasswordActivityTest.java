/*
 * Drives the change-password screen against the REST backend. A signed-in user types the old and
 * new passwords and taps submit. The same APIs then confirm that the user id and session still
 * work, and that only the new password logs in.
 */
package com.zenlanor.uping.login;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.AccuntApi;
import com.zenlanor.uping.rest.api.ContactApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 7: changing the password keeps the user signed in with the new session. */
public class ChangePasswordActivityTest extends AppTestCase {

    @Test
    public void newPasswordSignsInAndTheOldOneNoLonger() throws Exception {
        // Keeps the token so that the user id stored after the change can be compared with the one
        // from before.
        UserToken me = signedIn();
        String mobile = AppProvide.dataCenter().getUserMobile();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_password)).setText("secret1");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret2");
        activity.findViewById(R.id.btn_submit).performClick();
        // The success toast marks the end of the change, so every check below runs only after it
        // has shown.
        waitUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(me.getUserId(), AppProvide.dataCenter().getUserID());
        // A friends call made with the stored session must still return 1, which proves the client
        // holds a working session after the change.
        assertEquals(1, RestUtils.createApi(ContactApi.class).getFriends("0").toBlocking().first().getCode());

        AccuntApi api = RestUtils.createApi(AccuntApi.class);
        // Both logins go straight through AccuntApi rather than the screen: the old password must
        // now give 1003 and the new one 1.
        assertEquals(1003, api.login(mobile, "secret1").toBlocking().first().getCode());
        assertEquals(1, api.login(mobile, "secret2").toBlocking().first().getCode());
    }
}
