/*
 * Runs the home screen, a pull-to-refresh, paged list of friend cards with a HomeBanner of hot
 * asks as its header, built on the MVP view-state base class with HomePresenter. loadData asks the
 * presenter for hot asks and the first page of cards. The presenter answers through setAsks,
 * setData, addMoreData and the error callbacks, while pull-down and the initial auto-refresh
 * reload only the cards. Event-bus events, together with the mIsResume and mNeedRefresh flags,
 * decide whether a refresh runs at once or waits for onResume, and the lifecycle methods also
 * drive banner auto-scroll and page-view tracking.
 */
package com.zenlanor.uping.main.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;

import com.avoscloud.leanchatlib.model.MessageEvent;
import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.quick.mvp.LoadMoreFragmentViewState;
import com.zenlanor.quick.mvp.LoadMoreViewStateFragment;
import com.zenlanor.quick.ui.view.OnDoubleClickListener;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.FriendCardList;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.event.PublicHotAskEvent;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.NetWorkUtils;
import com.zenlanor.uping.util.RefreshHeader;
import com.zenlanor.uping.util.SharedPreferencesUtils;
import com.zenlanor.uping.util.ViewUtils;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The lint check is suppressed because the only constructor takes an argument, a View that is
 * passed on to AutoHideBottomListener.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends
        LoadMoreViewStateFragment<CustomUltimateRecyclerview,
                FriendCardList,
                HomeView,
                HomePresenter> implements HomeView, OnDoubleClickListener {

    Context context;

    @Bind(R.id.contentView)
    CustomUltimateRecyclerview ultimateRecyclerView;


    LinearLayoutManager linearLayoutManager;

    private FriendCardAdapter adapter;

    @Bind(R.id.iv_remid)
    ImageButton ivRemid;

    @Bind(R.id.iv_conversations)
    ImageButton ivConversations;

    @Bind(R.id.top_bar)
    View topBar;

    private AutoHideBottomListener mAutoHideBottomListener;

    private HomeBanner banner;
    /**
     * True between onResume and onPause; PublicHotAskEvent type 2 refreshes immediately only while
     * this holds.
     */
    boolean mIsResume;
    /**
     * Set when a refresh request arrives while paused; onResume clears it and runs the refresh.
     */
    boolean mNeedRefresh;

    /**
     * Empty-state image found inside the banner's layout in initView rather than bound by
     * ButterKnife, so setData depends on initView having run.
     */
    ImageView iv_tip_none;

    RefreshHeader refreshHeader;
    MaterialHeader materialHeader;
    StoreHouseHeader storeHouseHeader;

    public HomeFragment(View view) {
        mAutoHideBottomListener = new AutoHideBottomListener(view);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the onEvent handlers only run
        // while the view exists.
        AppProvide.eventBus().register(this);
        initView();
        boolean first = (Boolean) AppProvide.sharedPreferencesUtil().getParam(SharedPreferencesUtils.Type.BOOLEAN,
                "HOME_NEWER", true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppProvide.eventBus().unregister(this);

    }

    @Override
    public LoadMoreFragmentViewState<FriendCardList, HomeView> createViewState() {
        // Retaining the instance keeps this fragment object and its fields across configuration
        // changes.
        setRetainInstance(true);
        return new LoadMoreFragmentViewState<FriendCardList, HomeView>(this);
    }

    @Override
    public FriendCardList getData() {
        FriendCardList friendCardList = new FriendCardList();
        // The list is the adapter's current cards, so the view state holds everything loaded so
        // far, including appended pages.
        friendCardList.friendCards=adapter.getFriendCards();
        return friendCardList;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void setData(FriendCardList data) {
        // Null data, a null card list and an empty list are treated alike: the placeholder image
        // shows and the adapter is cleared.
        if (data == null || data.friendCards==null || data.friendCards.size() == 0) {
            iv_tip_none.setVisibility(View.VISIBLE);
            iv_tip_none.setImageResource(R.mipmap.home_none);
            adapter.setFriendCards(null);
            adapter.notifyDataSetChanged();
        } else {
            iv_tip_none.setVisibility(View.GONE);
            iv_tip_none.setImageResource(R.color.no_color);
            adapter.setFriendCards(data.friendCards);
            adapter.notifyDataSetChanged();
            linearLayoutManager.scrollToPosition(0);
        }
        // Runs in both branches so the pull header retracts whatever the result.
        ultimateRecyclerView.mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void setAsks(List<HotAsk> asks) {
        banner.setAsk(asks);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        //请求首页热门问题
        presenter.loadAsks();
        //请求首页列表内容
        presenter.loadFirends(pullToRefresh);
    }

    @Override
    public void addMoreData(FriendCardList data) {
        adapter.addData(data.friendCards);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // After a pull-to-refresh failure the loaded list stays on screen and only the refresh
        // indicators stop; any other failure lets the base class show its error state.
        if (!pullToRefresh) super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
        ultimateRecyclerView.mPtrFrameLayout.refreshComplete();
        e.printStackTrace();
    }

    @Override
    public void showLoadMoreError(Throwable e) {
        super.showLoadMoreError(e);
        contentView.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return AppProvide.errorMessageDeterminer().getErrorMessage(e);
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
    }

    public void onEvent(PublicHotAskEvent event) {
        LogUtils.d("public hot ask event get!");
        // Type 2 requests a list refresh, deferred through mNeedRefresh while paused. Types 0 and
        // 1 switch the reminder icon to its with-message and plain selectors, and other types are
        // ignored.
        if (event.getEventType() == 2) {
            if (mIsResume) {
                ultimateRecyclerView.mPtrFrameLayout.autoRefresh(true);
            } else {
                mNeedRefresh = true;
            }
        } else if (event.getEventType() == 0) {
            ivRemid.setImageResource(R.drawable.bar_remind_msg_selector);
        } else if (event.getEventType() == 1) {
            ivRemid.setImageResource(R.drawable.bar_remind_selector);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    private void initView() {
        // context here is the application context, used for the layout manager, the load-more
        // footer inflation and the refresh header.
        context = AppProvide.applicationContext();

        ViewUtils.registerDoubleClickListener(topBar, this);

        banner = new HomeBanner(getActivity());

        ivRemid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppProvide.intentStarter().showNotification(getActivity());
                AppProvide.trackUtils().onEvent("Home_notice");
            }
        });

        ivConversations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppProvide.intentStarter().showConversations(getActivity());
            }
        });

        linearLayoutManager = new LinearLayoutManager(context);

        // The adapter takes the presenter, so the presenter must already exist when initView runs
        // from onViewCreated.
        adapter = new FriendCardAdapter(getPresenter(), getMainActivity());

        ultimateRecyclerView.setHasFixedSize(false);
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        ultimateRecyclerView.setAdapter(adapter);
        // The banner is inflated with the inner RecyclerView as its layout parent and then set as
        // the list header. iv_tip_none is looked up only after that, inside the banner view.
        banner.onViewCreated(ultimateRecyclerView.mRecyclerView);
        ultimateRecyclerView.setNormalHeader(banner.getView());
        iv_tip_none = (ImageView) banner.getView().findViewById(R.id.iv_tip_none);
        ultimateRecyclerView.addOnScrollListener(mAutoHideBottomListener);
        // Load-more and refresh setup come last because they configure the adapter and list set up
        // above, and initRefreshing starts the first load.
        initLoadMore();
        initRefreshing();
    }


    @Override
    public void enableLoadmore() {
        ultimateRecyclerView.enableLoadmore();
    }
    @Override
    public void disableLoadmore() {
        ultimateRecyclerView.disableLoadmore();
    }


    @Override
    public void refresh() {
        ViewUtils.customRecyclerViewRefresh(ultimateRecyclerView);
    }


    private final void initLoadMore() {

        ultimateRecyclerView.enableLoadmore();

        adapter.setCustomLoadMoreView(LayoutInflater.from(context).inflate(R.layout.custom_bottom_progressbar, null));

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                LogUtils.d("onLoadMore");
                presenter.loadMore();
                AppProvide.trackUtils().onEventValue("Home_Load", presenter.getCurrentPage());
            }
        });
    }


    private final void initRefreshing() {

        ultimateRecyclerView.setCustomSwipeToRefresh();

        refreshHeader = new RefreshHeader(context);
        ultimateRecyclerView.mPtrFrameLayout.setHeaderView(refreshHeader);
        ultimateRecyclerView.mPtrFrameLayout.addPtrUIHandler(refreshHeader);
        ultimateRecyclerView.mPtrFrameLayout.setBackgroundColor(getResources().getColor(R.color.more_background));
        // Starts a refresh as soon as setup is done, which calls onRefreshBegin below and loads
        // the first page of cards.
        ultimateRecyclerView.mPtrFrameLayout.autoRefresh(true);
        // With pull-to-refresh off, the refresh starts on release rather than when the pull passes
        // the threshold.
        ultimateRecyclerView.mPtrFrameLayout.setPullToRefresh(false);
        // Horizontal drags, such as swiping the banner pager, do not start a pull.
        ultimateRecyclerView.mPtrFrameLayout.disableWhenHorizontalMove(true);

        //设置为Viewpager特殊优化
        try {
            Field touchSlopField = PtrFrameLayout.class.getDeclaredField("mPagingTouchSlop");
            touchSlopField.setAccessible(true);
            // Replaces the library's private paging slop with the platform's default touch slop.
            // If the field cannot be set, the exception is dropped and the library value stays.
            touchSlopField.set(ultimateRecyclerView.mPtrFrameLayout, ViewConfiguration.getTouchSlop());
        } catch (Exception e) {
        }

        ultimateRecyclerView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the content can't scroll further up, so dragging
                // down mid-list scrolls the list instead.
                boolean canbePullDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                return canbePullDown;

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull refresh reloads only the first page of cards; hot asks are requested only
                // in loadData.
                presenter.loadFirends(true);
            }
        });
    }


    @Override
    public void onResume() {
        // Set before the deferred refresh and super.onResume, so events handled from here on
        // refresh directly.
        mIsResume = true;
        if (mNeedRefresh) {
            mNeedRefresh = false;
            ultimateRecyclerView.mPtrFrameLayout.autoRefresh(true);
        }
        super.onResume();
        banner.onResume();
        // Hidden fragments skip the page start here; onHiddenChanged records it when they are
        // shown, which keeps start and end calls paired.
        if (!isHidden()) {
            AppProvide.trackUtils().onPageStart("HomeFragment");
        }

        // Refreshes the conversations icon from the chat unread count on each resume.
        initConversationIcon();

    }

    private void initConversationIcon() {
        if (LeanChatUtil.getAllUnreadCount() > 0) {
            ivConversations.setImageResource(R.drawable.bar_conversation_message_selector);
        } else {
            ivConversations.setImageResource(R.drawable.bar_conversation_selector);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Tracking follows hide and show only while resumed; while paused, onResume and onPause
        // handle it.
        if (mIsResume) {
            if (hidden) {
                AppProvide.trackUtils().onPageEnd("HomeFragment");
            } else {
                AppProvide.trackUtils().onPageStart("HomeFragment");
            }
        }
    }

    @Override
    public void onPause() {
        mIsResume = false;
        super.onPause();
        if (banner != null) {
            banner.onPause();
        }
        if (!isHidden()) {
            AppProvide.trackUtils().onPageEnd("HomeFragment");
        }
    }

    @Override
    public FragmentActivity getMainActivity() {
        return getActivity();
    }

    @Override
    public void OnSingleClick(View v) {

    }

    @Override
    public void OnDoubleClick(View v) {
        // A double-tap refresh is skipped while offline; otherwise the list jumps to the top
        // before refreshing.
        if (NetWorkUtils.isNetConnected(AppProvide.applicationContext())) {
            ultimateRecyclerView.scrollVerticallyTo(0);
            refresh();
        }
    }

    public void onEvent(MessageEvent event) {
        initConversationIcon();
    }

    /**
     * Overlays the guide layout full-screen on the FrameLayout that holds R.id.root. Tapping
     * btn_know stores HOME_NEWER as false and removes the overlay, and nothing is added if that
     * parent is not a FrameLayout.
     */
    private void showFirstIn() {
        View view = getActivity().getWindow().getDecorView().findViewById(R.id.root);
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof FrameLayout) {
            final FrameLayout frameLayout = (FrameLayout) viewParent;

            final View fristIn = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_guide, null, false);

            ViewUtils.interruptOnClick(fristIn);
            View iKnow = fristIn.findViewById(R.id.btn_know);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            fristIn.setLayoutParams(params);
            iKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.BOOLEAN, "HOME_NEWER", false);

                    frameLayout.removeView(fristIn);
                }
            });
            frameLayout.addView(fristIn);
        }
    }
}
