/*
 * Hosts a NotificationsFragment in the shared single-fragment layout and reports each resume and
 * pause to the tracking helper.
 */
package com.zenlanor.uping.main.notifications;

import android.os.Bundle;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;

/**
 * The user's notifications.
 */
public class NotificationsActivity extends QuickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        NotificationsFragment fragment = new NotificationsFragment(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the tracker call in onPause below.
        AppProvide.trackUtils().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
    }
}
