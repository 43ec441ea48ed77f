/*
 * Load-more view of FeedList that also receives a list of hot asks.
 */
package com.zenlanor.uping.main.home;

import com.zenlanor.quick.mvp.LoadMoreView;
import com.zenlanor.uping.model.FeedList;
import com.zenlanor.uping.model.HotAsk;

import java.util.List;

public interface FeedView extends LoadMoreView<FeedList> {
    void setHotAsks(List<HotAsk> asks);
}
