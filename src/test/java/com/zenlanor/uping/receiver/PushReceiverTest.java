/*
 * Robolectric tests of the push receiver: one checks that starting the splash while signed in
 * registers the push channel on the server. push broadcasts a show-type feedback intent whose
 * custom content is a JSON type and id; tap then takes the single notification this produces,
 * checks that its content intent is a broadcast to ClickReceiver, delivers that broadcast and
 * returns the activity it starts. The notification manager field is shared, so each test expects
 * exactly one notification.
 */
package com.zenlanor.uping.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.SplashActivity;
import com.zenlanor.uping.hotask.HotAskActivity;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.account.UserToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

/** Jobs 49 and 50: the push receiver binds the device and turns pushes into the app's notifications. */
public class PushReceiverTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** A push shown by the push service, as its broadcast reaches the app. */
    private void push(String customContent) {
        // setPackage keeps the broadcast inside this app; the JSON in the custom content decides
        // which screen a tap opens.
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.FEEDBACK").setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_SHOW)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "UPing")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "有朋友回答了热问")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
    }

    /** Taps the app's notification: its broadcast goes to ClickReceiver, which starts the screen. */
    private Intent tap() throws Exception {
        // Exactly one notification is expected, so a second push within the same test would keep
        // this wait from ever succeeding.
        waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        ShadowPendingIntent pending = shadowOf(notification.contentIntent);
        Intent broadcast = pending.getSavedIntent();
        assertEquals(ClickReceiver.class.getName(), broadcast.getComponent().getClassName());
        // onReceive is called directly with the saved intent, in place of the system sending the
        // pending intent.
        new ClickReceiver().onReceive(app, broadcast);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startSignedInBindsThePushChannel() throws Exception {
        UserToken user = signedIn();
        AppProvide.dataCenter().saveFirstIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The wait succeeds once the server holds a channel for this user's id.
        waitUntil(() -> server("channel", user.getUserId()) != null);
    }

    @Test
    public void hotAskPushOpensThatAskThroughClickReceiver() throws Exception {
        signedIn();
        // Type 2 with id 12 must open HotAskActivity carrying the ask with that id.
        push("{\"type\":\"2\",\"id\":\"12\"}");
        Intent started = tap();
        assertEquals(HotAskActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("12", ((HotAsk) started.getSerializableExtra("hotAsk")).getId());
    }

    @Test
    public void type34PushOpensTheSplash() throws Exception {
        signedIn();
        // Type 34 must lead to SplashActivity instead of a specific screen.
        push("{\"type\":\"34\",\"id\":\"1\"}");
        assertEquals(SplashActivity.class.getName(), tap().getComponent().getClassName());
    }
}
