/*
 * Both subscribe overloads share the single subscriber field, and each drops the previous
 * subscription before storing a new one. Each anonymous subscriber routes its events to protected
 * hooks that a subclass can override. Each hook checks that the view is attached before touching
 * it, so events that arrive after detaching are dropped. The work runs through applyScheduler, so
 * results reach the view on the thread that the transformer picks.
 */
package com.zenlanor.quick.mvp;

import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads a paged list for a LoadMoreView. subscribe(o, pullToRefresh) loads the first page, whose
 * data the view sets; subscribe(o) loads a further page, whose data the view adds. Only the last
 * request is live: a new one cancels the one before, and so does detaching the view.
 */
public class LoadMoreRxPresenter<V extends LoadMoreView<M>, M> extends MvpBasePresenter<V> {

    /**
     * The page asked for next; reSet() goes back to the first.
     */
    protected int currPage = 1;
    /**
     * The one live subscription, or null when there is none.
     */
    private Subscriber<M> subscriber;

    protected void reSet() {
        currPage = 1;
    }

    public void subscribe(Observable<M> observable, final boolean pullToRefresh) {
        if (isViewAttached()) {
            getView().showLoading(pullToRefresh);
        }
        // Cancelled after the view shows loading but before the new subscriber is stored, so the
        // old request's events no longer reach the view.
        unsubscribe();
        subscriber = new Subscriber<M>() {
            @Override
            public void onCompleted() {
                // For a first page, the content view is shown only when the stream completes, not
                // after each onNext.
                LoadMoreRxPresenter.this.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LoadMoreRxPresenter.this.onError(e, pullToRefresh);
            }

            @Override
            public void onNext(M data) {
                LoadMoreRxPresenter.this.onNext(data);
            }
        };
        applyScheduler(observable).subscribe(subscriber);
    }

    public void subscribe(Observable<M> observable) {
        if (isViewAttached()) {
            getView().showMoreLoading();
        }
        unsubscribe();
        // A further page needs no completion step, because the view already shows content.
        subscriber = new Subscriber<M>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadMoreRxPresenter.this.onLoadMoreError(e);
            }

            @Override
            public void onNext(M data) {
                LoadMoreRxPresenter.this.onLoadMoreNext(data);
            }
        };
        applyScheduler(observable).subscribe(subscriber);
    }

    /**
     * Protected so that a subclass can deliver on other schedulers.
     */
    protected Observable<M> applyScheduler(Observable<M> observable) {
        return observable.compose(new AndroidSchedulerTransformer<M>());
    }

    protected void unsubscribe() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        // Cleared even when the subscriber had already finished.
        subscriber = null;
    }

    protected void onNext(M data) {
        if (isViewAttached()) {
            getView().setData(data);
        }
    }

    protected void onCompleted() {
        if (isViewAttached()) {
            getView().showContent();
        }
    }

    protected void onError(Throwable e, boolean pullToRefresh) {
        if (isViewAttached()) {
            getView().showError(e, pullToRefresh);
        }
    }

    protected void onLoadMoreNext(M data) {
        if (isViewAttached()) {
            getView().addMoreData(data);
        }
    }

    protected void onLoadMoreError(Throwable e) {
        if (isViewAttached()) {
            getView().showLoadMoreError(e);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // A retained instance keeps its request running, so the presenter can deliver to the view
        // once it is attached again.
        if (!retainInstance) {
            unsubscribe();
        }
    }
}
