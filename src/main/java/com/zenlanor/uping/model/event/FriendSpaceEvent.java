/*
 * Mutable event built with the empty constructor and then filled through setters: a type code from
 * the three byte constants, a refresh flag and an optional submitted comment. Nothing links the
 * type to the other fields, so each is read on its own.
 */
package com.zenlanor.uping.model.event;

import com.zenlanor.uping.model.CommentSubmited;

public class FriendSpaceEvent {

    /**
     * 提交完评论到刷新
     */
    public static final byte COMMENT_WRITE_SUBMIT = 0;
    /**
     * 提交评论回复到刷新
     */
    public static final byte COMMENT_DETAIL_REPLAY = 1;
    /**
     * 标签贴贴到刷新
     */
    public static final byte TAG_PASTE_UPDATE = 2;

    /**
     * Starts at 0, which equals COMMENT_WRITE_SUBMIT if setEventType is never called.
     */
    private byte eventType;

    /**
     * Stays false until setIsRefrash is called.
     */
    private boolean isRefrash = false;

    private CommentSubmited commentSubmited;

    public FriendSpaceEvent() {
    }

    public byte getEventType() {
        return eventType;
    }

    public void setEventType(byte eventType) {
        this.eventType = eventType;
    }

    public boolean isRefrash() {
        return isRefrash;
    }

    public void setIsRefrash(boolean isRefrash) {
        this.isRefrash = isRefrash;
    }

    public CommentSubmited getCommentSubmited() {
        return commentSubmited;
    }

    public void setCommentSubmited(CommentSubmited commentSubmited) {
        this.commentSubmited = commentSubmited;
    }
}
