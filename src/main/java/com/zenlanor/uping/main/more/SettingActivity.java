/*
 * Settings screen with three push switches (personal messages, system messages, daily quxuan) and
 * entries for blacklist, change password, back and log off. initView first shows each switch's
 * locally stored state, then attaches the listeners and asks the presenter for the server's
 * settings, which come back through setData. Each toggle sends the new state to the server through
 * SettingPresenter.updatePushStatus and also stores it in shared preferences, where "1" means on
 * and "2" means off. Log off clears the session, push and quxuan state and returns to the login
 * screen.
 */
package com.zenlanor.uping.main.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.quick.mvp.MvpActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.games.QuXuanPresenter;
import com.zenlanor.uping.model.UserPushInfo;
import com.zenlanor.uping.model.event.MainEvent;
import com.zenlanor.uping.receiver.NotificationManagerUtil;
import com.zenlanor.uping.util.IntentStarter;
import com.zenlanor.uping.util.SharedPreferencesUtils;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity extends MvpActivity<SettingView, SettingPresenter> implements SettingView {
    /**
     * These three values identify which switch a change is for and are the second argument of
     * updatePushStatus. PERSONER_PUSH_SWICH also serves as the stored "on" value and as the
     * default for all three preference keys.
     */
    public static final String PERSONER_PUSH_SWICH = "1";
    public static final String SYSTEM_PUSH_SWICH = "2";
    public static final String EVERYDAY_QUXUAN_PUSH_SWICH = "3";
    /**
     * These are the on/off status values, the first argument of updatePushStatus. For example,
     * turning the system switch off calls updatePushStatus("2", "2").
     */
    public static final String SWICH_BUTTON_ON = "1";
    public static final String SWICH_BUTTON_OFF = "2";
    @Bind(R.id.item_person_msg_switch)
    RelativeLayout item_person_msg_switch;
    @Bind(R.id.item_system_msg_switch)
    RelativeLayout item_system_msg_switch;
    @Bind(R.id.item_quxuan_everyday_switch)
    RelativeLayout item_quxuan_everyday_switch;
    @Bind(R.id.item_setting_blacklist)
    RelativeLayout item_setting_blacklist;
    @Bind(R.id.item_setting_changepassword)
    RelativeLayout item_setting_changepassword;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.btn_logoff)
    Button btn_logoff;

    /**
     * The row views below are looked up inside each bound row in initView rather than bound
     * directly, because every row reuses the same child ids.
     */
    TextView tv_person_msg_switch;
    TextView tv_system_msg_switch;
    TextView tv_quxuan_everyday_switch;
    TextView tv_setting_blacklist;
    TextView tv_setting_changepassword;

    SwitchButton btn_person_msg_swich;
    SwitchButton btn_system_msg_swich;
    SwitchButton btn_quxuan_everyday_switch;

    /**
     * Each of these holds the preference value read in initView and is used only there.
     */
    public String swichPersonState;
    public String swichSystemState;
    public String swichEveryDayState;

    UserPushInfo userPushInfo;
    SettingPresenter settingPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();

    }

    /**
     * Page start and end are reported in onResume and onPause under the same page name, so the two
     * calls must keep matching names.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppProvide.trackUtils().onResume(this);
        AppProvide.trackUtils().onPageStart("SettingActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
        AppProvide.trackUtils().onPageEnd("SettingActivity");
    }

    /**
     * settingPresenter is assigned only here, and initView relies on it, so this must have run
     * before initView is called.
     */
    @Override
    public SettingPresenter createPresenter() {
        settingPresenter = new SettingPresenter();
        return settingPresenter;
    }

    protected void initView() {
        tv_person_msg_switch = (TextView) item_person_msg_switch.findViewById(R.id.tv_setting_content);
        tv_system_msg_switch = (TextView) item_system_msg_switch.findViewById(R.id.tv_setting_content);
        tv_quxuan_everyday_switch = (TextView) item_quxuan_everyday_switch.findViewById(R.id.tv_setting_content);
        tv_setting_blacklist = (TextView) item_setting_blacklist.findViewById(R.id.tv_about_content);
        tv_setting_changepassword = (TextView) item_setting_changepassword.findViewById(R.id.tv_about_content);


        btn_person_msg_swich = (SwitchButton) item_person_msg_switch.findViewById(R.id.sb_default);
        btn_system_msg_swich = (SwitchButton) item_system_msg_switch.findViewById(R.id.sb_default);
        btn_quxuan_everyday_switch = (SwitchButton) item_quxuan_everyday_switch.findViewById(R.id.sb_default);

        // getParam returns Object, hence the cast. A key that was never written falls back to "1",
        // so a fresh install shows every switch on.
        swichPersonState = (String) AppProvide.sharedPreferencesUtil().getParam(SharedPreferencesUtils.Type.STRRING, "push_swich_person", PERSONER_PUSH_SWICH);
        swichSystemState = (String) AppProvide.sharedPreferencesUtil().getParam(SharedPreferencesUtils.Type.STRRING, "push_swich_system", PERSONER_PUSH_SWICH);
        swichEveryDayState = (String) AppProvide.sharedPreferencesUtil().getParam(SharedPreferencesUtils.Type.STRRING, "key_everyday_quxuan_show", PERSONER_PUSH_SWICH);
        // Any stored value other than "1", such as "2", shows the switch off.
        if (swichPersonState.equals(PERSONER_PUSH_SWICH)) {
            btn_person_msg_swich.setChecked(true);
        } else {
            btn_person_msg_swich.setChecked(false);
        }
        if (swichSystemState.equals(PERSONER_PUSH_SWICH)) {
            btn_system_msg_swich.setChecked(true);
        } else {
            btn_system_msg_swich.setChecked(false);
        }

        if (swichEveryDayState.equals(PERSONER_PUSH_SWICH)) {
            btn_quxuan_everyday_switch.setChecked(true);
        } else {
            btn_quxuan_everyday_switch.setChecked(false);
        }

        tv_title.setText(R.string.setting_title);
        tv_person_msg_switch.setText(R.string.setting_person_msg_switch);
        tv_system_msg_switch.setText(R.string.setting_system_msg_switch);
        tv_quxuan_everyday_switch.setText(R.string.setting_quxuan_everyday_switch);
        tv_setting_blacklist.setText(R.string.setting_blacklist);
        tv_setting_changepassword.setText(R.string.setting_changepassword);

        // Listeners are attached only after the stored states are applied, so those setChecked
        // calls do not send updates to the server.
        btn_person_msg_swich.setOnCheckedChangeListener(swichPersonListener);
        btn_system_msg_swich.setOnCheckedChangeListener(swichSystemListener);
        btn_quxuan_everyday_switch.setOnCheckedChangeListener(swichEveryDayQuXuanListener);

        // The reply arrives asynchronously and overrides the personal and system switches set
        // above.
        settingPresenter.getUserPushInfo("");
    }

    /**
     * Each switch listener sends the change to the server and writes the preference at once,
     * without waiting for the reply. If the server rejects the change, the presenter reloads the
     * server settings instead.
     */
    CompoundButton.OnCheckedChangeListener swichPersonListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                settingPresenter.updatePushStatus(SWICH_BUTTON_ON, PERSONER_PUSH_SWICH);
                AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.STRRING, "push_swich_person", PERSONER_PUSH_SWICH);
            } else {
                settingPresenter.updatePushStatus(SWICH_BUTTON_OFF, PERSONER_PUSH_SWICH);
                AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.STRRING, "push_swich_person", SWICH_BUTTON_OFF);

            }
        }
    };
    CompoundButton.OnCheckedChangeListener swichSystemListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                settingPresenter.updatePushStatus(SWICH_BUTTON_ON, SYSTEM_PUSH_SWICH);
                AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.STRRING, "push_swich_system", PERSONER_PUSH_SWICH);


            } else {
                settingPresenter.updatePushStatus(SWICH_BUTTON_OFF, SYSTEM_PUSH_SWICH);
                AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.STRRING, "push_swich_system", SWICH_BUTTON_OFF);

            }
        }
    };
    CompoundButton.OnCheckedChangeListener swichEveryDayQuXuanListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A new QuXuanPresenter is created on every toggle and is not kept.
            QuXuanPresenter quXuanPresenter = new QuXuanPresenter();
            if (isChecked) {
                settingPresenter.updatePushStatus(SWICH_BUTTON_ON, EVERYDAY_QUXUAN_PUSH_SWICH);
                AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.STRRING, "key_everyday_quxuan_show", PERSONER_PUSH_SWICH);
                // The reminder flag is inverted relative to the switch: on sends "0" and off sends
                // "1", unlike the "1"/"2" values used for the push status.
                quXuanPresenter.changeEveryDayQuXuanRemind("0");

            } else {
                settingPresenter.updatePushStatus(SWICH_BUTTON_OFF, EVERYDAY_QUXUAN_PUSH_SWICH);
                AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.STRRING, "key_everyday_quxuan_show", SWICH_BUTTON_OFF);
                quXuanPresenter.changeEveryDayQuXuanRemind("1");
            }

        }
    };

    /**
     * This is reached for the four ids listed here, through the listeners attached when the views
     * are bound. Any other id falls through to the default case and does nothing.
     */
    @OnClick({R.id.item_setting_changepassword,
            R.id.item_setting_blacklist,
            R.id.btn_logoff,
            R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        IntentStarter intentStarter = AppProvide.intentStarter();
        switch (id) {
            case R.id.item_setting_changepassword:
                intentStarter.showChangePassword(this);
                break;
            case R.id.item_setting_blacklist:
                intentStarter.showBlackList(this);
                break;
            case R.id.btn_logoff:
                exitAccount();
                break;
            case R.id.iv_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Logging off removes the token, unbinds the push alias and clears notifications. It resets
     * the daily quxuan count to 0 and its show flag to "1" (on), so the next account starts from
     * the defaults. It then exits, posts an event telling the main activity to finish, opens the
     * login screen and logs out of chat.
     */
    private void exitAccount() {
        AppProvide.dataCenter().removeUserToken();
        AppProvide.unRegisterPush();//解绑用户信息推送别名；
        NotificationManagerUtil.clearAllNotifications();
        AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.INTEGER, "key_everyday_quxuan_count", 0);
        AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.STRRING, "key_everyday_quxuan_show", PERSONER_PUSH_SWICH);
        AppProvide.intentStarter().exit(this);
        AppProvide.eventBus().post(new MainEvent(MainEvent.EXIT_MAINACTIVITY_FINISH));
        AppProvide.intentStarter().showLogin(this);
        LeanChatUtil.logout();
    }


    /**
     * Only the personal and system switches follow the server here; the daily quxuan switch keeps
     * its locally stored state.
     */
    @Override
    public void setData(UserPushInfo pushInfo) {
        userPushInfo = new UserPushInfo();
        userPushInfo = pushInfo;
        // A status of "1" checks the switch and any other value unchecks it. The listeners are
        // already attached at this point, so any change made here goes through the same listener
        // as a user toggle.
        if (userPushInfo.getPushPersonStatus().equals("1")) {
            btn_person_msg_swich.setChecked(true);
        } else {
            btn_person_msg_swich.setChecked(false);
        }
        if (userPushInfo.getPushSystemStatus().equals("1")) {
            btn_system_msg_swich.setChecked(true);
        } else {
            btn_system_msg_swich.setChecked(false);
        }

    }


}
