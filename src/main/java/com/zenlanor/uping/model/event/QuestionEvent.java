/*
 * Marker event with no fields; its class is the whole message.
 */
package com.zenlanor.uping.model.event;

public class QuestionEvent {

    public QuestionEvent() {
    }
}
