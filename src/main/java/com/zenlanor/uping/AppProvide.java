/*
 * Process-wide service locator held in static fields: setApplication stores the application and
 * its context, and the accessors build shared helpers on first use and hand back the same instance
 * after that. Several accessors (sharedPreferencesUtil, picasso, imageGetter, initXGPush) read
 * applicationContext, so setApplication must run before them. Data and service helpers are grouped
 * apart from common image helpers and push registration.
 */
package com.zenlanor.uping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;
import com.zenlanor.uping.model.DataCenter;
import com.zenlanor.uping.model.ErrorMessageDeterminer;
import com.zenlanor.uping.util.ContactUtils;
import com.zenlanor.uping.util.IntentStarter;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.QiniuUploadUitls;
import com.zenlanor.uping.util.ScreenUtils;
import com.zenlanor.uping.util.SharedPreferencesUtils;
import com.zenlanor.uping.util.TrackUtils;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

import rx.Observable;

/**
 * App provide
 */
public class AppProvide {

    public static final String BAIBU_API_KEY = "YOUR_BAIDU_API_KEY";
    private static UPingApplication application;
    public static Context applicationContext;

    /**
     * Must be called before any accessor that uses applicationContext; it keeps both the
     * application object and its application-level context, which outlives any single activity.
     */
    public static void setApplication(UPingApplication application1) {
        application = application1;
        applicationContext = application1.getApplicationContext();
    }

    public static Context applicationContext() {
        return applicationContext;
    }

    public static UPingApplication application() {
        return application;
    }
    ///////////////////////////////////////////////////////////////////////////
    // 服务层
    ///////////////////////////////////////////////////////////////////////////
    private static IntentStarter intentStarter;  //IntentStarter

    /**
     * Double-checked creation: the first null check skips locking once the instance exists, and
     * the second, inside the lock on the IntentStarter class, repeats the test in case another
     * thread created it meanwhile.
     */
    public static IntentStarter intentStarter() {
        if (intentStarter == null) {
            synchronized (IntentStarter.class) {
                if (intentStarter == null) {
                    intentStarter = new IntentStarter();
                }
            }
        }
        return intentStarter;
    }

    /**
     * Returns EventBus's default instance rather than a field, so every caller shares that one
     * bus.
     */
    public static EventBus eventBus() {
        return EventBus.getDefault();
    }

    private static ErrorMessageDeterminer errorMessageDeterminer;  //ErrorMessageDeterminer

    /**
     * Same double-checked creation as intentStarter, locking on the ErrorMessageDeterminer class.
     */
    public static ErrorMessageDeterminer errorMessageDeterminer() {
        if (errorMessageDeterminer == null) {
            synchronized (ErrorMessageDeterminer.class) {
                if (errorMessageDeterminer == null) {
                    errorMessageDeterminer = new ErrorMessageDeterminer();
                }
            }
        }
        return errorMessageDeterminer;
    }

    /**
     * Applies a fresh AndroidSchedulerTransformer through compose on each call and returns the
     * resulting observable, keeping the element type T.
     */
    public static <T> Observable<T> applyScheduler(Observable<T> observable) {
        return observable.compose(new AndroidSchedulerTransformer<T>());
    }

    private static SchedulerTransformer schedulerTransformer;  //SchedulerTransformer

    /**
     * Created once without locking and cached as a SchedulerTransformer, unlike applyScheduler,
     * which builds a new transformer on every call.
     */
    public static SchedulerTransformer schedulerTransformer() {
        if (schedulerTransformer == null) {
            schedulerTransformer = new AndroidSchedulerTransformer<>();
        }
        return schedulerTransformer;
    }

    private static SharedPreferencesUtils sharedPreferencesUtil;

    /**
     * Built from applicationContext on first call, so calling it before setApplication passes null
     * to getInstance.
     */
    public static SharedPreferencesUtils sharedPreferencesUtil() {
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = SharedPreferencesUtils
                    .getInstance(applicationContext);
        }
        return sharedPreferencesUtil;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 数据层
    ///////////////////////////////////////////////////////////////////////////

    private static DataCenter dataCenter;

    public static DataCenter dataCenter() {
        if (dataCenter == null) {
            dataCenter = new DataCenter();
        }
        return dataCenter;
    }

    ///////////////////////////////////////////////////////////////////////////
    // common
    ///////////////////////////////////////////////////////////////////////////
    private static Picasso picasso;

    public static Picasso picasso() {
        if (picasso == null) {
            // Configured once from the application context; RGB_565 stores each decoded bitmap at
            // two bytes per pixel instead of the four used by ARGB_8888, halving image memory at
            // the cost of alpha.
            Picasso.Builder builder = new Picasso.Builder(applicationContext());
            builder.defaultBitmapConfig(Bitmap.Config.RGB_565);
            picasso = builder.build();
        }
        return picasso;
    }

    private static Html.ImageGetter imageGetter;

    public static Html.ImageGetter imageGetter() {
        if (imageGetter == null) {
            imageGetter = new Html.ImageGetter() {

                @Override
                public Drawable getDrawable(String key) {
                    // The key from the HTML image source must be a decimal drawable resource id; a
                    // non-numeric key throws NumberFormatException.
                    int resId = Integer.parseInt(key);
                    android.graphics.drawable.Drawable drawable = AppProvide
                            .applicationContext().getResources()
                            .getDrawable(resId);
                    // Html needs explicit bounds to draw the drawable; they are set to its
                    // intrinsic size, so images appear unscaled.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    return drawable;
                }
            };
        }
        return imageGetter;
    }
    ///////////////////////////////////////////////////////////////////////////
    //start
    ///////////////////////////////////////////////////////////////////////////

    private static ContactUtils contactUtils;

    public static ContactUtils contactUtils() {
        if (contactUtils == null) {
            contactUtils = new ContactUtils();
        }
        return contactUtils;
    }

    private static QiniuUploadUitls qiniuUploadUitls;

    public static QiniuUploadUitls qiniuUploadUitls() {
        if (qiniuUploadUitls == null) {
            qiniuUploadUitls = new QiniuUploadUitls();
        }
        return qiniuUploadUitls;
    }

    private static TrackUtils trackUtils;

    public static TrackUtils trackUtils() {
        if (trackUtils == null) {
            trackUtils = new TrackUtils();
        }
        return trackUtils;
    }


    private static int sScreenWidth = -1;

    /**
     * -1 marks the width as not yet read; the first call asks ScreenUtils and later calls return
     * the cached value without asking again.
     */
    public static int getScreenWidth() {
        if (sScreenWidth == -1) {
            sScreenWidth = ScreenUtils.getScreenWidth();
        }
        return sScreenWidth;
    }

    public static void initXGPush() {
        Context context = applicationContext;
        XGPushConfig.enableDebug(context, false);
        // Registers for push under an account string built as push followed by the user id, for
        // example push42 for user id 42.
        XGPushManager.registerPush(applicationContext, "push" + dataCenter().getUserID());

    }

    public static void unRegisterPush() {
        // Unregisters this device from push and logs it under the PUSH tag.
        XGPushManager.unregisterPush(applicationContext);
        LogUtils.i("PUSH", "xinge push unregister");
    }
}
