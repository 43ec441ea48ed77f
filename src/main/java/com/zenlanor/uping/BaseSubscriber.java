/*
 * Base RxJava subscriber that gives app-wide default handling to a stream of responses: onNext
 * checks BaseModel codes and onError logs the derived message, while onCompleted does nothing;
 * subclasses supply the rest.
 */
package com.zenlanor.uping;

import android.widget.Toast;

import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.ErrorMessageDeterminer;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.StringUtils;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public abstract class BaseSubscriber<T> extends Subscriber<T> implements Observer<T>, Subscription {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The message comes from a new ErrorMessageDeterminer and is logged, with a prefix, at
        // error level.
        ErrorMessageDeterminer errorMessageDeterminer = new ErrorMessageDeterminer();
        String errorMessage = errorMessageDeterminer.getErrorMessage(e);
        String logMessage = "BaseSubscriber onError message=" + errorMessage;
        LogUtils.e(logMessage);
        if (!StringUtils.isEmptyOrNull(errorMessage)) {
        }
    }

    @Override
    public void onNext(T data) {
        // Only BaseModel results are inspected; any other type passes through with no effect.
        if (data instanceof BaseModel) {
            if (((BaseModel) data).getCode() == 1001) {
                // Code 1001 opens login with no starting context and removes the stored token
                // before logging and toasting the server message.
                AppProvide.intentStarter().showLogin(null);
                AppProvide.dataCenter().removeUserToken();
                String tip = ((BaseModel) data).getMessage();
                String logMessage = "BaseSubscriber onNext tip=" + tip;
                LogUtils.e(logMessage);
                if (!StringUtils.isEmptyOrNull(tip)) {
                    Toast.makeText(AppProvide.applicationContext(), tip, Toast.LENGTH_SHORT).show();
                }
            } else if (((BaseModel) data).getCode() == -1) {
                // Code -1 only logs and toasts the message, keeping the token and the current
                // screen; other codes are ignored.
                String tip = ((BaseModel) data).getMessage();
                String logMessage = "BaseSubscriber onNext tip=" + tip;
                LogUtils.e(logMessage);
                if (!StringUtils.isEmptyOrNull(tip)) {
                    Toast.makeText(AppProvide.applicationContext(), tip, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
