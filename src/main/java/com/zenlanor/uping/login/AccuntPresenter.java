package com.zenlanor.uping.login;

import com.zenlanor.quick.mvp.MvpBasePresenter;
import com.zenlanor.quick.mvp.MvpView;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.model.account.AuthCredentials;
import com.zenlanor.uping.model.account.UserToken;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * An account request: the subclass makes the request from the credentials and the subscriber
 * that handles its answer on the main thread. A new request cancels the one before, and so does
 * leaving the screen.
 */
public abstract class AccuntPresenter<V extends MvpView> extends MvpBasePresenter<V> {

    protected EventBus eventBus = AppProvide.eventBus();
    private Subscription subscription;

    public abstract Subscriber<UserToken> createSubscriber();

    public abstract Observable<UserToken> createObservable(AuthCredentials credentials);

    protected void doBase(AuthCredentials credentials) {
        cancel();
        subscription = AppProvide.applyScheduler(createObservable(credentials)).subscribe(createSubscriber());
    }

    private void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (!retainInstance) {
            cancel();
        }
    }
}
