package com.zenlanor.quick.mvp.rx.scheduler;

import com.zenlanor.quick.mvp.rx.SchedulerTransformer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Works on the io scheduler and delivers on the main thread.
 */
public class AndroidSchedulerTransformer<T> implements SchedulerTransformer<T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
