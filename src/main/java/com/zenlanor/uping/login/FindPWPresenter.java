/*
 * Drives the reset-password flow. doGetCheckCode asks the server for a type-2 code and reports
 * only failures. doFindPassword shows loading and hands off to doBase, which builds the request
 * with createObservable and handles the reply with createSubscriber. Only a reply code of 1 counts
 * as success in both calls. On success the token is stored, the event is posted and the view is
 * closed.
 */
package com.zenlanor.uping.login;

import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.account.AuthCredentials;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.model.event.FindPWSuccessfulEvent;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.AccuntApi;

import rx.Observable;
import rx.Subscriber;

/**
 * Resetting a forgotten password with an SMS check code. Success signs the user in and posts
 * FindPWSuccessfulEvent.
 */
public class FindPWPresenter extends AccuntPresenter<FindPWView> {

    /** Check codes of type 2 are for resetting a password. */
    private static final byte CODE_FIND_PASSWORD = 2;

    private final AccuntApi accuntApi = RestUtils.createApi(AccuntApi.class);

    public void doGetCheckCode(String phone) {
        accuntApi.getCheckCode(phone, CODE_FIND_PASSWORD)
                .compose(new AndroidSchedulerTransformer<BaseModel>())
                .subscribe(new Subscriber<BaseModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showError(AppProvide.errorMessageDeterminer().getErrorMessage(e));
                        }
                    }

                    @Override
                    public void onNext(BaseModel code) {
                        // A reply whose code is not 1 carries its own message, which is shown as
                        // the error; a reply of 1 needs no action.
                        if (isViewAttached() && code.getCode() != 1) {
                            getView().showError(code.getMessage());
                        }
                    }
                });
    }

    public void doFindPassword(AuthCredentials credentials) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // doBase cancels any reset still running before subscribing the new one.
        super.doBase(credentials);
    }

    @Override
    public Subscriber<UserToken> createSubscriber() {
        return new Subscriber<UserToken>() {
            @Override
            public void onCompleted() {
                // Loading ends here after a reply, or in onError on failure.
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showError(AppProvide.errorMessageDeterminer().getErrorMessage(e));
                }
            }

            @Override
            public void onNext(UserToken userToken) {
                // The token and event come before the attach check, so they take effect even when
                // the screen is gone.
                if (userToken.getCode() == 1) {
                    AppProvide.dataCenter().saveUserToken(userToken);
                    eventBus.post(new FindPWSuccessfulEvent());
                    if (isViewAttached()) {
                        getView().finish();
                    }
                } else if (isViewAttached()) {
                    getView().showError(userToken.getMessage());
                }
            }
        };
    }

    @Override
    public Observable<UserToken> createObservable(AuthCredentials credentials) {
        // The number is saved before the request runs, whatever the reply turns out to be.
        AppProvide.dataCenter().saveUserMobile(credentials.getMobileNum());
        return accuntApi.findPassword(credentials.getMobileNum(), credentials.getPassword(), credentials.getCode());
    }
}
