/*
 * Carries one BaseModel set at construction; with no setter, the reference never changes
 * afterwards.
 */
package com.zenlanor.uping.model.event;

import com.zenlanor.uping.model.BaseModel;

public class NotificationChangeEvent {

    private BaseModel baseModel;

    public NotificationChangeEvent(BaseModel baseModel) {
        this.baseModel = baseModel;
    }

    public BaseModel getBaseModel() {
        return baseModel;
    }
}
