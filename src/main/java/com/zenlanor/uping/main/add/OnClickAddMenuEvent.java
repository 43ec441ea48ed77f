/*
 * Carries which add-menu entry was tapped as a string tag; AddMenuLayout posts it on the app event
 * bus and subscribers read getTag.
 */
package com.zenlanor.uping.main.add;

public class OnClickAddMenuEvent {
    public final static String TAG_CLICK_ADD_COMMENT = "click_add_COMMENT";
    public final static String TAG_CLICK_ADD_LABEL = "click_add_LABEL";
    public final static String TAG_CLICK_ADD_QUESTION = "click_add_QUESTION";

    private String mTag;

    public OnClickAddMenuEvent(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
