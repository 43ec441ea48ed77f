/*
 * Presenter base whose onNext reacts to a BaseModel with code 1001 by opening login, removing the
 * stored user token and toasting the message; errors and completion do nothing here.
 */
package com.zenlanor.uping;

import android.widget.Toast;

import com.zenlanor.quick.mvp.MvpView;
import com.zenlanor.quick.mvp.rx.scheduler.MvpRxPresenter;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.util.StringUtils;

public class BaseMvpRxPresenter<V extends MvpView, M> extends MvpRxPresenter<V, M> {

    @Override
    protected void onNext(M data) {
        // This override does not call super.onNext, so only the check below runs for each item.
        if ((data instanceof BaseModel) && ((BaseModel) data).getCode() == 1001) {
            AppProvide.intentStarter().showLogin(null);
            AppProvide.dataCenter().removeUserToken();
            String tip = ((BaseModel) data).getMessage();
            if (!StringUtils.isEmptyOrNull(tip)) {
                Toast.makeText(AppProvide.applicationContext(), tip, Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    protected void onError(Throwable e) {
    }
    @Override
    protected void onCompleted() {

    }
}
