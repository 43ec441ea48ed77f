/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.zenlanor.uping.model.event;

/**
 * 退出主页事件
 */
public class ExitMainEvent {
    public ExitMainEvent() {
    }
}
