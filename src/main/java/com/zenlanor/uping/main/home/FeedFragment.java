/*
 * Shows the home feed as a pull-to-refresh, load-more list with a banner header, acting as the
 * view half of FeedPresenter. initView wires the list, adapter, banner, scroll listener, load-more
 * and pull-to-refresh. Pulling or auto-refresh calls presenter.loadFeeds(true), and reaching the
 * bottom calls presenter.loadMore. The presenter answers through setData, addMoreData, setHotAsks
 * and the enable and disable load-more calls. mFeedList holds the list on screen, which
 * addMoreData extends in place, and the lifecycle callbacks pair page-start and page-end tracking
 * and keep the conversation icon in line with the unread count.
 */
package com.zenlanor.uping.main.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.avoscloud.leanchatlib.model.MessageEvent;
import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.quick.mvp.LoadMoreFragmentViewState;
import com.zenlanor.quick.mvp.LoadMoreViewStateFragment;
import com.zenlanor.quick.ui.view.OnDoubleClickListener;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.MainActivity;
import com.zenlanor.uping.model.FeedList;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.NetWorkUtils;
import com.zenlanor.uping.util.RefreshHeader;
import com.zenlanor.uping.util.ViewUtils;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The lint check is suppressed because the constructor takes the tab view. setRetainInstance
 * in createViewState keeps this instance across configuration changes, so each new view takes
 * the tab view of the activity it now shows in.
 */
@SuppressLint("ValidFragment")
public class FeedFragment extends LoadMoreViewStateFragment<CustomUltimateRecyclerview, FeedList, FeedView
        , FeedPresenter> implements FeedView, OnDoubleClickListener {
    @Bind(R.id.contentView)
    CustomUltimateRecyclerview rv_content;
    @Bind(R.id.iv_remid)
    ImageButton         iv_remid;
    @Bind(R.id.iv_conversations)
    ImageButton         iv_conversations;
    @Bind(R.id.top_bar)
    View v_top_bar;
    /**
     * When true at onResume, it is cleared and one auto-refresh runs; mIsResume is true from
     * onResume until onPause and gates the tracking in onHiddenChanged.
     */
    boolean             mNeedRefresh;
    boolean             mIsResume;
    HomeBanner          banner;
    RefreshHeader       refreshHeader;
    /**
     * The list on screen: setData replaces it only with a non-empty list and addMoreData appends
     * to its feeds, so it stays null until the first non-empty result.
     */
    FeedList            mFeedList;
    LinearLayoutManager linearLayoutManager;
    FeedAdapter         feedAdapter;
    Context             context;
    ImageView           iv_tip_none;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces any listener built by the tab-view constructor with one for the host's bottom
        // bar; it must come before initView, which attaches it to the list, and the cast requires
        // the host to be a MainActivity.
        mAutoHideBottomListener = new AutoHideBottomListener(((MainActivity) getActivity()).getBottomBar());
        initView();
        // Delivers MessageEvent to onEvent below while the view lives.
        AppProvide.eventBus().register(this);
    }

    @Override
    public void onDestroyView() {
        AppProvide.eventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public LoadMoreFragmentViewState<FeedList, FeedView> createViewState() {
        // Retaining the instance keeps the data; onViewCreated gives each view the listener for
        // the tab bar of the activity it shows in.
        setRetainInstance(true);
        return new LoadMoreFragmentViewState<>(this);
    }

    @Override
    public FeedList getData() {
        return mFeedList;
    }

    @Override
    public FeedPresenter createPresenter() {
        return new FeedPresenter();
    }

    @Override
    public void setData(final FeedList data) {
        // Empty covers a null list, null feeds or zero feeds; in that case mFeedList keeps its
        // previous value, so getData still returns the old list while the screen shows the
        // placeholder.
        if (data != null && data.feeds != null && data.feeds.size() != 0) {
            // Exposure is tracked only for data not flagged isCache.
            if (!data.isCache) {
                AppProvide.trackUtils().onEvent("Home_feed_exposure");
            }
            iv_tip_none.setVisibility(View.GONE);
            iv_tip_none.setImageResource(R.color.no_color);
            mFeedList = data;
            feedAdapter.setFeeds(mFeedList.feeds);
            feedAdapter.notifyDataSetChanged();
            // Jumps back to the top because a fresh first page has replaced the list.
            linearLayoutManager.scrollToPosition(0);
        } else {//无数据或者无网络
            iv_tip_none.setVisibility(View.VISIBLE);
            iv_tip_none.setImageResource(R.mipmap.home_none2);
            feedAdapter.setFeeds(null);
            feedAdapter.notifyDataSetChanged();
        }
        // Runs in both branches so the pull-to-refresh header closes once any result arrives.
        rv_content.mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void setHotAsks(List<HotAsk> data) {
        banner.setAsk(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Asks and feeds load side by side; the asks come back through setHotAsks for the banner.
        presenter.loadAsks();
        presenter.loadFeeds(pullToRefresh);
    }


    @Override
    public void addMoreData(FeedList data) {
        // Needs mFeedList from an earlier non-empty setData; the new page is appended to that same
        // list, which is then handed to the adapter again.
        mFeedList.feeds.addAll(data.feeds);
        feedAdapter.setFeeds(mFeedList.feeds);
        AppProvide.trackUtils().onEvent("Home_feed_exposure");
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A failed pull-to-refresh skips the base error display so the list already on screen
        // stays; both refresh indicators stop in every case.
        if (!pullToRefresh) {
            super.showError(e, pullToRefresh);
        }
        contentView.setRefreshing(false);
        rv_content.mPtrFrameLayout.refreshComplete();
        e.printStackTrace();
    }

    @Override
    public void showLoadMoreError(Throwable e) {
        super.showLoadMoreError(e);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The message depends only on the throwable; pullToRefresh is ignored.
        return AppProvide.errorMessageDeterminer().getErrorMessage(e);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the refresh indicator once the base class has switched to the content.
        contentView.setRefreshing(false);
    }


    /**
     * Built by the tab-view constructor or, for each new view, by onViewCreated; with the
     * no-argument constructor it is null until onViewCreated runs.
     */
    AutoHideBottomListener mAutoHideBottomListener;
    /**
     * The tab view goes to a scroll listener, which onViewCreated replaces by one for the tab bar
     * of the host activity before initView attaches it to the list.
     */
    public FeedFragment(View tabView){
        mAutoHideBottomListener = new AutoHideBottomListener(tabView);
    }

    public FeedFragment() {
    }

    private void initView() {
        // The application context serves the layout manager, the load-more footer inflation and
        // the refresh header.
        context = AppProvide.applicationContext();
        feedAdapter = new FeedAdapter(this);
        // A double tap on the top bar reaches OnDoubleClick.
        ViewUtils.registerDoubleClickListener(v_top_bar, this);
        banner = new HomeBanner(getActivity());
        linearLayoutManager = new LinearLayoutManager(context);
        rv_content.setHasFixedSize(false);
        rv_content.setLayoutManager(linearLayoutManager);
        rv_content.setAdapter(feedAdapter);
        // The banner gets the inner RecyclerView before its view becomes the list header.
        banner.onViewCreated(rv_content.mRecyclerView);
        rv_content.setNormalHeader(banner.getView()); //header
        // The empty-data placeholder lives inside the banner header, so setData works only after
        // initView.
        iv_tip_none = (ImageView) banner.getView().findViewById(R.id.iv_tip_none);

        rv_content.addOnScrollListener(mAutoHideBottomListener);
        // Both steps use feedAdapter and context, so they run after those are set above.
        initLoadMore();
        initRefreshing();
    }

    @Override
    public void enableLoadmore() {
        rv_content.enableLoadmore();
    }

    @Override
    public void disableLoadmore() {
        rv_content.disableLoadmore();
    }

    @Override
    public void refresh() {
        ViewUtils.customRecyclerViewRefresh(rv_content);
    }

    private final void initLoadMore() {
        rv_content.enableLoadmore();
        feedAdapter.setCustomLoadMoreView(LayoutInflater.from(context).inflate(R.layout.custom_bottom_progressbar, null));
        rv_content.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                LogUtils.d("onLoadMore");
                // The scroll position arguments are ignored; the presenter pages from the last
                // feed id it recorded.
                presenter.loadMore();
            }
        });
    }


    private final void initRefreshing() {
        rv_content.setCustomSwipeToRefresh();
        refreshHeader = new RefreshHeader(context);
        rv_content.mPtrFrameLayout.setHeaderView(refreshHeader);
        rv_content.mPtrFrameLayout.addPtrUIHandler(refreshHeader);
        rv_content.mPtrFrameLayout.setBackgroundColor(getResources().getColor(R.color.more_background));
        // Starts a refresh as soon as the list is set up, which goes through onRefreshBegin to
        // load the first page.
        rv_content.mPtrFrameLayout.autoRefresh(true);
        rv_content.mPtrFrameLayout.setPullToRefresh(false);

        // Horizontal drags do not start a pull-to-refresh.
        rv_content.mPtrFrameLayout.disableWhenHorizontalMove(true);
        // set the private paging touch slop of the pull-to-refresh layout via reflection
        try {
            Field field = PtrFrameLayout.class.getDeclaredField("mPagingTouchSlop");
            field.setAccessible(true);
            // The static getTouchSlop gives the default slop; if the field cannot be found or set,
            // the exception is dropped and the layout keeps its own value.
            field.set(rv_content.mPtrFrameLayout, ViewConfiguration.getTouchSlop());
        } catch (Exception e) {
        }
        rv_content.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
                                                     @Override
                                                     public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                                         // A refresh may start only when the default check
                                                         // finds the content can be pulled down, which for a
                                                         // list means it sits at its top.
                                                         boolean canDo = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                                                         return canDo;
                                                     }

                                                     @Override
                                                     public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
                                                         // Marks the load as a pull-to-refresh, so a failure
                                                         // keeps the current list, as showError shows.
                                                         presenter.loadFeeds(true);
                                                     }
                                                 }
        );
    }

    @Override
    public void onResume() {
        mIsResume = true;
        // The flag is cleared first so each request yields a single auto-refresh.
        if (mNeedRefresh) {
            mNeedRefresh = false;
            rv_content.mPtrFrameLayout.autoRefresh(true);
        }
        super.onResume();
        banner.onResume();
        // Page timing starts only while the fragment is visible; onHiddenChanged covers later show
        // and hide.
        if (!isHidden()) {
            AppProvide.trackUtils().onPageStart("FeedFragment");
        }
        // Re-reads the unread count on each resume; onEvent handles changes while the view is
        // registered.
        initConversationIcon();
    }

    private void initConversationIcon() {
        if (LeanChatUtil.getAllUnreadCount() > 0) {
            iv_conversations.setImageResource(R.drawable.bar_conversation_message_selector);
        } else {
            iv_conversations.setImageResource(R.drawable.bar_conversation_selector);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Ignored while paused so the start and end events stay paired with onResume and onPause.
        if (mIsResume) {
            if (hidden) {
                AppProvide.trackUtils().onPageEnd("FeedFragment");
            } else {
                AppProvide.trackUtils().onPageStart("FeedFragment");
            }
        }
    }

    @Override
    public void onPause() {
        mIsResume = false;
        super.onPause();
        // banner is created in initView, so it is null if the view was never built.
        if (banner != null) {
            banner.onPause();
        }
        if (!isHidden()) {
            AppProvide.trackUtils().onPageEnd("FeedFragment");
        }
    }


    @Override
    public void OnSingleClick(View v) {

    }

    @Override
    public void OnDoubleClick(View v) {
        // Without a connection the double tap does nothing.
        if (NetWorkUtils.isNetConnected(AppProvide.applicationContext())) {
            rv_content.scrollVerticallyTo(0);
            refresh();
        }
    }

    public void onEvent(MessageEvent event) {
        // Any MessageEvent triggers a fresh unread-count check.
        initConversationIcon();
    }

    @OnClick({R.id.iv_remid, R.id.iv_conversations})
    public void onViewClick(View v) {
        // Of the two buttons, only the notification button is tracked.
        switch (v.getId()) {
            case R.id.iv_remid:
                AppProvide.intentStarter().showNotification(getActivity());
                AppProvide.trackUtils().onEvent("Home_notice");
                break;
            case R.id.iv_conversations:
                AppProvide.intentStarter().showConversations(getActivity());
                break;
        }
    }
}
