/*
 * Marker event with no fields or state, built by its empty constructor.
 */
package com.zenlanor.uping.model.event;

public class RegisterSuccessfulEvent {
    public RegisterSuccessfulEvent() {
    }
}
