package com.avos.avoscloud.im.v2;

/**
 * STAND-IN for LeanCloud's IM error (see AVIMClient).
 */
public class AVIMException extends Exception {

    public AVIMException(String message) {
        super(message);
    }
}
