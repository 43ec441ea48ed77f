/*
 * Demo activity that shows a layout and, on creation, initializes the statistics library with a
 * placeholder key and the site code gl.
 */
package com.lorvotra.statsdk;

import android.app.Activity;
import android.os.Bundle;

import com.zenlanor.uping.R;

public class StatSdkMainActivity extends Activity {
    /**
     * Called when the activity is first created.
     */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_comment);
        String identifier="YOUR_STAT_APP_KEY"; 
        String site="gl";
		MoboStatSDK.init(StatSdkMainActivity.this, identifier,site);
	
    }
    
}
