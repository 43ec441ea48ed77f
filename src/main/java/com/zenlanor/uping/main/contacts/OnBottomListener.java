/*
 * Callback interface with one argument-free notification method, onBottom.
 */
package com.zenlanor.uping.main.contacts;

public interface OnBottomListener {
    void onBottom();
}
