package com.zenlanor.quick.mvp.rx.scheduler;

import com.zenlanor.quick.mvp.MvpBasePresenter;
import com.zenlanor.quick.mvp.MvpView;

import rx.Observable;
import rx.Subscriber;

/**
 * Subscribes to one observable at a time, on the io scheduler with delivery on the main thread,
 * and hands its events to onNext, onError and onCompleted. A new subscribe cancels the one
 * before, and so does detaching the view.
 */
public class MvpRxPresenter<V extends MvpView, M> extends MvpBasePresenter<V> {

    private Subscriber<M> subscriber;

    public void subscribe(Observable<M> observable) {
        unsubscribe();
        subscriber = new Subscriber<M>() {
            @Override
            public void onCompleted() {
                MvpRxPresenter.this.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                MvpRxPresenter.this.onError(e);
            }

            @Override
            public void onNext(M data) {
                MvpRxPresenter.this.onNext(data);
            }
        };
        observable.compose(new AndroidSchedulerTransformer<M>()).subscribe(subscriber);
    }

    protected void unsubscribe() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        subscriber = null;
    }

    protected void onNext(M data) {
    }

    protected void onError(Throwable e) {
    }

    protected void onCompleted() {
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (!retainInstance) {
            unsubscribe();
        }
    }
}
