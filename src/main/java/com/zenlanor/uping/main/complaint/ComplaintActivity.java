/*
 * Hosts the complaint screen and places one of two fragments into a single container, chosen by
 * the launching intent. initView reads the "from", "uitype" and "extra_complaint" extras into
 * fields, which fragments can read back through the public getters; the detail fragment is also
 * handed the activity itself. Both the on-screen back icon and the hardware back key go to goBack,
 * which uses the back-stack depth to decide between popping a fragment and finishing. onResume and
 * onPause report to the app's tracking helper.
 */
package com.zenlanor.uping.main.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.Complaint;
import com.zenlanor.uping.util.LogUtils;

public class ComplaintActivity extends QuickActivity implements View.OnClickListener {

	public static final String Tag = "Complaint Tag";

	@Bind(R.id.rl_complaint_top)
	RelativeLayout rl_complaint_top;
	@Bind(R.id.iv_complaint_back)
	ImageView iv_complaint_back;
	@Bind(R.id.tv_complaint_title)
	TextView tv_complaint_title;

	// 0 opens the complaint manager list, any other value opens the detail page
	private int intentFrom = 0;
	/**
	 * Stays 3 when the intent carries no "uitype" extra.
	 */
	private int uitype = 3;
	private Complaint complaint;

	public int getIntentFrom() {
		return intentFrom;
	}

	public int getUitype() {
		return uitype;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		// Must run after setContentView so the bound views exist before initView uses them.
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppProvide.trackUtils().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppProvide.trackUtils().onPause(this);
	}

	private void initView() {
		iv_complaint_back.setOnClickListener(this);

		Intent intent = getIntent();
		intentFrom = intent.getIntExtra("from", 0);
		uitype = intent.getIntExtra("uitype", 3);
		// Holds null when the intent has no "extra_complaint" extra.
		complaint = (Complaint) intent.getSerializableExtra("extra_complaint");

		Fragment f = null;
		if (intentFrom == 0) {
			f = new ComplaintManagerFragment();
		} else {
			f = new ComplaintDetailFragment(this);
		}

		this.setComplaint(complaint);
		// The fragment is added only when the container is empty, so a recreated activity keeps
		// the fragment the manager restored instead of adding a second one.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_complaintContainer) == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Putting the first fragment on the back stack makes the count 1, which is the
			// baseline goBack compares against.
			ft.addToBackStack(null);
			ft.add(R.id.fragment_complaintContainer, f).commit();
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_complaint_back:
			goBack();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		// super is never called here, so every back key press is handled only through goBack.
		return false;
	}

	// Pops back to the first fragment when a second one is shown, otherwise closes the activity
	public void goBack() {
		LogUtils.e("getSupportFragmentManager().getBackStackEntryCount()="
				+ getSupportFragmentManager().getBackStackEntryCount());
		// With only the first fragment the count is 1 and the activity finishes; once a second
		// fragment is pushed the count is 2 and the pop returns to the first.
		if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
			getSupportFragmentManager().popBackStack();
		} else {
			finish();
		}
	}

	public void setComplaint(Complaint complaint) {
		this.complaint = complaint;
	}

	public Complaint getComplaint() {
		return complaint;
	}
}
