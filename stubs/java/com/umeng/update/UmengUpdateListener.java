package com.umeng.update;

/**
 * STAND-IN for Umeng's update check (see UmengUpdateAgent).
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
