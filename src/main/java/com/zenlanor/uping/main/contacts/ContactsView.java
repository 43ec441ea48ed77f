/*
 * The presenter uses this interface to send contact lists (isSearch marks search results) and
 * error messages to the screen.
 */
package com.zenlanor.uping.main.contacts;

import com.zenlanor.quick.mvp.MvpView;
import com.zenlanor.uping.model.contact.Contact;

import java.util.List;

public interface ContactsView extends MvpView {
    void setData(List<Contact> data,boolean isSearch);
    void addIntimateFriends(List<Contact> data);
    void showError(String msg);
}
