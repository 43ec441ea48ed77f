/*
 * Works out the soft keyboard's state from height changes. The first size seen becomes the tallest
 * height and reports the init state. After that, a height below the tallest reports shown, and a
 * return to the tallest reports hidden. hasKeyboard keeps repeated shrinks or restores from
 * reporting twice.
 */
package com.zenlanor.quick.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A root layout that tells when the soft keyboard opens or closes, from the change of its own
 * height in an adjustResize window.
 */
public class KeyboardLayout extends RelativeLayout {

    private static final int KEYBOARD_STATE_SHOW = -3;
    private static final int KEYBOARD_STATE_HIDE = -2;
    private static final int KEYBOARD_STATE_INIT = -1;

    private boolean hasInit;
    private boolean hasKeyboard;
    private int maxHeight;
    private onKybdsChangeListener listener;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!hasInit) {
            hasInit = true;
            maxHeight = h;
            notifyState(KEYBOARD_STATE_INIT);
            return;
        }
        // Example: heights of 1000 then 600 report shown, and 1000 again reports hidden. A shrink
        // to 800 while shown reports nothing.
        maxHeight = Math.max(maxHeight, h);
        if (h < maxHeight && !hasKeyboard) {
            hasKeyboard = true;
            notifyState(KEYBOARD_STATE_SHOW);
        } else if (h == maxHeight && hasKeyboard) {
            hasKeyboard = false;
            notifyState(KEYBOARD_STATE_HIDE);
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onKeyBoardStateChange(state);
        }
    }

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
