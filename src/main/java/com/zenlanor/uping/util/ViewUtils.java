package com.zenlanor.uping.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.quick.ui.view.OnDoubleClickListener;
import com.zenlanor.uping.model.contact.Contact;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class ViewUtils {

    private static final int DOUBLE_CLICK_TIME = 300;

    /**
     * The view takes every tap itself and does nothing with it: taps no longer reach what lies
     * behind it, and the click handler it had is dropped.
     */
    public static void interruptOnClick(View view) {
        view.setOnClickListener(null);
    }

    /**
     * Unmarks the flow layout's tag for this contact: it is no longer selected and gets the given
     * background back.
     */
    public static void unmarkFlowTag(FlowLayout flowLayout, Contact contact, int backgroundRes) {
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            View tag = flowLayout.getChildAt(i);
            Contact tagged = (Contact) tag.getTag();
            if (contact.equals(tagged)) {
                tagged.isSelect = false;
                tag.setBackgroundResource(backgroundRes);
            }
        }
    }

    /**
     * Fills the flow layout with one tag per contact, showing its name. Each tag carries its
     * contact as the view tag and starts with the given background.
     */
    public static void fillFlowView(FlowLayout flowLayout, List<Contact> contacts, View.OnClickListener listener, int backgroundRes) {
        flowLayout.removeAllViews();
        int margin = ScreenUtils.dp2px(5);
        for (Contact contact : contacts) {
            TextView tag = new TextView(flowLayout.getContext());
            tag.setText(contact.getName());
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tag.setTextColor(Color.DKGRAY);
            tag.setPadding(margin * 2, margin, margin * 2, margin);
            tag.setBackgroundResource(backgroundRes);
            tag.setTag(contact);
            tag.setOnClickListener(listener);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            flowLayout.addView(tag, params);
        }
    }

    /**
     * Two taps within 300 ms are one double tap; a tap with no second one is a single tap.
     */
    public static void registerDoubleClickListener(View view, final OnDoubleClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private final Handler handler = new Handler(Looper.getMainLooper());
            private Runnable pendingSingle;

            @Override
            public void onClick(final View v) {
                if (pendingSingle != null) {
                    handler.removeCallbacks(pendingSingle);
                    pendingSingle = null;
                    listener.OnDoubleClick(v);
                    return;
                }
                pendingSingle = new Runnable() {
                    @Override
                    public void run() {
                        pendingSingle = null;
                        listener.OnSingleClick(v);
                    }
                };
                handler.postDelayed(pendingSingle, DOUBLE_CLICK_TIME);
            }
        });
    }

    /**
     * Back to the top of the list and a refresh, as if pulled down.
     */
    public static void customRecyclerViewRefresh(CustomUltimateRecyclerview recyclerview) {
        recyclerview.mRecyclerView.scrollToPosition(0);
        ptrFrameLayoutRefresh(recyclerview.mPtrFrameLayout);
    }

    /**
     * Starts a refresh at once. The library drops one asked for while the list is still loading or
     * closing an earlier one; that one is done as soon as the list is back at rest.
     */
    public static void ptrFrameLayoutRefresh(PtrFrameLayout ptrFrameLayout) {
        RefreshWhenReady whenReady = new RefreshWhenReady();
        ptrFrameLayout.addPtrUIHandler(whenReady);
        ptrFrameLayout.autoRefresh(true);
        if (whenReady.handled) {
            ptrFrameLayout.removePtrUIHandler(whenReady);
        }
    }

    /** Sees whether the refresh asked for started; if not, asks again once the list is at rest. */
    private static class RefreshWhenReady implements PtrUIHandler {
        boolean handled;

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            handled = true;
        }

        @Override
        public void onUIReset(final PtrFrameLayout frame) {
            if (!handled) {
                handled = true;
                // The library marks the list at rest only after it has told its handlers.
                frame.post(new Runnable() {
                    @Override
                    public void run() {
                        frame.removePtrUIHandler(RefreshWhenReady.this);
                        ptrFrameLayoutRefresh(frame);
                    }
                });
            }
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        }
    }
}
