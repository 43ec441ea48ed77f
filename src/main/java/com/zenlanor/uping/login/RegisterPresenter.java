/*
 * Drives registration: it requests a check code for a phone number, then registers with number,
 * password and code through the base AccuntPresenter's doBase. createObservable turns a non-1
 * register response into an error inside the stream and saves the token on success. The
 * subscriber's onNext therefore only posts RegisterSuccessfulEvent, and onCompleted finishes the
 * view.
 */
package com.zenlanor.uping.login;

import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.account.AuthCredentials;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.model.event.RegisterSuccessfulEvent;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.AccuntApi;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RegisterPresenter extends AccuntPresenter<RegisterView> {
    /**
     * One API instance per presenter, shared by the check-code and register requests.
     */
    private AccuntApi accuntApi = RestUtils.createApi(AccuntApi.class);

    public void doGetCheckCode(String phone) {

        // Only failures reach the view; a successful check-code request produces no output, and
        // loading is never shown for it.
        Subscriber<BaseModel> subscriber = new Subscriber<BaseModel>() {

            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                if (isViewAttached()) {
                    String msg = AppProvide.errorMessageDeterminer().getErrorMessage(e);
                    getView().showError(msg);
                }
            }

            @Override public void onNext(BaseModel code) {
                if (isViewAttached()) {
                    // A reply with any code other than 1 shows the server message directly,
                    // unmapped.
                    if (code.getCode() != 1) {
                        getView().showError(code.getMessage());
                    }
                }
            }
        };
        Observable<BaseModel> oberService = accuntApi.getCheckCode(phone, (byte) 1);
        oberService.compose(new AndroidSchedulerTransformer<BaseModel>()).subscribe(subscriber);
    }

    public void doRegister(AuthCredentials credentials) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        super.doBase(credentials);
    }

    @Override public Subscriber<UserToken> createSubscriber() {
        Subscriber<UserToken> subscriber = new Subscriber<UserToken>() {

            // Finishes the view instead of hiding loading; because flatMap turns a bad code into
            // an error, this runs only after a successful registration.
            @Override public void onCompleted() {
                if (isViewAttached()) {
                    getView().finish();
                }
            }

            @Override public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    String msg = AppProvide.errorMessageDeterminer().getErrorMessage(e);
                    getView().showError(msg);
                }
            }

            // The token was already saved in createObservable; this only signals AccuntActivity,
            // which opens the main screen.
            @Override public void onNext(UserToken account) {
                eventBus.post(new RegisterSuccessfulEvent());
            }

        };

        return subscriber;
    }

    @Override public Observable<UserToken> createObservable(AuthCredentials credentials) {
        Observable<UserToken> oberService = accuntApi.register(credentials.getMobileNum(), credentials.getPassword(),
                credentials.getCode()).flatMap(new Func1<UserToken, Observable<? extends UserToken>>() {
            @Override public Observable<? extends UserToken> call(UserToken userToken) {
                Observable<? extends UserToken> userTokenObservable = null;
                // Code 1 passes the token on; any other code becomes an error carrying the server
                // message, which onError maps for display.
                if (userToken.getCode() == 1) {
                    AppProvide.dataCenter().saveUserToken(userToken);
                    userTokenObservable = Observable.just(userToken);
                } else {
                    userTokenObservable = Observable.error(new Throwable(userToken.getMessage()));
                }
                return userTokenObservable;
            }
        });
        // Saved when the request is built, before the server replies, so a failed registration
        // still stores the number; the token save inside flatMap runs only once a reply arrives.
        AppProvide.dataCenter().saveUserMobile(credentials.getMobileNum());
        return oberService;
    }

}
