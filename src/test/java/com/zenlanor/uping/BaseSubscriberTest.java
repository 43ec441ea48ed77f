/*
 * Checks that BaseSubscriber, on a call the server answers 1001, clears the kept session, shows
 * the expired-login toast and starts AccuntActivity from the application.
 */
package com.zenlanor.uping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenlanor.uping.login.AccuntActivity;
import com.zenlanor.uping.model.contact.ContactsList;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.AccuntApi;
import com.zenlanor.uping.rest.api.ContactApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A call answered 1001, the session being no longer valid, goes back to login. */
public class BaseSubscriberTest extends AppTestCase {

    @Test
    public void staleTokenOnACallReturnsToLogin() throws Exception {
        signedIn();
        String mobile = AppProvide.dataCenter().getUserMobile();
        // Logging in again on the server, with the result thrown away, leaves the app holding the
        // earlier session's token, which the friends call below carries.
        RestUtils.createApi(AccuntApi.class).login(mobile, "secret1").toBlocking().first();
        final boolean[] done = {false};
        AppProvide.applyScheduler(RestUtils.createApi(ContactApi.class).getFriends("0"))
                .subscribe(new BaseSubscriber<ContactsList>() {
                    @Override
                    public void onCompleted() {
                        done[0] = true;
                    }
                });
        // Only onCompleted sets the flag, so the assertions below run after the subscriber
        // completes; if it never does, waitUntil times out after 20 seconds.
        waitUntil(() -> done[0]);
        assertNull(AppProvide.dataCenter().getUserToken());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccuntActivity.class.getName(), login.getComponent().getClassName());
    }
}
