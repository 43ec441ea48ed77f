/*
 * Extends the load-more view contract with the activity the presenter opens screens from.
 */
package com.zenlanor.uping.main.contacts;

import android.app.Activity;

import com.zenlanor.quick.mvp.LoadMoreView;
import com.zenlanor.uping.model.FriendCardList;

public interface FriendCardView extends LoadMoreView<FriendCardList> {
    Activity getMainActivity();
}
