/*
 * Hosts a MeSpaceFragment for the signed-in user's id, titled "我", in the shared single-fragment
 * layout, and reports each resume and pause to the tracking helper.
 */
package com.zenlanor.uping.main.me;

import android.os.Bundle;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;

/**
 * The user's own page on its own screen, as opened from a notification, with a back arrow.
 */
public class MeSpaceActivity extends QuickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        MeSpaceFragment fragment = new MeSpaceFragment(this, AppProvide.dataCenter().getUserID(), "我");
        // replace leaves only this fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the tracker sees every visible stretch of this
        // screen.
        AppProvide.trackUtils().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
    }
}
