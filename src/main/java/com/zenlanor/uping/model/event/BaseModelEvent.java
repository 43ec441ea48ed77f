/*
 * Event wrapping one BaseModel that is fixed at construction and read back through getBaseModel.
 */
package com.zenlanor.uping.model.event;

import com.zenlanor.uping.model.BaseModel;

public class BaseModelEvent {

    private BaseModel baseModel;

    public BaseModelEvent(BaseModel baseModel) {
        this.baseModel = baseModel;
    }

    public BaseModel getBaseModel() {
        return baseModel;
    }
}
