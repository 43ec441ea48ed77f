/*
 * Sends a change-password request through the REST account API and reports the outcome with
 * toasts. changePassword shows loading on an attached view, builds the request and hands it to
 * subscribeChangePassword, which applies the app's schedulers and subscribes a new subscriber.
 * That subscriber hides loading when the stream ends and stores the returned token when the server
 * reports success.
 */
package com.zenlanor.uping.login;

import android.widget.Toast;

import com.zenlanor.quick.mvp.MvpBasePresenter;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.AccuntApi;
import com.zenlanor.uping.util.LogUtils;

import rx.Observable;
import rx.Subscriber;

public class ChangePasswordPresenter extends MvpBasePresenter<ChangePasswordView> {

    public void changePassword(String oldPwd, String newPwd) {
        // Loading is shown only for an attached view, but the request is sent either way.
        if (isViewAttached()) {
            getView().showLoading();
        }

        AccuntApi accutApi = RestUtils.createApi(AccuntApi.class);
        Observable<UserToken> oberService = accutApi.changePassword(oldPwd, newPwd);
        subscribeChangePassword(oberService);
    }

    protected void subscribeChangePassword(Observable<UserToken> oberService) {
        Subscriber<UserToken> subscriber = new Subscriber<UserToken>() {

            // Loading is hidden on completion, or in onError when the request fails.
            @Override public void onCompleted() {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override public void onError(Throwable e) {
                // Errors hide loading and show a failure toast.
                if (isViewAttached()) {
                    getView().hideLoading();
                    Toast.makeText(AppProvide.applicationContext(), "密码修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onNext(UserToken userToken) {
                // Code 1 means success and the returned token replaces the stored one. Any other
                // code shows a failure toast without calling onError, so loading is still hidden
                // later by onCompleted.
                if (userToken.getCode() == 1) {
                    Toast.makeText(AppProvide.applicationContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
                    AppProvide.dataCenter().saveUserToken(userToken);
                } else {
                    // With no view only a log line is written and no toast is shown.
                    if ((getView()) == null) {
                        LogUtils.e("getView()==nullgetView()==null");
                    } else {
                        Toast.makeText(AppProvide.applicationContext(), "密码修改失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        AppProvide.applyScheduler(oberService).subscribe(subscriber);
    }

}
