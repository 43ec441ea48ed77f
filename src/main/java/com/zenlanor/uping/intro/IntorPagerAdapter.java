/*
 * Supplies a view pager with pages taken directly from a list of ImageViews, one page per element,
 * in list order.
 */
package com.zenlanor.uping.intro;

import android.view.View;
import android.widget.ImageView;

import com.zenlanor.uping.base.AbstractViewPagerAdapter;

import java.util.List;

public class IntorPagerAdapter extends AbstractViewPagerAdapter<ImageView> {

    public IntorPagerAdapter(List<ImageView> list) {
        super(list);
    }

    @Override
    public View newView(int position) {
        // Returns the stored ImageView itself rather than building a new one.
        return mData.get(position);
    }

}
