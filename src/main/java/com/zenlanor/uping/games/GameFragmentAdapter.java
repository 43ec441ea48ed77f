/*
 * Pages GameFragment instances over a list of GameProblem items for a view pager. getItem creates
 * a fragment for a position and flags the last one. instantiateItem pushes the current item into
 * whichever fragment the manager returns, new or reused, so a setData call reaches pages that
 * already exist. getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged makes
 * the pager treat every page as changed.
 */
package com.zenlanor.uping.games;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.zenlanor.uping.model.game.GameProblem;
import com.zenlanor.uping.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class GameFragmentAdapter extends FragmentPagerAdapter {
    private List<GameProblem> gameDatas = null;
    FragmentManager fragmentManager;
    private int fromType;

    public GameFragmentAdapter(FragmentManager fm, int fromType) {
        super(fm);
        this.fragmentManager = fm;
        gameDatas = new ArrayList<>();
        this.fromType = fromType;
    }

    /**
     * Removes every fragment the manager holds, not only this adapter's pages, in one committed
     * transaction.
     */
    public void cleanView() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> listf = fragmentManager.getFragments();
        for (int i = 0; i < listf.size(); i++) {
            fragmentTransaction.remove(listf.get(i));
        }
        fragmentTransaction.commit();
    }

    /**
     * The previous list is emptied before the new one replaces it, so any caller still holding the
     * old list sees it empty; the new list is kept by reference.
     */
    public void setData(List<GameProblem> list) {
        gameDatas.clear();
        gameDatas = list;
        notifyDataSetChanged();
    }

    public List<GameProblem> getData() {
        return gameDatas;
    }

    @Override
    public GameFragment getItem(int position) {
        boolean isLastView = false;
        // Only the final position is flagged as the last view.
        if (position == gameDatas.size() - 1) {
            isLastView = true;
        }
        GameFragment gameFragment = GameFragment.newInstance(gameDatas.get(position), isLastView, fromType);
        return gameFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GameFragment fragment = (GameFragment) super.instantiateItem(container, position);
        //用于数据更新时，找到相应的fragment
        LogUtils.i("Tag_QuXuan", "instantiateItem " + position);
        // For any valid position, position % getCount() equals position, so each page gets its own
        // list item.
        fragment.refreshView(gameDatas.get(position % getCount()));
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return gameDatas == null ? 0 : gameDatas.size();
    }
}
