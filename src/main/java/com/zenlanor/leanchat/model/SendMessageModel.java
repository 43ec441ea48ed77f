/*
 * Plain holder for one outgoing message row: sender and receiver ids, message text and send time.
 * SendMessageDb.insert maps each field to its column, and ChatRoomPresent sets the time from
 * System.currentTimeMillis, so it is in milliseconds.
 */
package com.zenlanor.leanchat.model;

public class SendMessageModel {
	private String mReceiveUserId;
	private String mSendUserId;
	private String mMessage;
	private long mTime;

	public void setMessage(String message){
		this.mMessage = message;
	}

	public String getMessage(){
		return this.mMessage;
	}

	public void setSendUserId(String sendUserId){
	    this.mSendUserId = sendUserId;
	}
	public String getSendUserId(){
	    return this.mSendUserId;
	}

	public void setReceiveUserId(String receiveUserId){
        this.mReceiveUserId = receiveUserId;
    }
    public String getReceiveUserId(){
        return this.mReceiveUserId;
    }

	public void setTime(long time){
	    this.mTime = time;
	}
    public long getTime(){
        return this.mTime;
    }
}
