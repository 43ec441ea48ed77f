/*
 * Shows the about screen: share, comment, update and about-us rows, plus a back image and a title
 * whose texts are filled in after the layout is set. Every tap goes to onClick, which opens a
 * screen through IntentStarter, starts a Umeng update check or finishes the activity. onResume
 * registers the update listener and starts page tracking, and onPause reverses both. As a result,
 * update results only produce a dialog or toast while this screen is in the foreground.
 */
package com.zenlanor.uping.main.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.util.IntentStarter;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class AboutActivity extends QuickActivity {
    @Bind(R.id.item_share)
    RelativeLayout item_share;
    @Bind(R.id.item_comment)
    RelativeLayout item_comment;
    @Bind(R.id.item_update)
    RelativeLayout item_update;
    @Bind(R.id.item_aboutus)
    RelativeLayout item_aboutus;

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * Each row layout holds its own view with id tv_about_content. That is why these four are
     * looked up inside their row: a lookup on the whole activity would find only the first match.
     */
    TextView          tv_about_share;
    TextView          tv_about_comment;
    TextView          tv_about_update;
    TextView          tv_about_aboutus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The @Bind row fields must already be filled when setContentView returns, otherwise these
        // lookups throw a NullPointerException.
        tv_about_share = (TextView) item_share.findViewById(R.id.tv_about_content);
        tv_about_comment = (TextView) item_comment.findViewById(R.id.tv_about_content);
        tv_about_update = (TextView) item_update.findViewById(R.id.tv_about_content);
        tv_about_aboutus = (TextView) item_aboutus.findViewById(R.id.tv_about_content);
        // initView runs last because it writes into the four text views found just above.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppProvide.trackUtils().onResume(this);
        AppProvide.trackUtils().onPageStart("AboutActivity");
        // 友盟自动更新监听
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // The status code decides between an update dialog and one of two toasts.
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(getBaseContext(), updateInfo);
                        break;
                    case 1: // has no update
                        // The toast uses the application context, so it is not tied to this
                        // activity's window.
                        Toast.makeText(AppProvide.applicationContext(), getString(R.string.no_need_update), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 3: // time out
                        Toast.makeText(AppProvide.applicationContext(), getString(R.string.network_timeout), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    // Any other status code shows nothing.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
        AppProvide.trackUtils().onPageEnd("AboutActivity");
        // Clearing the listener stops a check that finishes after the screen is left from showing
        // a dialog or toast here. The next onResume registers a fresh listener.
        UmengUpdateAgent.setUpdateListener(null);
    }

    protected void initView() {
        tv_title.setText(R.string.about_title);
        tv_about_share.setText(R.string.about_share);
        tv_about_comment.setText(R.string.about_comment);
        tv_about_update.setText(R.string.about_update);
        tv_about_aboutus.setText(R.string.about_aboutus);
    }

    @OnClick({ R.id.item_share, R.id.item_comment, R.id.item_update, R.id.item_aboutus, R.id.iv_back })
    public void onClick(View view) {
        int id = view.getId();
        IntentStarter mIntentStarter = AppProvide.intentStarter();
        switch (id) {
            case R.id.item_share:
                mIntentStarter.showShare(this, AppProvide.dataCenter().getUserID(), "-1", (byte) 105, 0, null);
                break;
            case R.id.item_comment:
                // url and title belong to the whole switch block, so the item_aboutus case assigns
                // new values to these same variables.
                String url = "http://www.baidu.com";
                String title = getString(R.string.about_comment);
                mIntentStarter.showPraiseMe(this, url, title);
                break;
            // The result of the check arrives later through the listener registered in onResume.
            case R.id.item_update:
                // 友盟检测更新
                UmengUpdateAgent.update(this);
                break;
            case R.id.item_aboutus:
                // If the package lookup fails the version stays empty, and the link ends in
                // "?version=" with no value.
                String currentVersion = "";
                try {
                    PackageManager manager = getPackageManager();
                    PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                    currentVersion = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // version stays empty
                }
                String defaultUrl = getResources().getString(R.string.h5_aboutus);
                // For example, a versionName of 1.2.0 gives the h5_aboutus string followed by
                // ?version=1.2.0.
                url = defaultUrl + "?version=" + currentVersion;
                title = getString(R.string.about_aboutus);
                mIntentStarter.showAboutUs(this, url, title);
                break;
            case R.id.iv_back:
                // Finishing also runs onPause, which clears the update listener.
                finish();
                break;
            default:
                break;
        }

    }
}
