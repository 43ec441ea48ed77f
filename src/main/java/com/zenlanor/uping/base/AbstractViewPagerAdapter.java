/*
 * Serves list items as view pages. The count is the list size, or 0 for a null list.
 * instantiateItem calls newView only the first time a position is asked for and reuses the cached
 * view after that. destroyItem only detaches the view, so the cache keeps it.
 */
package com.zenlanor.uping.base;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A pager over a list: newView(position) makes each page once, and the page is kept for when it
 * comes back.
 */
public abstract class AbstractViewPagerAdapter<T> extends PagerAdapter {

    protected List<T> mData;
    private final SparseArray<View> mViews = new SparseArray<>();

    public AbstractViewPagerAdapter(List<T> data) {
        mData = data;
    }

    public abstract View newView(int position);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        if (view == null) {
            view = newView(position);
            mViews.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
