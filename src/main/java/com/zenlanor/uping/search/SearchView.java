/*
 * Callbacks a presenter can make on the search screen for friend lists, loading state, errors and
 * submit success.
 */
package com.zenlanor.uping.search;

import com.zenlanor.quick.mvp.MvpView;
import com.zenlanor.uping.model.contact.Contact;

import java.util.List;

public interface SearchView extends MvpView {
    void setFriends(List<Contact> contacts);
    void showLoading();

    void hideLoading();

    void showError(Throwable e);

    void submitSucceed();
}
