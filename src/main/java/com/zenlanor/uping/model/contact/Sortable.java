/*
 * Accessors shared by Contact and BlackUser: a read-only name plus sort key, letters and
 * SortToken.
 */
package com.zenlanor.uping.model.contact;

import com.zenlanor.uping.main.contacts.SortToken;

/**
 * 对象实现了可排序接口
 */
public interface Sortable {

    String getName();

    String getSortKey();

    void setSortKey(String sortKey);

    String getSortLetters();

    void setSortLetters(String sortLetters);

    SortToken getSortToken();

    void setSortToken(SortToken sortToken);

}
