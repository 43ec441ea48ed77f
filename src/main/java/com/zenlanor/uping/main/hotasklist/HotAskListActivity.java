/*
 * Screen that hosts a HotAskListFragment under a title bar. It reports page start and end to
 * tracking on resume and pause, and its back button closes it through onBackPressed.
 */
package com.zenlanor.uping.main.hotasklist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;

public class HotAskListActivity extends QuickActivity {

    /**
     * Filled by HotAskListActivity$$ViewBinder.
     */
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.fragmentContainer)
    FrameLayout fl_container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotask_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppProvide.trackUtils().onPageStart("HotAskListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPageEnd("HotAskListActivity");
    }

    private void initView() {
        tv_title.setText(R.string.hot_ask_list);
        // Adding the fragment only when the container is empty keeps a restored fragment after
        // recreation instead of stacking a second one. commitAllowingStateLoss lets the commit
        // proceed even after state has been saved.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
            HotAskListFragment fragment = (HotAskListFragment) Fragment.instantiate(this, HotAskListFragment.class.getName());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClick(View v) {
        super.onBackPressed();
    }
}
