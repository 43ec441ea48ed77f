/*
 * Builds the home list's header: a hot-ask carousel in an auto-scrolling pager with a dot
 * indicator, an empty-state image and two shortcut icons. The owner constructs it with an
 * Activity, calls onViewCreated to inflate and bind the layout, and adds getView() to its list.
 * After that it feeds asks through setAsk and forwards onPause and onResume, so auto-scroll stops
 * and restarts with the screen. setAsk, onPause and onResume use views bound in onViewCreated, so
 * onViewCreated has to run before them.
 */
package com.zenlanor.uping.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlanor.quick.ui.AutoScrollViewPager;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.games.MoreQuXuanActivity;
import com.zenlanor.uping.model.HotAsk;

import java.lang.reflect.Field;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class HomeBanner {

    @Bind(R.id.view_pager)
    AutoScrollViewPager viewPager;

    @Bind(R.id.indicator)
    CircleIndicator indicator;

    @Bind(R.id.iv_hotask_none)
    ImageView ivHotaskNone;

    HotAskAdapter hotAskAdapter;

    View view;
    Context context;
    Activity mAct;


    public HomeBanner(Activity act) {
        context = AppProvide.applicationContext();
        mAct = act;
        hotAskAdapter = new HotAskAdapter(act);
        // The application context assigned above is replaced here, so context ends up as the
        // Activity and onViewClick can start an activity from it directly.
        context = act;
    }

    //init
    public void onViewCreated(ViewGroup root) {
        // Inflated with attachToRoot false: root only supplies layout params, and the caller
        // attaches the returned view itself.
        view = LayoutInflater.from(context).inflate(R.layout.home_banner, root, false);

        ButterKnife.bind(this, view);
        viewPager.setAdapter(hotAskAdapter);
    }

    @OnClick({R.id.iv_hotask_history, R.id.iv_daily_select})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_daily_select:
                Intent intent = new Intent(context, MoreQuXuanActivity.class);
                context.startActivity(intent);
                break;
            case R.id.iv_hotask_history:
                AppProvide.intentStarter().showHotAskListActivity(mAct);
                break;
        }
    }

    public View getView() {
        return view;
    }

    //HotAskList
    public void setAsk(List<HotAsk> asks) {

        // Null and empty input show the placeholder and return early. The adapter keeps its
        // previous asks, and auto-scroll is neither started nor stopped.
        if (asks == null || asks.size() == 0) {
            ivHotaskNone.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
            return;
        } else {
            ivHotaskNone.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }

        hotAskAdapter.setAsks(asks);

        viewPager.setInterval(2000);
        indicator.setViewPager(viewPager, asks.size());

        //通过反射重置mFirstLayout，使setCurrentItem直接跳到中间位置
        try {

            Class vp = ViewPager.class;
            Field field = vp.getDeclaredField("mFirstLayout");
            field.setAccessible(true);
            field.set(viewPager, true);
            Log.i("test", "" + field.get(viewPager));
            hotAskAdapter.notifyDataSetChanged();
            field.set(viewPager, true);
            // Starts near the middle of a huge position range, on a multiple of the list size, so
            // position modulo size is 0. With 4 asks, 1073741823 % 4 = 3, which gives position
            // 1073741820.
            viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - ((Integer.MAX_VALUE / 2) % asks.size()));
        } catch (Exception e) {
        }

        viewPager.startAutoScroll();

        if (asks.size() == 1) {
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    //HotAskAutovScroll停止
    public void onPause() {
        viewPager.stopAutoScroll();
    }

    //HotAskAutovScroll开始
    public void onResume() {
        viewPager.startAutoScroll();

    }
}
