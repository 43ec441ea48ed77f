/*
 * Shows a full-screen splash fragment, then after 1.5 seconds either shows the intro once on first
 * launch or hands off to login. The delayed Runnable is created once and kept in a field so
 * onDestroy can remove the same callback from the handler. On the first-launch path it also
 * creates a shortcut and records that the intro was seen; on later launches it loads cached
 * contacts and registers push when a user token exists, or deletes contacts when none does.
 * onResume and onPause report page timing through trackUtils.
 */
package com.zenlanor.uping;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;
import com.zenlanor.uping.intro.IntroFragment;
import com.zenlanor.uping.intro.SplashFragment;
import com.zenlanor.uping.model.DataCenter;
import com.zenlanor.uping.model.contact.ContactsList;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.ContactApi;
import com.zenlanor.uping.shortcut.ShortCutUtil;
import com.zenlanor.uping.util.LogUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * 启动页面
 */
public class SplashActivity extends QuickActivity {

    private Handler handler = new Handler();
    /**
     * Delay in milliseconds between showing the splash and running the start decision.
     */
    private static final int DELAY_TIME = 1500;
    Runnable runnable;
    DataCenter dataCenter;
    /**
     * Last code from the server contacts request; starts at 1, the same value that onNext treats
     * as success.
     */
    private int stateCode = 1;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        dataCenter = AppProvide.dataCenter();
        // requestWindowFeature must come before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        showSplash();
        handler.postDelayed(getRunnable(), DELAY_TIME);
        AppProvide.trackUtils().init(SplashActivity.this);

    }


    private void showSplash() {
        SplashFragment splashFragment = new SplashFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, splashFragment).commit();
    }

    private void showIntro() {
        IntroFragment introFragment = new IntroFragment();
        // commitAllowingStateLoss because this runs from the delayed callback, which may fire
        // after the activity state is saved, where plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, introFragment).commitAllowingStateLoss();
    }

    /**
     * 服务器上的通讯录联系人
     */
    private void getServerContacts() {
        // Requests the server friend list; only a code of 1 stores the returned contacts in
        // DataCenter, and a failed request falls back to getAppContacts.
        Observable<ContactsList> serverContacts = RestUtils.createApi(ContactApi.class).getFriends("0");
        Subscriber<ContactsList> subscriber = new Subscriber<ContactsList>() {

            @Override
            public void onNext( ContactsList contactsList ) {
                stateCode = contactsList.getCode();
                LogUtils.d("contact", "getServerContacts  getCode == " + stateCode);
                if (stateCode == 1) {
                    LogUtils.d("contact", "getServerContacts  ContactsList == " + contactsList.getContacts());
                    AppProvide.dataCenter().setContacts(contactsList.getContacts(), true);
                }
            }

            @Override
            public void onCompleted() {
                LogUtils.d("contact", "getServerContacts onCompleted ");
            }

            @Override
            public void onError( Throwable e ) {
                LogUtils.e("contact", "getServerContacts onError " + e.getMessage());
                //如果拉取联系人列表失败，先从缓存获取
                AppProvide.dataCenter().getAppContacts();
            }
        };
        serverContacts.compose(new AndroidSchedulerTransformer<ContactsList>()).subscribe(subscriber);
    }

    private Runnable getRunnable() {
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // 根据首次进入标记判断，是首次进入App，还是已经进入App
                    if (dataCenter.isFirstIn()) {
                        showIntro();
                        ShortCutUtil.createShortCut(SplashActivity.this);  //创建快捷方式
                        dataCenter.saveFirstIn();                         //更新首次进入标记，下次进入应用不再显示
                    } else {
                        // A non-null user token prepares contacts and push before login is shown;
                        // without one, stored contacts are deleted.
                        if (dataCenter.getUserToken() != null) {
                            AppProvide.dataCenter().getAppContacts();
                            AppProvide.initXGPush();
                        } else {
                            AppProvide.dataCenter().deleteContacts();
                        }
                        // Login is shown on every launch after the first, whether or not a token
                        // exists.
                        AppProvide.intentStarter().showLogin(SplashActivity.this);
                    }
                }
            };
        }
        return runnable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppProvide.trackUtils().onResume(this);
        AppProvide.trackUtils().onPageStart("SplashActivity");
    }


    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
        AppProvide.trackUtils().onPageEnd("SplashActivity");
    }

    @Override
    protected void onDestroy() {
        // Removes the pending start decision so it cannot run after the activity is destroyed;
        // runnable was set when onCreate posted getRunnable().
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
