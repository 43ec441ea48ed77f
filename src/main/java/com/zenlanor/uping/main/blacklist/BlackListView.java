/*
 * Adds two calls the presenter makes around removal: dropping one row from the list and showing a
 * short message.
 */
package com.zenlanor.uping.main.blacklist;

import com.zenlanor.uping.model.contact.BlackUser;
import com.zenlanor.uping.model.contact.BlackUserList;
import com.zenlanor.uping.mvp.MvpLoadView;

public interface BlackListView extends MvpLoadView<BlackUserList> {

    void removeItem(BlackUser blackUser);

    void showHint(String msg);

}
