package com.avoscloud.leanchatlib.model;

/**
 * A person the chat knows: a phone-book name and number, and, for a contact of the user's list,
 * the account id and whether the number has an account.
 */
public class Contact {

    private String remoteId;
    private final String name;
    private final String mobile;
    private boolean registered;

    public Contact(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    public Contact(String remoteId, String name, String mobile, boolean registered) {
        this(name, mobile);
        this.remoteId = remoteId;
        this.registered = registered;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isRegistered() {
        return registered;
    }
}
