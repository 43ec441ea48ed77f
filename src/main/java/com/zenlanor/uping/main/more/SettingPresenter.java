/*
 * Calls the push-status API for the settings screen. getUserPushInfo loads the current settings
 * and passes them to the view's setData, and updatePushStatus sends a single switch change. Each
 * kind of request keeps one subscriber field; starting a new request of that kind unsubscribes the
 * previous one first, so only the latest load and the latest update deliver results. Both streams
 * are run through the shared scheduler transformer from AppProvide.
 */
package com.zenlanor.uping.main.more;

import com.zenlanor.quick.mvp.MvpBasePresenter;
import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.UserPushInfo;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.PushStatusApi;
import com.zenlanor.uping.util.LogUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SettingPresenter extends MvpBasePresenter<SettingView> {
    PushStatusApi pushStatusApi;
    SchedulerTransformer transformer;
    private Subscriber<BaseModel> subscriber;
    private Subscriber<UserPushInfo> pushSubscriber;

    public SettingPresenter() {
        // The API client and transformer are created once and reused for every request this
        // presenter makes.
        pushStatusApi = RestUtils.createApi(PushStatusApi.class);
        transformer = AppProvide.schedulerTransformer();

    }

    public void getUserPushInfo(String deviced) {
        // The flatMap re-emits each item unchanged, so the stream carries exactly what the API
        // returns.
        Observable<UserPushInfo> observable = pushStatusApi.getUserPushInfo(deviced)
                .flatMap(new Func1<UserPushInfo, Observable<UserPushInfo>>() {
                    @Override
                    public Observable<UserPushInfo> call(UserPushInfo userPushInfo) {
                        return Observable.just(userPushInfo);
                    }
                });
        subscribeGetUserPushInfo(observable);
    }

    protected void subscribeGetUserPushInfo(Observable<UserPushInfo> observable) {
        // Any earlier load still in flight is dropped, so a stale reply cannot overwrite a newer
        // one in the view.
        unGetUserPushInfoSubscribe();
        pushSubscriber = new BaseSubscriber<UserPushInfo>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(UserPushInfo getUserPushInfo) {
                super.onNext(getUserPushInfo);
                // If the view has been detached by the time the reply arrives, the result is
                // discarded.
                if (isViewAttached()) {
                    getView().setData(getUserPushInfo);
                }
                if (getUserPushInfo.getCode() != 1) {
                    if (getView() == null) {
                        LogUtils.e("getView()==nullgetView()==null");
                    }


                }
            }
        };
        sapplySchedulerGetUserPushInfoStatus(observable).subscribe(pushSubscriber);

    }

    protected void unGetUserPushInfoSubscribe() {
        if (pushSubscriber != null && !pushSubscriber.isUnsubscribed()) {
            pushSubscriber.unsubscribe();
        }
        // The field is cleared even when the subscriber had already finished, so each new request
        // starts without a leftover reference.
        pushSubscriber = null;
    }

    protected Observable<UserPushInfo> sapplySchedulerGetUserPushInfoStatus(Observable<UserPushInfo> observable) {
        return observable.compose(transformer);
    }

    public void updatePushStatus(String pushStatus, String personOrSystem) {
        Observable<BaseModel> updatePushStatusObservable = pushStatusApi.updatePushStatus(pushStatus, personOrSystem)
                .flatMap(new Func1<BaseModel, Observable<BaseModel>>() {
                    @Override
                    public Observable<BaseModel> call(BaseModel updatePushStatus) {
                        return Observable.just(updatePushStatus);
                    }
                });
        subscribeUpdatePushStatus(updatePushStatusObservable);
    }

    protected void subscribeUpdatePushStatus(Observable<BaseModel> observable) {
        // All switch updates share this single subscriber. If two toggles happen in quick
        // succession, the first request's reply is no longer observed, and only the second one can
        // trigger the reload below.
        unUpdatePushStatusSubscribe();
        subscriber = new BaseSubscriber<BaseModel>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(BaseModel updatePushStatus) {
                super.onNext(updatePushStatus);
                // Only a code other than 1 counts as a failure. Errors reach onError instead and
                // do not trigger a reload.
                if (updatePushStatus.getCode() != 1) {
                    if (getView() == null) {
                        LogUtils.e("getView()==nullgetView()==null");
                    }
                    // Reload the server state so the switches show what was actually stored.
                    if (isViewAttached()) {
                        getUserPushInfo("");
                    }


                }
            }
        };
        sapplySchedulerUpdatePushStatus(observable).subscribe(subscriber);

    }

    protected void unUpdatePushStatusSubscribe() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        subscriber = null;
    }

    /**
     * This applies the same transformer as the load stream, so both kinds of reply are delivered
     * the same way.
     */
    protected Observable<BaseModel> sapplySchedulerUpdatePushStatus(Observable<BaseModel> observable) {
        return observable.compose(transformer);
    }
}
