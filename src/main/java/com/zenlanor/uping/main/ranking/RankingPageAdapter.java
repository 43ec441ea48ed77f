/*
 * Supplies one RankingFragment per ranking page to the pager, and titles and colors to the tab
 * strip. setData swaps the list and notifies the pager. getItem, getPageTitle and the color
 * methods index the list directly, so they rely on the pager asking only for positions below
 * getCount.
 */
package com.zenlanor.uping.main.ranking;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenlanor.uping.ResManager;
import com.zenlanor.uping.model.ranking.RankingPage;

import java.util.List;

public class RankingPageAdapter extends FragmentPagerAdapter implements CustomTabStrip.ColorTabProvider{

    List<RankingPage> rankingPages;

    public RankingPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        RankingPage page = rankingPages.get(position);
        return new RankingFragment(page, getTabColor(position));
    }

    @Override
    public int getCount() {
        // Before the first setData the list is null, so the count is zero and no page is
        // requested.
        return rankingPages == null ? 0 : rankingPages.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        RankingPage page = rankingPages.get(position);
        return page.getTagName();
    }

    /**
     * 更新
     */
    public void setData(List<RankingPage> rankingPages) {
        this.rankingPages = rankingPages;
        notifyDataSetChanged();
    }


    @Override
    public int getTabBgResId(int position) {
        // Every tab uses the first background resource, whatever its position.
        return ResManager.RANKING_BGS[0];
    }

    @Override
    public int getTabBgColor(int position) {
        return getTabColor(position);
    }

    public int getTabColor(int position) {
        // The tag color is prefixed with "ff" for full opacity. For example, "3399cc" becomes
        // "#ff3399cc", and Color.parseColor throws on text that is not a valid color.
        return Color.parseColor("#ff" +  rankingPages.get(position).getTagColor());
    }
}
