/*
 * Password-recovery view contract, identical to RegisterView with no added methods.
 */
package com.zenlanor.uping.login;

public interface FindPWView extends RegisterView {
}
