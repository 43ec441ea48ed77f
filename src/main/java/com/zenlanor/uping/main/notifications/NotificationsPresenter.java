/*
 * Fetches the notification list from NotificationApi page by page, using a cursor, and passes the
 * results to the attached view through the base presenter. A first-page request always sends "-1",
 * and loadMore sends the id of the last item received. Each response updates that cursor and the
 * has-more flag before subscribers see it, and switches the view's load-more on or off.
 */
package com.zenlanor.uping.main.notifications;

import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseLoadMoreRxPresenter;
import com.zenlanor.uping.model.NotificationsList;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.NotificationApi;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.ObserverOperator;

import rx.Observable;
import rx.functions.Action1;

public class NotificationsPresenter extends BaseLoadMoreRxPresenter<NotificationsView, NotificationsList> {

	NotificationApi notificationApi;

	SchedulerTransformer transformer;

	public NotificationsPresenter(String notificationId) {
		notificationApi = RestUtils.createApi(NotificationApi.class);
		transformer = AppProvide.schedulerTransformer();
	}

	/**
	 * "1" means the response reported another page after it; any other value turns load-more off.
	 */
	private String isNextPage = "1";

	/**
	 * The cursor for loadMore is the inform id of the last item on the most recent page, or "-1"
	 * before any page has arrived.
	 */
	private String nextId = "-1";

	// ! 가져오는 페이지 증가
	public void loadMore() {
		Observable<NotificationsList> observable = notificationApi.getMyInformList(nextId).doOnNext(
				new Action1<NotificationsList>() {
					@Override
					public void call(NotificationsList notifications) {
						updataPageInfo(notifications);
					}
				});
		subscribe(observable);
	}

	@Override
	protected void onCompleted() {
		LogUtils.e("notification onCompleted");
		super.onCompleted();
	}

	@Override
	protected void onError(Throwable e, boolean pullToRefresh) {
		LogUtils.e("notification onError");
		super.onError(e, pullToRefresh);
	}

	@Override
	protected void onNext(NotificationsList data) {
		LogUtils.e("notification onNext");
		super.onNext(data);
	}

	// ! 리스트 가져오기
	public void loadNotificationsList(boolean pullToRefresh) {
		if (pullToRefresh) {// 如果是下拉刷新，设置为初次请求
			// reSet comes from the base presenter and runs before the request, so a pull starts
			// paging over.
			reSet();
		}

		Observable<NotificationsList> notificationObservable = notificationApi.getMyInformList("-1").doOnNext(
				new Action1<NotificationsList>() {
					@Override
					public void call(NotificationsList notifications) {

						updataPageInfo(notifications);
					}
				});
		subscribe(ObserverOperator.operatorOb(notificationObservable, "HAWK_KEY_NOTIFICATION", pullToRefresh),
				pullToRefresh);
	}

	/**
	 * 페이지 정보 업데이트
	 * 
	 * @param data
	 *            {@link com.zenlanor.uping.model.NotificationsList}
	 */
	private void updataPageInfo(NotificationsList data) {
		if (null != data) {
			isNextPage = data.isNextPage;
			if (isNextPage.equals("1")) {
				if (isViewAttached()) {
					getView().enableLoadmore();

				}
				int size = data.notifications.size();
				// Example: a page whose last item has inform id 42 sets nextId to "42", which the
				// next loadMore sends. When the flag is "1", the page must hold at least one item.
				nextId = data.notifications.get(size - 1).getInformId();
			} else {
				if (isViewAttached()) {
					getView().disableLoadmore();
				}
			}
		}
	}

	@Override
	protected Observable<NotificationsList> applyScheduler(Observable<NotificationsList> observable) {
		// Every observable the base presenter subscribes to passes through the app's scheduler
		// transformer here.
		return observable.compose(transformer);
	}
}
