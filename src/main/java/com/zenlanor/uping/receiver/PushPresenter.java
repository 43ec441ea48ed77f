/*
 * Sends the push device token to the server and watches the reply. bindDeviceChannelId builds the
 * addChannelId request. subscribePush then drops any earlier subscription, applies the transformer
 * from AppProvide and subscribes. The subscriber only logs the outcome, and one presenter keeps at
 * most one live subscription in pushSubscriber.
 */
package com.zenlanor.uping.receiver;

import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.PushApi;
import com.zenlanor.uping.util.LogUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PushPresenter {

    SchedulerTransformer transformer;
    private Subscriber<BaseModel> pushSubscriber;
    PushApi pushApi;

    public PushPresenter() {
        transformer = AppProvide.schedulerTransformer();
        pushApi = RestUtils.createApi(PushApi.class);
    }

    public void bindDeviceChannelId(final String account, final String deviceToken) {

        // Passes the account, the token, the current user id and the fixed value "3" to
        // addChannelId; the flatMap re-emits each response unchanged.
        Observable<BaseModel> observable = pushApi.addChannelId(account, deviceToken, AppProvide.dataCenter().getUserID(), "3").
                flatMap(new Func1<BaseModel, Observable<BaseModel>>() {
                    @Override
                    public Observable<BaseModel> call(BaseModel baseModel) {
                        return Observable.just(baseModel);
                    }
                });
        subscribePush(observable);
    }

    /**
     * Can be called repeatedly or with no subscription: it unsubscribes only a live one and then
     * always clears the field.
     */
    protected void unPushSubscribe() {
        if (pushSubscriber != null) {
            if (!pushSubscriber.isUnsubscribed()) {
                pushSubscriber.unsubscribe();
            }
        }
        pushSubscriber = null;
    }

    protected Observable<BaseModel> sapplySchedulerPush(Observable<BaseModel> observable) {
        return observable.compose(transformer);
    }

    protected void subscribePush(Observable<BaseModel> observable) {
        // Cancelling first means a second bind on the same presenter drops interest in the first
        // response, so only the newest request's outcome is logged.
        unPushSubscribe();
        pushSubscriber = new Subscriber<BaseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("push绑定失败" + e);
            }

            @Override
            public void onNext(BaseModel baseModel) {
                // Only a response with code 1 is logged; null or any other code is dropped
                // silently, while request errors are logged in onError.
                if (baseModel != null && baseModel.getCode() == 1) {
                    LogUtils.e("push绑定结果" + baseModel.toString());
                }
            }
        };
        sapplySchedulerPush(observable).subscribe(pushSubscriber);
    }
}
