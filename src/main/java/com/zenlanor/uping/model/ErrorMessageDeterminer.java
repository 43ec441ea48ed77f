/*
 * Maps a Throwable to user-facing text: a Retrofit error of kind NETWORK gets a fixed message, and
 * any other throwable yields its own message, which may be null.
 */
package com.zenlanor.uping.model;

import com.zenlanor.uping.model.account.LoginException;

import retrofit.RetrofitError;

public class ErrorMessageDeterminer {
    public String getErrorMessage(Throwable throwable) {
        if (throwable instanceof RetrofitError
                && ((RetrofitError) throwable).getKind() == RetrofitError.Kind.NETWORK) {
            return "无网络连接";
        }else if(throwable instanceof LoginException){
            return throwable.getMessage();
        }else {
            return throwable.getMessage();
        }
    }
}
