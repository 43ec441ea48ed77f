/*
 * Wraps RxJava 1 network Observables with a Hawk key-value cache, so callers can get stored data
 * when offline or before fresh data arrives. Each variant takes the source Observable and a cache
 * key: network results are written under that key, and the key is read back to emit cached items.
 * operatorOb2 and operatorOb3 check connectivity once, when they are called, and choose a cache
 * path or a network path. operatorOb always chains the cache and then the network, and turns a
 * network exception into an error only when the key has no cache or a refresh was requested.
 */
package com.zenlanor.uping.util;

import android.util.Log;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.model.BaseModel;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class ObserverOperator {
    /**
     * Each constant names one Hawk entry. Two callers that pass the same key overwrite each
     * other's cached data.
     */
    public static final String HAWK_KEY_FEED = "HAWK_KEY_FEED";
    public static final String HAWK_KEY_BLACKLIST = "HAWK_KEY_BLACKLIST";
    public static final String HAWK_KEY_HOTASKLIST = "HAWK_KEY_HOTASKLIST";
    public static final String HAWK_KEY_NOTIFICATION = "HAWK_KEY_NOTIFICATION";
    public static final String HAWK_KEY_RANDING = "HAWK_KEY_RANDING";
    public static final String HAWK_KEY_COMPLAINT = "HAWK_KEY_COMPLAINT";
    public static final String HAWK_KEY_HOME_FRIENDINFO = "HAWK_KEY_HOME_FRIENDINFO";
    public static final String HAWK_KEY_ME_INFOS = "HAWK_KEY_ME_INFOS";
    public static final String HAWK_KEY_ME_TAGS = "HAWK_KEY_ME_TAGS";
    public static final String HAWK_KEY_FRIEND_INFO = "HAWK_KEY_FRIEND_INFO_";
    public static final String HAWK_KEY_FRIEND_TAG = "HAWK_KEY_FRIEND_TAG_";
    public static final String HAWK_KEY_HOME_HOTASK = "HAWK_KEY_HOME_HOTASK";

    public static <T> Observable<T> operatorOb2(final Observable<T> observer, final String key) {
        // Offline: the cache is read at subscribe time, not when this method is called.
        if (!NetWorkUtils.isNetConnected(AppProvide.applicationContext())) {
            Observable<T> objObservable = Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    Object ret = null;
                    try {
                        ret = Hawk.get(key);
                    } catch (Exception e) {
                        LogUtils.d("HAWK : get info failed!" + key);
                    }
                    // A missing entry, or a read that threw and left ret null, ends with an error
                    // carrying the no-network message.
                    if (ret != null) {
                        subscriber.onNext((T) ret);
                    }else{
                        subscriber.onError(new Exception("无网络连接"));
                    }
                    subscriber.onCompleted();
                }
            });
            return objObservable;
        }

        // Online: every item is saved under key before it is passed on, and then the scheduler
        // transformer is applied. The offline branch returns without that transformer.
        return observer.map(new Func1<T, T>() {
            @Override
            public T call(T t) {
                Hawk.put(key, t);
                return t;
            }
        }).compose(AppProvide.<T>schedulerTransformer());

    }

    public static <T> Observable<T> operatorOb3(final Observable<T> observer, final String key, final boolean isRefresh) {
        // Offline with a forced refresh gives an error. With no refresh and an existing cache, it
        // gives the cache alone when offline, or the cache followed by network data when online.
        // Every other case returns the source unchanged and saves nothing.
        boolean isOnline = NetWorkUtils.isNetConnected(AppProvide.applicationContext());
        boolean isForceRefresh = isRefresh;
        boolean isExistCache = Hawk.contains(key);
        Log.i("test", " newwork:" + isOnline +" isRefresh:"+isForceRefresh+" existCache:"+isExistCache);
        // These nested ifs have no braces. The return happens only when the app is offline and a
        // refresh is forced; offline without a refresh falls through.
        if (!isOnline)
            if (isForceRefresh)
              return Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        // RxJava 1's subscribe catches an exception thrown inside OnSubscribe and
                        // passes it to the subscriber's onError.
                        throw RetrofitError.networkError("pre-operator : net work break.", new IOException("网络错误"));
                    }
                });

        if (!isForceRefresh && isExistCache) {
            Observable preOb = Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    Object ret = null;
                    try {
                        ret = Hawk.get(key);
                    } catch (Exception e) {
                        LogUtils.d("HAWK : get info failed!" + key);
                    }
                    // Unlike operatorOb2, this emits even when ret is null.
                    subscriber.onNext((T) ret);
                    subscriber.onCompleted();
                }
            });
            if (!isOnline) {
                return preOb;
            }
            // startWith emits the cached item first; each network item after it is saved,
            // replacing the cache.
            return observer.map(new Func1<T, T>() {
                @Override
                public T call(T t) {
                    Log.i("test", "save data:"+t);
                    Hawk.put(key, t);
                    return t;
                }
            }).startWith(preOb);
        }

        return observer;
        }

    /**
     * isRefresh false and isJustOnce true, so the cache is always read first.
     */
    public static <T> Observable<T> operatorOb(final Observable<T> observer, final String key) {
        return operatorOb(observer, key, false,true);
    }

    /**
     * isJustOnce is false, so the cache is read only when isRefresh is false.
     */
    public static <T> Observable<T> operatorOb(final Observable<T> observer, final String key, final boolean isRefresh) {
       return operatorOb(observer, key, isRefresh,false);
    }
    /**
     *  事件观察处理操作
     * @param key  缓存key
     * @param isRefresh  是否需要下拉刷新或上拉加载
     * @param isJustOnce  只加载一次网络数据
     */
    public static <T> Observable<T> operatorOb(final Observable<T> observer, final String key, final boolean isRefresh,final boolean isJustOnce) {
        Observable preOb = null;

        preOb = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // This condition equals isJustOnce || !isRefresh. The cache is skipped only for
                // isRefresh true with isJustOnce false, as in the three-argument overload called
                // with true.
                if ((!isJustOnce && !isRefresh) || isJustOnce) {
                    Object ret = null;
                    try {
                        ret = Hawk.get(key);
                        Log.i("test", "get data--" + ret);
                    } catch (Exception e) {
                        LogUtils.d("HAWK : get info failed!" + key+" "+e.getMessage());
                    }
                    if (ret != null) {
                        ((BaseModel) ret).isCache = true;
                        subscriber.onNext((T) ret);
                    }
                }
                subscriber.onCompleted();
            }
        });

        Observable errOb = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                Log.i("test", "error observer running...");
                RetrofitError error = RetrofitError.networkError("pre-operator : net work break.", new IOException("网络错误"));
                // With a cache present and no refresh, this completes without error, so the cached
                // item already emitted stays the last data. With no cache, or with isRefresh true,
                // the network failure reaches the subscriber.
                if (!Hawk.contains(key) || isRefresh) {
                    subscriber.onError(error);
                }
                subscriber.onCompleted();
            }
        });

        return observer.doOnNext(new Action1<T>() {
            @Override
            public void call(T t) {
                Log.i("test", "save data--" + t);
                // Only BaseModel results with code 1 are saved. Any other code leaves the earlier
                // cache in place, and a value that is not a BaseModel is never saved.
                if (t instanceof BaseModel && ((BaseModel) t).getCode()==1) {
                    Hawk.put(key, t);
                }
            }
        }).startWith(preOb).onExceptionResumeNext(errOb);
    }
}
