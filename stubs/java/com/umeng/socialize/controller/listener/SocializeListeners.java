package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * STAND-IN for Umeng's share listeners (see com.umeng.socialize.controller.UMServiceFactory).
 */
public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /** statusCode 200 is success. */
        void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity);
    }
}
