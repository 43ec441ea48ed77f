/*
 * Contract the settings presenter uses to hand loaded push settings to the screen.
 */
package com.zenlanor.uping.main.more;

import com.zenlanor.quick.mvp.MvpView;
import com.zenlanor.uping.model.UserPushInfo;

public interface SettingView extends MvpView {
    void setData(UserPushInfo userPushInfo);
}
