/*
 * The home screen's view: it supplies the activity used for navigation and shows hot asks, which
 * are null after a failed load.
 */
package com.zenlanor.uping.main.home;

import android.app.Activity;

import com.zenlanor.quick.mvp.LoadMoreView;
import com.zenlanor.uping.model.FriendCardList;
import com.zenlanor.uping.model.HotAsk;

import java.util.List;

public interface HomeView extends LoadMoreView<FriendCardList> {
    public Activity getMainActivity();

    public void setAsks(List<HotAsk> asks);
}
