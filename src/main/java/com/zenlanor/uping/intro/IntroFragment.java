/*
 * Builds one center-cropped ImageView per picture in PAGES and hands them to a pager adapter. The
 * start button shows only while the last page is selected. The button opens the login screen
 * through the app's intent starter.
 */
package com.zenlanor.uping.intro;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zenlanor.quick.QuickFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures shown on the first start; the last page's button leads on to login.
 */
public class IntroFragment extends QuickFragment {

    /**
     * Order here is page order, and the last entry is the page that reveals the start button.
     */
    private static final int[] PAGES = {R.mipmap.intro_1, R.mipmap.intro_2, R.mipmap.intro_3};

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_intro;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<ImageView> pages = new ArrayList<>();
        for (int page : PAGES) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(page);
            pages.add(image);
        }
        final View start = view.findViewById(R.id.btn_start);
        ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager);
        pager.setAdapter(new IntorPagerAdapter(pages));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Visibility changes only when a page is selected, so the button's state on the
                // first page comes from the layout.
                start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppProvide.intentStarter().showLogin(getActivity());
            }
        });
    }
}
