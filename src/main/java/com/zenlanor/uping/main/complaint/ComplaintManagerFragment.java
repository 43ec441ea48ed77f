/*
 * Shows the complaint list with pull-to-refresh and load-more on a LoadMoreViewStateFragment base.
 * It builds its own ComplaintManagerPresenter and forwards first loads, refreshes and load-more
 * requests to loadComplaints and loadMore. Results come back through setData, which replaces the
 * adapter's list and scrolls to the top, and through addMoreData, which appends. showContent,
 * showError and setData each end part of the refresh indicator. getData wraps the adapter's rows
 * in a ComplaintList for the view state.
 */
package com.zenlanor.uping.main.complaint;

import android.annotation.SuppressLint;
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
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.ComplaintList;
import com.zenlanor.uping.model.FriendInvited;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.RefreshHeader;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

@SuppressLint("ValidFragment")
public class ComplaintManagerFragment
        extends LoadMoreViewStateFragment<CustomUltimateRecyclerview, ComplaintList, ComplaintManagerView, ComplaintManagerPresenter>
        implements View.OnClickListener, ComplaintManagerView {

    /**
     * Recreated by initView on every view creation, so they always belong to the current view.
     */
    ComplaintManagerAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    RefreshHeader refreshHeader;
    StoreHouseHeader storeHouseHeader;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_manager_complaint;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppProvide.trackUtils().onPageStart("ComplaintManagerFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPageEnd("ComplaintManagerFragment");
    }

    @Override
    public LoadMoreViewState<ComplaintList, ComplaintManagerView> createViewState() {
        // Retaining the instance keeps its fields across configuration changes, although initView
        // still builds a fresh adapter for each new view.
        setRetainInstance(true);
        return new LoadMoreFragmentViewState<>(this);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return AppProvide.errorMessageDeterminer().getErrorMessage(e);
    }

    /**
     * Required by the view interface; this list screen ignores invited-friend data.
     */
    @Override
    public void setFriendInviteds(List<FriendInvited> friendInviteds) {

    }

    /**
     * Required by the view interface; this list screen ignores invite results.
     */
    @Override
    public void setResult(BaseModel result) {

    }

    @Override
    public ComplaintList getData() {
        // Wraps the adapter's current list without copying it.
        ComplaintList complaintList = new ComplaintList();
        complaintList.setComplaints(adapter.getComplaints());
        return complaintList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void initView() {
        // The cast requires the host to be a ComplaintActivity, because row clicks need its
        // fragment manager.
        adapter = new ComplaintManagerAdapter((ComplaintActivity) getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        LogUtils.d("onRefreshBegin");
        contentView.setHasFixedSize(false);
        contentView.setLayoutManager(linearLayoutManager);
        contentView.setAdapter(adapter);
        // Load-more is set up once the adapter is attached. Refresh setup comes last because it
        // asks for an automatic refresh.
        initLoadMore();
        initRefreshing();
    }

    @Override
    public void addMoreData(ComplaintList data) {
        adapter.addData(data.getComplaints());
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
        // A refresh requested from outside reloads with pullToRefresh false; the pull gesture
        // passes true instead.
        presenter.loadComplaints(false);
    }

    @Override
    public void showMoreLoading() {
        super.showMoreLoading();
    }

    @Override
    public void showLoadMoreError(Throwable e) {
        super.showLoadMoreError(e);
    }

    private final void initLoadMore() {
        // Giving the footer view to the adapter makes it reserve the last position for load-more.
        adapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_bottom_progressbar, null));
        contentView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                LogUtils.d("onLoadMore");
                // Appending the results is handled by addMoreData once the presenter delivers
                // them.
                presenter.loadMore();
            }
        });
    }

    private final void initRefreshing() {
        contentView.setCustomSwipeToRefresh();
        refreshHeader = new RefreshHeader(AppProvide.applicationContext());
        contentView.mPtrFrameLayout.setHeaderView(refreshHeader);
        contentView.mPtrFrameLayout.addPtrUIHandler(refreshHeader);
        contentView.mPtrFrameLayout.setBackgroundColor(getResources().getColor(R.color.more_background));
        // Asks for a refresh on first display; the handler below turns each refresh start into
        // loadComplaints(true).
        contentView.mPtrFrameLayout.autoRefresh(true);
        contentView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when PtrDefaultHandler reports the content can be
                // pulled down.
                boolean canbePullDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                return canbePullDown;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                presenter.loadComplaints(true);
            }
        });
    }

    @Override
    public void showContent() {
        super.showContent();
        // Only stops the swipe indicator; setData is what retracts the pull header after a
        // successful load.
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
        // An error ends both indicators, so a failed pull does not leave the header stuck open.
        contentView.mPtrFrameLayout.refreshComplete();
    }

    @Override
    public ComplaintManagerPresenter createPresenter() {
        return new ComplaintManagerPresenter();
    }

    @Override
    public void setData(ComplaintList data) {
        // setComplaints already redraws the list; after that, the list jumps back to the first row
        // and the pull header is retracted.
        adapter.setComplaints(data.getComplaints());
        adapter.notifyDataSetChanged();
        linearLayoutManager.scrollToPosition(0);
        contentView.mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The base class decides the pullToRefresh flag here, while refresh() always passes false.
        presenter.loadComplaints(pullToRefresh);
    }
}
