/*
 * Same shape as BaseModelEvent, holding one BaseModel set at construction, but a separate type.
 */
package com.zenlanor.uping.model.event;

import com.zenlanor.uping.model.BaseModel;

// 投诉好友邀请返回事件
public class InviteFriendComplaintEvent {

    private BaseModel baseModel;

    public InviteFriendComplaintEvent(BaseModel baseModel) {
        this.baseModel = baseModel;
    }

    public BaseModel getBaseModel() {
        return baseModel;
    }
}
