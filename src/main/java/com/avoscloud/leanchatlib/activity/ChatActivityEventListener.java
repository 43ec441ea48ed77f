/*
 * Callbacks the chat screen passes to a subclass. ChatActivity checks its own type before calling,
 * so a subclass may skip implementing these.
 */
package com.avoscloud.leanchatlib.activity;

import android.view.View;

import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;

/**
 * Taps in the chat screen that its subclass handles.
 */
public interface ChatActivityEventListener {

    void onAddLocationButtonClicked(View v);

    void onLocationMessageViewClicked(AVIMLocationMessage locationMessage);

    void onImageMessageViewClicked(AVIMImageMessage imageMessage, String localImagePath);
}
