/*
 * Checked exception that pairs an integer error code with its message text.
 */
package com.zenlanor.uping.model.account;

public class LoginException extends Exception {

    public int errorEode;

    public LoginException(int errorEode, String errorMsg) {
        super(errorMsg);
        this.errorEode = errorEode;
    }

}
