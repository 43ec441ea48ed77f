/*
 * Shows the user's friend cards as a paged list with pull-to-refresh, load-more on scroll and an
 * empty view, driven by FriendCardPresenter. onViewCreated builds the adapter, the scroll listener
 * and the refresh header, then asks the presenter for the first page. The presenter answers
 * through setData, addMoreData and enable/disableLoadmore, which switch between the list and a
 * view inflated from a ViewStub. Whether the empty view is showing (noDataView non-null) decides
 * how refresh and onResume reload. Page-start and page-end tracking follows both resume/pause and
 * hide/show.
 */
package com.zenlanor.uping.main.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.zenlanor.quick.mvp.lce.MvpLceFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.FriendCardList;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.RefreshHeader;
import com.zenlanor.uping.util.ViewUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

@SuppressLint("ValidFragment")
public class FriendCardFragment extends MvpLceFragment<FrameLayout, FriendCardList, FriendCardView, FriendCardPresenter>
        implements FriendCardView {
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrame;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.empty)
    ViewStub empty;

    RefreshHeader refreshHeader;
    OnRecyclerLoadMoreListener onRecyclerLoadMoreListener;
    private FriendCardAdapter adapter;
    Context context;
    /**
     * Non-null exactly while the empty view is shown: showEmptyView sets it and showListView
     * clears it, and refresh and onResume read it.
     */
    View noDataView;
    private static final String CONTACTS_HOT = "CONTACTS_HOT";
    /**
     * Checked and cleared by onResume, which then calls refresh; showEmptyView also clears it.
     */
    boolean mNeedRefresh;
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_friend_card;
    }
    /**
     * True between onResume and onPause, so onHiddenChanged only reports tracking while the
     * fragment is resumed.
     */
    boolean mIsResume;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context must be set before initView, since the adapter, layout manager and refresh
        // header are all built from it.
        context=getActivity();
        initView();
        // First load is not a pull, so the presenter keeps its current page instead of resetting.
        loadData(false);
    }

    @Override
    public FriendCardPresenter createPresenter() {
        return new FriendCardPresenter();
    }

    @Override
    public void setData(FriendCardList data) {
        LogUtils.d("setdata == " + data);
        // A null list, a list with null cards and a list with zero cards all count as empty.
        if (data == null || data.friendCards == null || data.friendCards.size() == 0) {
            showEmptyView();
        } else {
            showListView();
            // setFriendCards replaces the shown cards; the list then jumps to the top and the
            // refresh animation is ended.
            adapter.setFriendCards(data.friendCards);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            ptrFrame.refreshComplete();
        }
    }

    public void showEmptyView() {
        LogUtils.d("showEmptyView");
        mNeedRefresh = false;
        ptrFrame.setVisibility(View.GONE);
        // A ViewStub can be inflated only once and leaves its parent when it is, so a parentless
        // stub means an earlier call already inflated it and the stub itself is reused.
        if (noDataView == null) {
            // Once inflated, the stub passes visibility changes on to the inflated view.
            noDataView = empty.getParent() != null ? empty.inflate() : empty;
        }
        noDataView.setVisibility(View.VISIBLE);
    }

    public void showListView() {
        LogUtils.d("showListView");
        ptrFrame.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
            // Clearing the reference is what marks the fragment as back in list state for refresh
            // and onResume.
            noDataView = null;
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The flag goes straight to the presenter, which resets its page state only when it is
        // true.
        presenter.loadFirends(pullToRefresh);
    }

    @Override
    public void addMoreData(FriendCardList data) {
        // Appends the next page's cards after the current ones.
        adapter.addData(data.friendCards);
    }



    @Override
    public void showMoreLoading() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A failed pull-to-refresh skips the LCE error view, so the existing list stays visible;
        // the refresh animation is ended in both cases.
        if (!pullToRefresh)
            super.showError(e, pullToRefresh);
        ptrFrame.refreshComplete();
        e.printStackTrace();
    }

    @Override
    public void showLoadMoreError(Throwable e) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The message comes from the app-wide determiner; pullToRefresh does not affect it.
        return AppProvide.errorMessageDeterminer().getErrorMessage(e);
    }

    private void initView() {
        // The adapter gets the presenter as well as the context.
        adapter = new FriendCardAdapter(getPresenter(), context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
        // initLoadMore must run before enableLoadmore or disableLoadmore is called, since it
        // creates the listener they use.
        initLoadMore();
        initRefreshing();


    }

    @Override
    public void enableLoadmore() {
        onRecyclerLoadMoreListener.enableLoadmore();
    }

    @Override
    public void disableLoadmore() {
        onRecyclerLoadMoreListener.disableLoadmore();
    }

    @Override
    public void refresh() {
        // While the empty view is showing, ptrFrame is hidden, so data is reloaded directly;
        // otherwise the refresh goes through the visible pull-to-refresh frame.
        if (noDataView != null) {
            loadData(false);
        } else {
            LogUtils.d("refresh");
            ViewUtils.ptrFrameLayoutRefresh(ptrFrame);
        }
    }

    private void initLoadMore() {
        onRecyclerLoadMoreListener = new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Runs when the scroll listener asks for more and requests the presenter's next
                // page.
                getPresenter().loadMore();
            }
        };
        recyclerView.addOnScrollListener(onRecyclerLoadMoreListener);
        onRecyclerLoadMoreListener.enableLoadmore();
    }

    private void initRefreshing() {
        refreshHeader = new RefreshHeader(context);
        ptrFrame.setHeaderView(refreshHeader);
        ptrFrame.addPtrUIHandler(refreshHeader);
        ptrFrame.setBackgroundColor(getResources().getColor(R.color.more_background));
        ptrFrame.autoRefresh(true);
        ptrFrame.setPullToRefresh(false);
        // Keeps sideways swipes from being taken as a pull.
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the content can be pulled down, as decided by the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull-driven refresh loads with pullToRefresh true, which resets the presenter
                // to its first page.
                loadData(true);
            }
        });

    }


    @Override
    public void onResume() {
        mIsResume = true;
        // A pending refresh runs first, and the empty-view check runs after it, so both reloads
        // can happen on one resume.
        if (mNeedRefresh) {
            mNeedRefresh = false;
            refresh();
        }
        if (noDataView != null) {
            loadData(false);
        }
        super.onResume();
        // A hidden fragment starts no page tracking here; onHiddenChanged reports it once it is
        // shown.
        if (!isHidden()) {
            AppProvide.trackUtils().onPageStart("FriendCardFragment");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mIsResume) {
            if (hidden) {
                AppProvide.trackUtils().onPageEnd("FriendCardFragment");
            } else {
                AppProvide.trackUtils().onPageStart("FriendCardFragment");
            }
        }
    }

    @Override
    public void onPause() {
        mIsResume = false;
        super.onPause();
        // Only a visible fragment ends the page on pause, mirroring the check in onResume.
        if (!isHidden()) {
            AppProvide.trackUtils().onPageEnd("FriendCardFragment");
        }
    }

    @Override
    public FragmentActivity getMainActivity() {
        return getActivity();
    }

    /**
     * Scrolls to the top before refreshing, so the user sees the list's start while it reloads.
     */
    public void OnDoubleClick() {
        recyclerView.scrollToPosition(0);
        refresh();
    }


}
