/*
 * Marker event with no data; receivers tell it apart by class.
 */
package com.zenlanor.uping.model.event;

public class FindPWSuccessfulEvent {

    public FindPWSuccessfulEvent() {
    }
}
