/*
 * Marker event with no data; only its class tells receivers anything.
 */
package com.zenlanor.uping.model.event;

public class LoginSuccessfulEvent {
    public LoginSuccessfulEvent() {
    }
}
