/*
 * Sends feedback text and an address through the feedback REST API and reports the result to a
 * FeedBackView. submitFeedBack builds a subscriber and the request observable, applies the app's
 * schedulers and subscribes. Each callback checks isViewAttached before touching the view, so a
 * result that arrives after the view detaches reaches no view.
 */
package com.zenlanor.uping.feedback;

import com.zenlanor.quick.mvp.MvpBasePresenter;
import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.FeedBackApi;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class FeedBackPresenter extends MvpBasePresenter<FeedBackView> {

  FeedBackApi feedBackApi = RestUtils.createApi(FeedBackApi.class);

  SchedulerTransformer transformer = AppProvide.schedulerTransformer();

  public void submitFeedBack(String content,String mailAddress) {
    Subscriber<BaseModel> subscriber = createSubscriber();
    Observable<BaseModel> observable = createObservable(content,mailAddress);
    AppProvide.applyScheduler(observable).subscribe(subscriber);
  }

  /**
   * Each call returns a new subscriber whose callbacks first run the BaseSubscriber handling
   * through super.
   */
  public Subscriber<BaseModel> createSubscriber() {
    Subscriber<BaseModel> subscriber = new BaseSubscriber<BaseModel>() {

      @Override
      public void onCompleted() {
        super.onCompleted();
        if (isViewAttached()) {
          getView().hideLoading();
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);

        if (isViewAttached()) {
          // The error code passed to the view is the throwable's hash code, not a server code.
          getView().showError(e.hashCode(), e.getMessage());
        }
      }

      @Override public void onNext(BaseModel o) {
        super.onNext(o);

        // Only a response whose code is 1 counts as success; any other code leaves the view
        // untouched.
        if (isViewAttached() && o.getCode() == 1) {
          getView().submitSuccessful();
        }
      }
    };
    return subscriber;
  }

  public Observable<BaseModel> createObservable(String content,String mailAddress) {
    Observable<BaseModel> observable = feedBackApi.feedback(content,mailAddress)
        .flatMap(new Func1<BaseModel, Observable<BaseModel>>() {
          @Override public Observable<BaseModel> call(BaseModel baseModel) {
            // Wraps each response unchanged, so the observable emits exactly what the API returns.
            return Observable.just(baseModel);
          }
        });
    return observable;
  }
}
