/*
 * Shows the user's notifications in a recycler list with pull-to-refresh and load-more, and
 * forwards every list request to a NotificationsPresenter. When the view is created, the adapter,
 * load-more footer and StoreHouse pull header are set up, and an automatic refresh asks the
 * presenter for the first page. Loaded data comes back through setData, which replaces the list,
 * or addMoreData, which appends a page, while the presenter turns load-more on or off itself. A
 * NotificationChangeEvent on the EventBus, or a tap on the empty placeholder, reloads the first
 * page.
 */
package com.zenlanor.uping.main.notifications;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.zenlanor.quick.mvp.LoadMoreFragmentViewState;
import com.zenlanor.quick.mvp.LoadMoreViewState;
import com.zenlanor.quick.mvp.LoadMoreViewStateFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.Notification;
import com.zenlanor.uping.model.NotificationsList;
import com.zenlanor.uping.model.event.NotificationChangeEvent;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.ViewUtils;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

/**
 * The no-argument constructor creates the default presenter, and the activity is taken from the
 * host when the view is created. The constructor taking NotificationsActivity sets them directly,
 * which is why this lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class NotificationsFragment extends
		LoadMoreViewStateFragment<CustomUltimateRecyclerview, NotificationsList, NotificationsView, NotificationsPresenter>
		implements View.OnClickListener, NotificationsView {

	/**
	 * Filled in by NotificationsFragment$$ViewBinder from R.id.contentView and set back to null on
	 * unbind.
	 */
	@Bind(R.id.contentView)
	CustomUltimateRecyclerview ultimateRecyclerView;

	private Context context;
	private NotificationsPresenter presenter;

	LinearLayoutManager linearLayoutManager;

	private NotificationsAdapter notificationsAdapter;
	private int from;
	private String notificationId, friendUserId;
	private Notification notification;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The host only exists once the fragment is attached, and initLoadMore and initRefreshing
		// inflate and build views with this context.
		context = getActivity();
		// Only the no-argument constructor leaves activity null, so the host is cast here; hosting
		// this fragment in any activity other than NotificationsActivity fails with a
		// ClassCastException.
		if (activity == null)
			activity = (NotificationsActivity) getActivity();
		initView();
	}

	private NotificationsActivity activity;

	// ! 잠시 리스트가 비면 보여줄 화면,
	@Bind(R.id.ll_none)
	LinearLayout ll_none;

	@Override
	public void onResume() {
		super.onResume();
		// Start and end are tracked under the same page name so the two calls pair up.
		AppProvide.trackUtils().onPageStart("NotificationsFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		AppProvide.trackUtils().onPageEnd("NotificationsFragment");
	}

	/**
	 * Both constructors build the presenter up front, and createPresenter returns this same
	 * instance, so the listeners below and the base class talk to one presenter.
	 */
	public NotificationsFragment() {
		presenter = new NotificationsPresenter("-1");
	}

	public NotificationsFragment(NotificationsActivity activity) {
		this.activity = activity;
		presenter = new NotificationsPresenter("-1");
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_notification;
	}

	@Override
	public LoadMoreViewState<NotificationsList, NotificationsView> createViewState() {

		// Retaining the instance keeps this fragment object, and with it the presenter and its
		// paging cursor, across configuration changes; it also means onCreateView can run again on
		// the same object.
		setRetainInstance(true);
		return new LoadMoreFragmentViewState<NotificationsList, NotificationsView>(this);
	}

	@Override
	protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
		return AppProvide.errorMessageDeterminer().getErrorMessage(e);
	}

	@Override
	public NotificationsPresenter createPresenter() {
		return presenter;
	}

	private void initView() {
		notificationsAdapter = new NotificationsAdapter(activity, notificationId,
				friendUserId);

		notificationsAdapter.setMode(SwipeItemManagerInterface.Mode.Single);// 设置为单选模式

		linearLayoutManager = new LinearLayoutManager(getActivity());
		ultimateRecyclerView.setHasFixedSize(false);

		ultimateRecyclerView.setLayoutManager(linearLayoutManager);

		ultimateRecyclerView.setCustomSwipeToRefresh();
		initLoadMore();
		initRefreshing();

		// initLoadMore has already put the custom footer on the adapter, so the adapter carries it
		// when it is attached.
		ultimateRecyclerView.setAdapter(notificationsAdapter);// 最后再setAdapter
		// Tapping the empty placeholder retries the first-page request.
		ll_none.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadData(false);
			}
		});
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

	@Override
	public void showMoreLoading() {
	}

	@Override
	public void showLoadMoreError(Throwable e) {
	}

	// 加载更多
	private final void initLoadMore() {
		// Inflating without a parent means the layout params of the footer's XML root are not
		// applied.
		notificationsAdapter.setCustomLoadMoreView(LayoutInflater.from(context)
				.inflate(R.layout.custom_bottom_progressbar, null));
		ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {

			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
				presenter.loadMore();
			}
		});
	}

	// 下拉刷新
	private final void initRefreshing() {
		LogUtils.e("initRefreshinginitRefreshing");

		// 设置下拉刷新样式
		ultimateRecyclerView.setCustomSwipeToRefresh();
		storeHouseHeader = new StoreHouseHeader(context);
		storeHouseHeader.initWithString("Loading");
		ultimateRecyclerView.mPtrFrameLayout.setHeaderView(storeHouseHeader);
		// Registering the header as a UI handler lets it animate with the pull; setHeaderView
		// alone only places it.
		ultimateRecyclerView.mPtrFrameLayout.addPtrUIHandler(storeHouseHeader);
		ultimateRecyclerView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A refresh is allowed only when the list cannot scroll further up, so a downward
				// drag in the middle of the list scrolls instead.
				boolean canbePullDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
				return canbePullDown;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				// Passing true makes the presenter reset its paging state before fetching the
				// first page.
				presenter.loadNotificationsList(true);
			}
		});
		// Starting a refresh at once is what issues the first request when the view is created;
		// the header collapses again through refreshComplete in setData or showError.
		ultimateRecyclerView.mPtrFrameLayout.autoRefresh(true);
	}

	StoreHouseHeader storeHouseHeader;
	MaterialHeader materialHeader;

	@Override
	public void addMoreData(NotificationsList data) {
		// Appends the page after the notifications already shown; setData is the path that
		// replaces them.
		notificationsAdapter.addData(data.getNotifications());

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public NotificationsList getData() {
		// Builds a new list from the adapter's current items, so it includes every page appended
		// so far.
		NotificationsList notificationsList = new NotificationsList();
		notificationsList.setNotifications(notificationsAdapter.getNotifications());
		return notificationsList;
	}

	@Override
	public void showContent() {
		super.showContent();
		// Stops the content view's refresh indicator once content is shown.
		contentView.setRefreshing(false);
		LogUtils.i("uping notification", "showContent");
	}

	@Override
	public void showLoading(boolean pullToRefresh) {
		super.showLoading(pullToRefresh);
		LogUtils.i("uping notification", "Loading");
	}

	@Override
	public void showError(Throwable e, boolean pullToRefresh) {
		super.showError(e, pullToRefresh);
		contentView.setRefreshing(false);
		// The pull header is collapsed here as well; otherwise a failed refresh would leave it
		// showing.
		ultimateRecyclerView.mPtrFrameLayout.refreshComplete();
		LogUtils.i("uping notification", Log.getStackTraceString(e));
	}

	/**
	 * 설정 Notification List 데이터
	 * 
	 * @param data
	 *            {@link NotificationsList}
	 */
	@Override
	public void setData(NotificationsList data) {
		// Example: an empty list makes the placeholder visible, while three notifications hide it.
		// Both data and its list must be non-null.
		if (data.getNotifications().size() < 1)
			ll_none.setVisibility(View.VISIBLE);
		else
			ll_none.setVisibility(View.GONE);
		notificationsAdapter.setNotificationData(data.getNotifications());
		notificationsAdapter.notifyDataSetChanged();
		// Scrolling back to position 0 shows the start of the replaced list instead of keeping the
		// old scroll offset.
		linearLayoutManager.scrollToPosition(0);
		// Collapses the pull header started by autoRefresh or by a user pull.
		ultimateRecyclerView.mPtrFrameLayout.refreshComplete();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// retained instance gets onCreateView again without onDestroy
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Notification list 변경이 있을경우, EventBus를 통해 이벤트 호출
	 * 
	 * @param event
	 *            {@link com.zenlanor.uping.model.event.NotificationChangeEvent}
	 */
	public void onEvent(NotificationChangeEvent event) {
		loadData(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering only here matches the retained lifetime: onCreateView may run several
		// times, but onDestroy runs once.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void loadData(boolean pullToRefresh) {
		// The pullToRefresh argument is not forwarded; each call fetches the first page with
		// false, so the paging state is not reset first.
		presenter.loadNotificationsList(false);
	}
}
