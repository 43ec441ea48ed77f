/*
 * Shows ranking pages as swipeable tabs. onCreate builds the adapter and tab strip in initView,
 * then loadData asks the presenter for pages, which arrive through setData and fill the adapter.
 * The tab strip's page listener keeps mCurPostion in step with the selected tab, and the share
 * button uses that index to choose which page's rank id to share. On first entry a guide overlay
 * covers the screen until its button is pressed, which also clears a boolean preference so the
 * guide is not shown again.
 */
package com.zenlanor.uping.main.ranking;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.ranking.RankingPage;
import com.zenlanor.uping.model.ranking.RankingPageList;
import com.zenlanor.uping.mvp.MvpLoadActivity;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.SharedPreferencesUtils;
import com.zenlanor.uping.util.ViewUtils;

import java.util.List;

public class RankingActivity extends MvpLoadActivity<FrameLayout, RankingPageList, RankingView, RankingPresenter> implements RankingView {

    @Bind(R.id.iv_menu)
    ImageView iv_menu;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.sliding_tabs)
    CustomTabStrip slidingTabs;
    @Bind(R.id.ranking_viewPager)
    ViewPager rankingViewPager;

    RankingPageAdapter adapter;
    /**
     * Stays null until the first setData, which the share branch checks before indexing.
     */
    List<RankingPage> mRankingPages;
    /**
     * Index of the selected tab, starting at 0 and changed only by onPageSelected.
     */
    int mCurPostion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // initView must run before loadData, because setData writes into the adapter that initView
        // creates.
        initView();
        loadData();

        // The preference defaults to true, so the guide appears until its button stores false.
        boolean newer = (Boolean) AppProvide.sharedPreferencesUtil().getParam(SharedPreferencesUtils.Type.BOOLEAN, "RANKING_NEWER", true);
        if (newer) {
            showFirstIn();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppProvide.trackUtils().onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved.
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public RankingPresenter createPresenter() {
        return new RankingPresenter();
    }

    @Override
    protected String getErrorMessage(Throwable e) {
        return AppProvide.errorMessageDeterminer().getErrorMessage(e);
    }


    @Override
    public void setData(RankingPageList data) {
        LogUtils.d("RankingPage == " + data);
        mRankingPages = data.getRankPages();
        adapter.setData(mRankingPages);
        // The tab strip is attached to the pager only after the adapter holds data, so the tabs
        // are built from the current page titles.
        slidingTabs.setViewPager(rankingViewPager);
    }

    @Override
    public void loadData() {
        presenter.getRankingPages();
    }


    public final void initView() {
        iv_menu.setVisibility(View.VISIBLE);
        iv_menu.setImageResource(R.mipmap.bar_manu_share);
        tvTitle.setText(com.zenlanor.uping.R.string.label_ranking);
        adapter = new RankingPageAdapter(getSupportFragmentManager());
        rankingViewPager.setAdapter(adapter);
        slidingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each tab change is logged as a "List" event, with the tab index as its value.
                AppProvide.trackUtils().onEventValue("List", position);
                mCurPostion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_menu})
    void onBackClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                AppProvide.trackUtils().onEvent("List_share");
                // This guards against a tap before data arrives and against a stale index after
                // the list shrinks. For example, if mCurPostion is 2 and the new data has only two
                // pages, nothing is shared.
                if (mRankingPages != null && mCurPostion < mRankingPages.size()) {
                    String id = mRankingPages.get(mCurPostion).getRankId();
                    LogUtils.d("share ranking page & id: " + id);
                    AppProvide.intentStarter().showShare(this, AppProvide.dataCenter().getUserID(), id, (byte) 101
                            , R.string.share_text_ranking_edit, getResources().getString(R.string.share_text_ranking_hint));

                }
                break;
            default:
                break;
        }

    }

    /**
     * The guide is added only when the root_ranking view's parent is a FrameLayout. Otherwise
     * nothing is shown and the preference stays true.
     */
    private void showFirstIn() {
        View view = getWindow().getDecorView().findViewById(R.id.root_ranking);
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof FrameLayout) {
            final FrameLayout frameLayout = (FrameLayout) viewParent;
            final View fristIn = LayoutInflater.from(this).inflate(R.layout.fragment_ranking_guide, null, false);
            ViewUtils.interruptOnClick(fristIn);
            View iKnow = fristIn.findViewById(R.id.btn_know);
            // MATCH_PARENT in both directions makes the guide cover the whole frame above the
            // ranking content.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fristIn.setLayoutParams(params);
            iKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false is stored before the overlay is removed, so any later onCreate skips
                    // showFirstIn.
                    AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.BOOLEAN, "RANKING_NEWER", false);
                    frameLayout.removeView(fristIn);
                }
            });
            frameLayout.addView(fristIn);
        }
    }

}
