/*
 * Load-more view contract for hot-ask list data, adding no methods.
 */
package com.zenlanor.uping.main.hotasklist;

import com.zenlanor.quick.mvp.LoadMoreView;
import com.zenlanor.uping.model.HotAskList;

public interface HotAskListView extends LoadMoreView<HotAskList>{

}
