/*
 * Event holding only a byte type that is set after construction; left unset, it is 0, the same as
 * NOTIFICATION_BAR_MESSAGE.
 */
package com.zenlanor.uping.model.event;

public class PublicHotAskEvent {

    public static final byte NOTIFICATION_BAR_MESSAGE = 0;
    public static final byte NOTIFICATION_BAR_CLICK = 1;
    public static final byte HOT_ASK = 2;

    private byte eventType;

    public byte getEventType() {
        return eventType;
    }

    public void setEventType(byte eventType) {
        this.eventType = eventType;
    }
}
