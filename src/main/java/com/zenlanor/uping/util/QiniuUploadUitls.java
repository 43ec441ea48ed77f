/*
 * Uploads an image, given as a file path or a byte array, to Qiniu cloud storage under a key built
 * from the current user and the image type. Each upload first asks the REST API for an upload
 * token on the scheduler that AppProvide.applyScheduler applies. Only when that token arrives is
 * the shared UploadManager told to put the data. The caller's UpCompletionHandler then gets either
 * the store's reply or, if the token request failed, an invalid-token response.
 */
package com.zenlanor.uping.util;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.account.QiniuToken;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.QiNiuApi;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.Random;

import rx.Subscriber;

public class QiniuUploadUitls {
    private static final String TAG = "QiniuUpload";

    public static final int TYPE_AVATAR = 0;   //头像
    public static final int TYPE_BACKGROUND = 1;   //背景
    /**
     * Separator character appended between key segments in getFileUUID, in addition to the literal
     * slashes.
     */
    private static char path = '/';

    /**
     * Built once per instance and shared by both uploadImage overloads.
     */
    private UploadManager uploadManager;

    public QiniuUploadUitls() {
        // The picture store's upload host is the setting R.string.qiniu_upload_host; the SDK's
        // upload records stay on the device.
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        // Plain HTTP and a single fixed zone, so every put goes to that one host.
        uploadManager = new UploadManager(new Configuration.Builder().useHttps(false).zone(new FixedZone(
                new String[]{AppProvide.applicationContext().getString(R.string.qiniu_upload_host)})).build());
    }


    public void uploadImage(final int type, final String filePath, final UpCompletionHandler upCompletionHandler, final UploadOptions uploadOptions) {
        final QiNiuApi api = RestUtils.createApi(QiNiuApi.class);
        Subscriber<QiniuToken> subscriber = new Subscriber<QiniuToken>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed token request still reaches the caller's handler, with a null key and
                // the error message wrapped as an invalid-token reply; String.valueOf turns a null
                // message into "null".
                upCompletionHandler.complete(null, ResponseInfo.invalidToken(String.valueOf(e.getMessage())), null);
            }

            @Override
            public void onNext(QiniuToken qintoken) {
                // The key is generated only once the token has arrived, so each put gets its own
                // random key.
                uploadManager.put(filePath, getFileUUID(type), qintoken.getToken(), upCompletionHandler, uploadOptions);
            }
        };

        AppProvide.applyScheduler(api.getQNToken("0")).subscribe(subscriber);
    }


    public void uploadImage(final int type, final byte[] data, final UpCompletionHandler upCompletionHandler, final UploadOptions uploadOptions) {
        final QiNiuApi api = RestUtils.createApi(QiNiuApi.class);
        Subscriber<QiniuToken> subscriber = new Subscriber<QiniuToken>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                upCompletionHandler.complete(null, ResponseInfo.invalidToken(String.valueOf(e.getMessage())), null);
            }

            @Override
            public void onNext(QiniuToken qintoken) {
                uploadManager.put(data, getFileUUID(type), qintoken.getToken(), upCompletionHandler, uploadOptions);
            }
        };

        AppProvide.applyScheduler(api.getQNToken("0")).subscribe(subscriber);
    }


    /**
     * Builds the storage key: for user 42 and TYPE_AVATAR it gives data/imgs//42/avatar/N/M.jpg,
     * with N from 0 to 499999 and M from 0 to 999; an unknown type such as 7 puts the number 7 in
     * place of the type name.
     */
    private String getFileUUID(int type) {
        StringBuilder result = new StringBuilder();
        result.append("data");
        result.append("/");
        result.append("imgs");
        result.append("/");
        result.append(path);

        result.append(AppProvide.dataCenter().getUserID());
        result.append("/");
        if (type == TYPE_AVATAR) {
            result.append("avatar");
        } else if (type == TYPE_BACKGROUND) {
            result.append("background");
        } else {
            result.append(type);
        }
        result.append(path);
        result.append(new Random().nextInt(500000));
        result.append(path);
        result.append(new Random().nextInt(1000));
        result.append(".jpg");
        return result.toString();
    }
}
