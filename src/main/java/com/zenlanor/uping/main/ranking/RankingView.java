/*
 * The ranking screen's view contract; every method comes from MvpLoadView.
 */
package com.zenlanor.uping.main.ranking;

import com.zenlanor.uping.model.ranking.RankingPageList;
import com.zenlanor.uping.mvp.MvpLoadView;

public interface RankingView extends MvpLoadView<RankingPageList> {

}
