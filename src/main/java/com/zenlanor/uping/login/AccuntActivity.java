/*
 * Hosts the account screens: a login fragment as the base, with register and password-recovery
 * fragments stacked over it. On create or new intent it goes straight to the main screen when a
 * user token is already stored, closes itself when the static exit flag is set, and otherwise
 * shows the login form. Success events posted on the event bus by the login, register and recovery
 * flows all open the main screen and start push setup; registration also sets several boolean
 * preference flags. An exit event finishes this activity.
 */
package com.zenlanor.uping.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.event.ExitMainEvent;
import com.zenlanor.uping.model.event.FindPWSuccessfulEvent;
import com.zenlanor.uping.model.event.LoginSuccessfulEvent;
import com.zenlanor.uping.model.event.RegisterSuccessfulEvent;
import com.zenlanor.uping.util.DialogUtils;
import com.zenlanor.uping.util.IntentStarter;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.SharedPreferencesUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;

public class AccuntActivity extends QuickActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Registered for the activity's whole life, including the create paths that finish or jump
        // to main at once; paired with the unregister in onDestroy.
        AppProvide.eventBus().register(this);
        super.onCreate(savedInstanceState);
        // The static exit flag is consumed here: it is reset to false so a later launch is not
        // closed too, and the activity finishes without setting any layout.
        if (IntentStarter.sIsExited) {
            IntentStarter.sIsExited = false;
            finish();
        } else if (AppProvide.dataCenter().getUserToken() != null) {
            // A stored token skips the login UI entirely; no layout is set in this branch.
            AppProvide.intentStarter().showMain(this, false, 0);
        } else {
            initContentView(savedInstanceState);
        }
    }

    /**
     * The Bundle is not used; this sets the layout and puts a fresh login fragment in the
     * container.
     */
    private void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_accunt);
        showLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppProvide.trackUtils().onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-checks the token when the running activity is reused, passing null because there is
        // no saved state here.
        if (AppProvide.dataCenter().getUserToken() != null) {
            AppProvide.intentStarter().showMain(this, false, 0);
        } else {
            initContentView(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Hides any loading dialog shown through DialogUtils before leaving the event bus.
        DialogUtils.hideLoading();
        AppProvide.eventBus().unregister(this);
    }

    /**
     * Uses replace without the back stack, so login is the base screen and back on it reaches the
     * exit branch of onBackPressed.
     */
    public void showLogin() {
        Fragment fragment = new LoginFragment(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        t.replace(R.id.fragmentContainer, fragment);
        t.commit();
    }

    public void showRegister(String phoneNum, String oldPass) {
        Fragment fragment = new RegisterFragment(this, phoneNum, oldPass);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        // Register and recovery are added over login and recorded on the back stack, so back pops
        // them and shows login again.
        t.addToBackStack(null);
        t.add(R.id.fragmentContainer, fragment);
        t.commit();
    }

    public void showFindPassword(String phoneNum) {
        Fragment fragment = new FindPWFragment(this, phoneNum);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        t.addToBackStack(null);
        t.add(R.id.fragmentContainer, fragment);
        t.commit();
    }

    /**
     * LoginPresenter posts this only after saving the token, so the user ID sent to analytics
     * comes from that stored data.
     */
    public void onEventMainThread(LoginSuccessfulEvent e) {
        LogUtils.i("LoginSuccessfulEvent");
        AppProvide.trackUtils().onEvent("login");
        LogUtils.i("login success beging show main ________________________________________-");
        AppProvide.intentStarter().showMain(this, false, 0);
        AppProvide.initXGPush();
        TalkingDataAppCpa.onLogin(AppProvide.dataCenter().getUserID());
        Toast.makeText(AppProvide.applicationContext(), "登录成功！", Toast.LENGTH_LONG).show();
    }

    public void onEventMainThread(RegisterSuccessfulEvent e) {
        // Registration success sets a registration flag, a show flag and four per-screen newcomer
        // flags to true, and opens main with true as the second argument where login and recovery
        // pass false.
        AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.BOOLEAN, "VALID_REGISTER", true);
        AppProvide.sharedPreferencesUtil()
                .setParam(SharedPreferencesUtils.Type.BOOLEAN, "key_register_quxuan_show", true);
        AppProvide.intentStarter().showMain(this, true, 0);
        AppProvide.initXGPush();
        AppProvide.trackUtils().onEvent("Register_login");
        AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.BOOLEAN, "HOME_NEWER",
                true);
        AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.BOOLEAN, "MYPAGE_NEWER",
                true);
        AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.BOOLEAN, "FRINEDS_NEWER",
                true);
        AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.BOOLEAN, "RANKING_NEWER",
                true);
        Toast.makeText(AppProvide.applicationContext(), "注册成功！", Toast.LENGTH_LONG).show();
    }

    /**
     * Recovery success goes to main like login but records no analytics event.
     */
    public void onEventMainThread(FindPWSuccessfulEvent e) {
        AppProvide.intentStarter().showMain(this, false, 0);
        AppProvide.initXGPush();
        Toast.makeText(AppProvide.applicationContext(), "密码已找回，请注意保管！", Toast.LENGTH_LONG).show();
    }

    @Override public void onBackPressed() {
        // With nothing on the back stack only login is showing, so default back handling runs and
        // then the intent starter's exit; otherwise the top register or recovery fragment is
        // popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
            AppProvide.intentStarter().exit(this);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Finishes this activity as well when the main screen signals that it is exiting.
     */
    public void onEventMainThread(ExitMainEvent e) {
        LogUtils.i("ExitMainEvent");
        finish();
    }
}
