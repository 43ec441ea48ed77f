package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

/**
 * STAND-IN for LeanCloud's client callback (see AVIMClient).
 */
public abstract class AVIMClientCallback {

    public abstract void done(AVIMClient client, AVIMException e);
}
