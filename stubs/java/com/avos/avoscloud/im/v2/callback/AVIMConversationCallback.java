package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

/**
 * STAND-IN for LeanCloud's conversation callback (see AVIMClient).
 */
public abstract class AVIMConversationCallback {

    public abstract void done(AVIMException e);
}
