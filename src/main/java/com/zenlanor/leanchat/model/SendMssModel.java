package com.zenlanor.leanchat.model;

import com.zenlanor.uping.model.BaseModel;

/**
 * The reply to a message sent through the server.
 */
public class SendMssModel extends BaseModel {
}
