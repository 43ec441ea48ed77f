package com.zenlanor.uping.model.account;

/**
 * What the user typed to sign in or sign up; code is the SMS check code, null for sign-in.
 */
public class AuthCredentials {

    private final String mobileNum;
    private final String password;
    private final String code;

    public AuthCredentials(String mobileNum, String password, String code) {
        this.mobileNum = mobileNum;
        this.password = password;
        this.code = code;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }
}
