/*
 * Fixes the load-more view's data type to NotificationsList.
 */
package com.zenlanor.uping.main.notifications;

import com.zenlanor.quick.mvp.LoadMoreView;
import com.zenlanor.uping.model.NotificationsList;

public interface NotificationsView
	extends LoadMoreView<NotificationsList>{
}
