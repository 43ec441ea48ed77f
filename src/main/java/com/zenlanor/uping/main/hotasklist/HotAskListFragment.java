/*
 * Shows a paged list of hot asks in a recycler view with a pull-to-refresh header and a load-more
 * footer. HotAskListPresenter fetches the pages. A full load arrives through setData, which
 * replaces the list, and each next page arrives through addMoreData, which appends to it. The
 * refresh header starts the first load by itself once initRefreshing has run.
 */
package com.zenlanor.uping.main.hotasklist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.zenlanor.quick.mvp.LoadMoreFragmentViewState;
import com.zenlanor.quick.mvp.LoadMoreViewState;
import com.zenlanor.quick.mvp.LoadMoreViewStateFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.HotAskList;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.RefreshHeader;
import com.zenlanor.uping.util.ViewUtils;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class HotAskListFragment extends
        LoadMoreViewStateFragment<CustomUltimateRecyclerview, HotAskList, HotAskListView, HotAskListPresenter> implements HotAskListView {


    HotAskListAdapter mAdapter;
    /**
     * Set only by setData with a non-empty list. addMoreData appends to this same object, so a
     * load-more result expects an earlier setData.
     */
    HotAskList mHotAskList;
    RefreshHeader refreshHeader;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * The adapter must exist before initLoadMore, which gives it the footer view. initRefreshing
     * comes last because its auto refresh starts the first request.
     */
    private void initView() {
        mAdapter = new HotAskListAdapter(this);
        contentView.setAdapter(mAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        contentView.setHasFixedSize(false);
        contentView.setLayoutManager(linearLayoutManager);
        initLoadMore();
        initRefreshing();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hotask_list;
    }

    @Override
    public LoadMoreViewState<HotAskList, HotAskListView> createViewState() {
        // Retaining the fragment keeps its fields, including mHotAskList and the presenter, across
        // configuration changes.
        setRetainInstance(true);
        return new LoadMoreFragmentViewState<>(this);
    }

    @Override
    public HotAskList getData() {
        return mHotAskList;
    }

    @Override
    public void addMoreData(HotAskList data) {
        // The whole merged list is passed back to the adapter, not only the new page.
        mHotAskList.hotAsks.addAll(data.hotAsks);
        mAdapter.setHotAskList(mHotAskList.hotAsks);
    }

    @Override
    public void enableLoadmore() {
        contentView.enableLoadmore();
    }

    @Override
    public void disableLoadmore() {
        contentView.disableLoadmore();
    }

    @Override
    public void refresh() {
        ViewUtils.customRecyclerViewRefresh(contentView);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The pull-to-refresh flag is ignored, so both kinds of error get the same message.
        return AppProvide.errorMessageDeterminer().getErrorMessage(e);
    }

    @Override
    public HotAskListPresenter createPresenter() {
        return new HotAskListPresenter();
    }

    @Override
    public void setData(HotAskList data) {
        // The header is collapsed for every result, even a null or empty one. Such a result leaves
        // the previous list on screen.
        contentView.mPtrFrameLayout.refreshComplete();
        if (data != null && data.hotAsks != null && data.hotAsks.size() > 0) {
            mHotAskList = data;
            mAdapter.setHotAskList(mHotAskList.hotAsks);
        }
    }
    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadHotAskList(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // When a pull-to-refresh fails, the base error display is skipped so the current list
        // stays visible. Only the header is closed.
        if (!pullToRefresh) {
            super.showError(e, pullToRefresh);
        }
        contentView.mPtrFrameLayout.refreshComplete();
        e.printStackTrace();
    }

    private final void initLoadMore() {
        contentView.enableLoadmore();
        // The footer layout is inflated without a parent and handed to the adapter as its
        // load-more row.
        mAdapter.setCustomLoadMoreView(LayoutInflater.from(getActivity())
                .inflate(R.layout.custom_bottom_progressbar, null));
        contentView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                LogUtils.d("onLoadMore");
                // The presenter increments the page number before it requests, so one footer
                // trigger asks for the next page.
                presenter.loadMore();
            }
        });
    }
    private final void initRefreshing(){
        contentView.setCustomSwipeToRefresh();
        refreshHeader = new RefreshHeader(getActivity());
        contentView.mPtrFrameLayout.setHeaderView(refreshHeader);
        contentView.mPtrFrameLayout.addPtrUIHandler(refreshHeader);
        contentView.mPtrFrameLayout.setBackgroundColor(getResources().getColor(R.color.more_background));
        // The auto refresh opens the header and fires onRefreshBegin, which sends the first
        // request with the pull-to-refresh flag set.
        contentView.mPtrFrameLayout.autoRefresh(true);
        // With false, a refresh begins when the user releases the pull, not as soon as it passes
        // the threshold.
        contentView.mPtrFrameLayout.setPullToRefresh(false);
        contentView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is accepted only while the list is scrolled to its top.
                boolean canbePullDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                return canbePullDown;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                presenter.loadHotAskList(true);
            }
        });

    }
}
