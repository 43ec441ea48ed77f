/*
 * Logs a user in through the account API by overriding createObservable and createSubscriber for
 * the base AccuntPresenter, whose doBase starts the request. doLogin shows loading first. A
 * success code stores the token and posts LoginSuccessfulEvent, which AccuntActivity handles. Any
 * other code is wrapped in a LoginException and sent through onError, so server and network
 * failures share one error path.
 */
package com.zenlanor.uping.login;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.model.account.AuthCredentials;
import com.zenlanor.uping.model.account.LoginException;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.model.event.LoginSuccessfulEvent;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.AccuntApi;
import com.zenlanor.uping.util.LogUtils;

import rx.Observable;
import rx.Subscriber;

public class LoginPresenter extends AccuntPresenter<LoginView> {

    public void doLogin(AuthCredentials credentials) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // The same credentials reach createObservable below.
        super.doBase(credentials);
    }

    @Override public Subscriber<UserToken> createSubscriber() {

        Subscriber<UserToken> subscriber = new Subscriber<UserToken>() {

            @Override public void onCompleted() {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The error is mapped to display text before the 1003 check, so recovery is
                    // offered on top of the shown message.
                    String errorMsg = AppProvide.errorMessageDeterminer().getErrorMessage(e);
                    getView().showError(errorMsg);
                    if (e instanceof LoginException) {
                        // Error code 1003 leads the user to password recovery
                        if (((LoginException) e).errorEode == 1003){
                            getView().showFindPassword();
                        }
                    }

                }
            }

            @Override public void onNext(UserToken userToken) {
                // A non-1 code keeps its code and message in the LoginException so onError can
                // both map the message and detect 1003.
                if (userToken.getCode() == 1) {
                    LogUtils.i("LoginSuccess onNext ");
                    AppProvide.dataCenter().saveUserToken(userToken);
                    eventBus.post(new LoginSuccessfulEvent());
                } else {
                    onError(new LoginException(userToken.getCode(), userToken.getMessage()));
                }
            }
        };
        return subscriber;
    }

    @Override public Observable<UserToken> createObservable(AuthCredentials credentials) {
        AccuntApi accutApi = RestUtils.createApi(AccuntApi.class);
        Observable<UserToken> oberService = accutApi.login(credentials.getMobileNum(), credentials.getPassword());
        // The number is saved when the request is built, before any reply, so it is stored even if
        // login fails.
        AppProvide.dataCenter().saveUserMobile(credentials.getMobileNum());
        return oberService;
    }


}
