/*
 * Event carrying a byte type code, a refresh flag and an optional submitted comment, with the type
 * given to the constructor or set later.
 */
package com.zenlanor.uping.model.event;

import com.zenlanor.uping.model.CommentSubmited;

public class MeSpaceEvent {

    public static final byte COMMENT_DETAIL_REPLAY = 1;
    public static final byte QUESTION = 2;

    /**
     * With the empty constructor it stays 0, which matches neither COMMENT_DETAIL_REPLAY (1) nor
     * QUESTION (2).
     */
    private byte eventType;

    private boolean isRefrash = false;
    private CommentSubmited commentSubmited;

    public MeSpaceEvent() {
    }

    /**
     * The comment stays null and the refresh flag false until their setters run.
     */
    public MeSpaceEvent(byte eventType) {
        this.eventType = eventType;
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
