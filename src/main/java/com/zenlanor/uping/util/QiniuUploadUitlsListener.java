/*
 * Hooks for a finished file name, a cancellation check, error codes and percent progress.
 */
package com.zenlanor.uping.util;

public interface QiniuUploadUitlsListener {
    public void onSucess(String fileName);
    public boolean isCancelled();
    public void onError(int code, String msg);
    public void onProgress(int percent);
}
