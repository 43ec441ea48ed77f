package com.zenlanor.quick.mvp.rx;

import rx.Observable;

/**
 * Decides on which threads an observable works and delivers.
 */
public interface SchedulerTransformer<T> extends Observable.Transformer<T, T> {
}
