/*
 * Starts the app's screens. Each method builds an explicit Intent for one Activity, adds extras
 * under the key constants declared here, and starts it from the given Activity or Context. Some
 * methods also finish the caller, set a transition animation, or add FLAG_ACTIVITY_NEW_TASK so a
 * non-Activity Context can start the screen. The class holds no instance state. Its one shared
 * piece of state is the static sIsExited flag, which exit sets to true and showLogin clears.
 */
package com.zenlanor.uping.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zenlanor.leanchat.activity.ConversationListActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.UPingApplication;
import com.zenlanor.uping.feedback.FeedBackActivity;
import com.zenlanor.uping.games.EveryDayQuXuanActivity;
import com.zenlanor.uping.games.MoreQuXuanActivity;
import com.zenlanor.uping.hotask.HotAskActivity;
import com.zenlanor.uping.login.AccuntActivity;
import com.zenlanor.uping.login.ChangePasswordActivity;
import com.zenlanor.uping.main.MainActivity;
import com.zenlanor.uping.main.WebViewActivity;
import com.zenlanor.uping.main.blacklist.BlackListActivity;
import com.zenlanor.uping.main.comment.CommentDetailActivity;
import com.zenlanor.uping.main.complaint.ComplaintActivity;
import com.zenlanor.uping.main.friend.FriendSpaceActivity;
import com.zenlanor.uping.main.hotasklist.HotAskListActivity;
import com.zenlanor.uping.main.me.MeSpaceActivity;
import com.zenlanor.uping.main.more.AboutActivity;
import com.zenlanor.uping.main.more.SettingActivity;
import com.zenlanor.uping.main.notifications.NotificationsActivity;
import com.zenlanor.uping.main.ranking.RankingActivity;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.Complaint;
import com.zenlanor.uping.model.FriendCard;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.Notification;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.event.ExitMainEvent;
import com.zenlanor.uping.model.ranking.RankingUser;
import com.zenlanor.uping.receiver.NotificationManagerUtil;
import com.zenlanor.uping.search.SearchActivity;
import com.zenlanor.uping.share.ShareAppActivity;

public class IntentStarter {

	/**
	 * Extra keys. A receiving screen finds each value only by this exact string, so any change
	 * here must be matched where the extra is read.
	 */
	public static final String EXTRA_ISREGISTER = "isRegister";
	public static final String EXTRA_TO_FRIST_POS = "fristPos";
	public static final String EXTRA_TO_SECOND_POS = "secondPos";
	public static final String EXTRA_AVATAR = "avatar";
	public static final String EXTRA_PHONE = "mobileNum";
	public static final String EXTRA_USER_ID = "userId";
	public static final String EXTRA_USER_NAME = "nickName";
	public static final String EXTRA_COMPLAINT = "extra_complaint";
	public static final String COMPLAINT_ID = "appealId";
	public static final String EXTRA_FROMNOTIFI = "fromNotifi";
	/**
	 * Sent as the "uitype" extra by showComplaint, but only in the FROM_NOTIFICATION case.
	 */
	public static final int NOTIFICATION_UI_TYPE_PROCESS = 1;// 消息通知界面类型
																// 审核中
	public static final int NOTIFICATION_UI_TYPE_RESULT = 2;// 消息通知界面类型
															// 审核结果
	public static final int NOTIFICATION_UI_TYPE_NO = 3;// 消息通知界面类型 没有通知

	/**
	 * Origin codes for the "from" extra. Several share a value: FROM_HOME and FROM_COMPLAINLIST
	 * are 0, FROM_NOTIFICATION and FROM_FRIEND_SPACE are 1, and FROM_NOTIFICATION_COMMENT and
	 * FROM_LONGCLICKMENU are 3. A receiver comparing ints cannot tell the members of a pair apart,
	 * and a switch can hold only one case per value.
	 */
	public static final int FROM_HOME = 0;
	public static final int FROM_COMPLAINLIST = 0;
	public static final int FROM_NOTIFICATION = 1;
	public static final int FROM_FRIEND_SPACE = 1;
	public static final int FROM_NOTIFICATION_COMMENT = 3;
	public static final int FROM_ME_SPACE = 2;// 我的主页
	public static final int FROM_LONGCLICKMENU = 3;// 长按返回的请求码

	/**
	 * Static, so it is shared by every IntentStarter instance. exit sets it to true and showLogin
	 * resets it to false.
	 */
	public static boolean sIsExited = false;

	// 主内容界面
	public void showMain(Activity activity, boolean isRegister, int to1, int to2) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra(EXTRA_ISREGISTER, isRegister);
		intent.putExtra(EXTRA_TO_FRIST_POS, to1);
		intent.putExtra(EXTRA_TO_SECOND_POS, to2);
		activity.startActivity(intent);
		// Android applies overridePendingTransition only when it is called right after
		// startActivity or finish, so this call stays directly after the start.
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		if (!(activity instanceof AccuntActivity)) {
			activity.finish();
		}
	}

	// 主内容界面
	public void showMain(Activity activity, boolean isRegister, int to1) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra(EXTRA_ISREGISTER, isRegister);
		intent.putExtra(EXTRA_TO_FRIST_POS, to1);
		intent.putExtra(EXTRA_TO_SECOND_POS, 0);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		if (!(activity instanceof AccuntActivity)) {
			activity.finish();
		}
	}

	// 显示登录界面
	public void showLogin(Activity activity) {
		sIsExited = false;
		if (activity != null) {
			LogUtils.e("showLogin --------------" + activity.getComponentName());
			LogUtils.e("showLogin ----params act not null----");
			Intent intent = new Intent(activity, AccuntActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			activity.finish();
		} else {
			LogUtils.e("showLogin ----params act is null---");
			Intent intent = new Intent(AppProvide.applicationContext(), AccuntActivity.class);
			// Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, so
			// this flag is required on the null path.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppProvide.applicationContext().startActivity(intent);
		}
	}

	// 显示搜索界面
	public void showSearch(Activity activity, String id) {
		// The id travels under COMPLAINT_ID, whose key is "appealId".
		Intent intent = new Intent(activity, SearchActivity.class);
		intent.putExtra(COMPLAINT_ID, id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	// 显示朋友主页
	public void showFriendSpace(Activity activity, FriendCard myinfo) {
		Intent intent = new Intent(activity, FriendSpaceActivity.class);
		intent.putExtra(EXTRA_USER_ID, myinfo.getUserId());
		intent.putExtra(EXTRA_USER_NAME, myinfo.getMobileName());
		intent.putExtra(EXTRA_AVATAR, myinfo.getAvatar());
		intent.putExtra(EXTRA_PHONE, myinfo.getMobileNum());
		activity.startActivity(intent);
	}

	public void showFriendSpace(Activity activity, Contact cantacts) {
		LogUtils.e("  showFriendSpace  " + cantacts.toString());
		Intent intent = new Intent(activity, FriendSpaceActivity.class);
		// Appending "" turns the remote id into a String, whatever its type, so this overload
		// always stores a String for EXTRA_USER_ID.
		intent.putExtra(EXTRA_USER_ID, cantacts.getRemoteId()+"");
		intent.putExtra(EXTRA_USER_NAME, cantacts.getName());
		intent.putExtra(EXTRA_AVATAR, cantacts.getAvatar());
		activity.startActivity(intent);
	}

	public void showFriendSpace(Activity activity, Notification notification) {
		Intent intent = new Intent(activity, FriendSpaceActivity.class);
		// Uses the sender's fields of the notification, not the receiver's.
		intent.putExtra(EXTRA_USER_ID, notification.getFromUserId());
		intent.putExtra(EXTRA_USER_NAME, notification.getFromName());
		intent.putExtra(EXTRA_AVATAR, notification.getFromAvatar());
		activity.startActivity(intent);
	}

	public void showFriendSpace(Activity activity, RankingUser user) {
		Intent intent = new Intent(activity, FriendSpaceActivity.class);
		intent.putExtra(EXTRA_USER_ID, user.getUserId());
		intent.putExtra(EXTRA_USER_NAME, user.getName());
		intent.putExtra(EXTRA_AVATAR, user.getAvatar());
		activity.startActivity(intent);
	}

	// 评论详情界面
	public void showCommentDetail(Activity activity, Comment detailComment,
			int from) {
		Intent intent = new Intent(activity, CommentDetailActivity.class);
		intent.putExtra("comment", detailComment);
		// The "from" value is one of the FROM_ origin codes, passed unchanged.
		intent.putExtra("from", from);
		activity.startActivity(intent);
	}

	// 显示消息通知
	public void showNotification(Context activity) {
		Intent intent = new Intent(activity, NotificationsActivity.class);
		// Takes a Context, so the flag lets a non-Activity caller start the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	// 显示我的主页
	public void showMeSpaceActivity(Context activity) {
		// No FLAG_ACTIVITY_NEW_TASK is set here, so callers should pass an Activity. showFeedBack,
		// showHotAsk, showConversations and showHotAskListActivity take a Context on the same
		// terms.
		Intent intent = new Intent(activity, MeSpaceActivity.class);
		activity.startActivity(intent);
	}

	// 显示修改登录密码
	public void showChangePassword(Activity activity) {
		Intent intent = new Intent(activity, ChangePasswordActivity.class);
		activity.startActivity(intent);
	}

	// 显示关于我们
	public void showAbout(Activity activity) {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}

	// 显示游戏二选一
	public void showGameErXuanYi(Activity activity) {
		Intent intent = new Intent(activity, MoreQuXuanActivity.class);
		activity.startActivity(intent);
	}

	// 显示问题反馈
	public void showProblem(Activity activity) {
		// The URL and title both come from string resources. They are passed as the "title"/"url"
		// pair that WebViewActivity also receives from showAboutUs, showProtocal and showPromote.
		String url = activity.getString(R.string.h5_question);
		String title = activity.getString(R.string.more_problem);
		Intent intent = new Intent(activity,
				com.zenlanor.uping.main.WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		activity.startActivity(intent);

	}

	// 显示好评我们
	public void showPraiseMe(Activity activity, String url, String appName) {
		String Url = "market://details?id=" + activity.getPackageName();
		Intent mIntent = new Intent(Intent.ACTION_VIEW);
		mIntent.setData(Uri.parse(Url));
		// Checking for a handler first avoids the ActivityNotFoundException that startActivity
		// throws when nothing can open the market URI. If there is no handler, a toast is shown
		// instead.
		boolean isAvailable = IntentUtils.isIntentAvailable(
				AppProvide.applicationContext(), mIntent);
		if (isAvailable) {
			activity.startActivity(mIntent);
		} else {
			Toast.makeText(AppProvide.applicationContext(),
					R.string.about_no_market, Toast.LENGTH_LONG).show();
		}
	}

	// 显示关于我们
	public void showAboutUs(Activity activity, String url, String title) {
		Intent intent = new Intent(activity,
				com.zenlanor.uping.main.WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	// 显示协议界面
	public void showProtocal(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	// 显示设置界面
	public void showSetting(Activity activity) {
		Intent intent = new Intent(activity, SettingActivity.class);
		activity.startActivity(intent);
	}

	// 显示反馈界面
	public void showFeedBack(Context activity) {
		Intent intent = new Intent(activity, FeedBackActivity.class);
		activity.startActivity(intent);
	}

	// 显示热门问
	public void showHotAsk(Context activity, HotAsk ask) {
		Intent intent = new Intent(activity, HotAskActivity.class);
		intent.putExtra("hotAsk", ask);
		activity.startActivity(intent);
	}

	// 显示详情
	public void showPromote(Activity activity, String url) {
		// The title is fixed from a resource; only the URL varies by caller.
		String title = activity.getString(R.string.title_promote);
		Intent intent = new Intent(activity,
				com.zenlanor.uping.main.WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		activity.startActivity(intent);

	}

	public void showInviteSms(Activity activity, String number) {
		// For number "123" the URI is "smsto:123". ACTION_SENDTO with that URI opens a messaging
		// app, and "sms_body" pre-fills the invite text.
		Uri uri = Uri.parse("smsto:" + number);
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
		sendIntent.putExtra("sms_body", activity.getString(R.string.invite_sms));
		activity.startActivity(sendIntent);
	}

	/** 投诉详情界面
	 * 从消息通知进入时 type 为界面类型：1 审核中，2 审核结果
	 */
	public void showComplaint(Context activity, Complaint complaint,
			int fromType, int type) {
		Intent intent = new Intent(activity, ComplaintActivity.class);
		intent.putExtra(EXTRA_COMPLAINT, complaint);
		// FROM_NOTIFICATION (1, which FROM_FRIEND_SPACE also equals) adds both "from" and
		// "uitype". For example, fromType 1 with type 2 gives from=1 and uitype=2. Values 0 and 3
		// add only "from". Any other value, such as FROM_ME_SPACE (2), adds no "from" extra at
		// all, and type is then ignored.
		switch (fromType) {
		case FROM_HOME:
			intent.putExtra("from", fromType);
			break;
		case FROM_NOTIFICATION:
			intent.putExtra("from", fromType);
			intent.putExtra("uitype", type);
			break;
		case FROM_NOTIFICATION_COMMENT:
			intent.putExtra("from", fromType);
			break;
		default:
			break;
		}
		// setFlags replaces any earlier flags. The Intent has none yet, and NEW_TASK lets a
		// non-Activity Context start the screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	// 显示黑名单
	public void showBlackList(Activity activity) {
		Intent intent = new Intent(activity, BlackListActivity.class);
		activity.startActivity(intent);
	}

	// 显示排行榜
	public void showTopTen(Activity activity) {
		Intent intent = new Intent(activity, RankingActivity.class);
		activity.startActivity(intent);
	}

	// 显示分享界面 from_type: 分享来源
	// param: 分享的参数
	public void showShare(Activity activity, String id, String param,
			byte from_type, int shareTip, String friendName) {
		Intent intent = new Intent(activity, ShareAppActivity.class);
		// from_type is a byte, so it is stored as a byte extra. Reading it with getIntExtra would
		// return the default instead.
		intent.putExtra(ShareAppActivity.SHARE_FROM_TYPE, from_type);
		intent.putExtra(ShareAppActivity.SHARE_PARAM, param);
		intent.putExtra(ShareAppActivity.SHARE_TIP, shareTip);
		// When friendName is null, SHARE_NAME is left out entirely, so the receiver sees no such
		// extra rather than a null value.
		if (friendName != null) {
			intent.putExtra(ShareAppActivity.SHARE_NAME, friendName);
		}
		intent.putExtra(ShareAppActivity.SHARE_USERID, id);
		activity.startActivity(intent);
		activity.overridePendingTransition(
				R.anim.umeng_socialize_shareboard_animation_in,
				R.anim.umeng_socialize_shareboard_animation_out);
	}

	// 热门问分享 from_type: 分享来源
	// param: 热门问链接
	public void showShare(Activity activity, int hotaskType, int school,
			int tag, String param, byte from_type) {
		// The hot-ask overload fills a different set of keys: the type, school, tab and URL, with
		// no user id or tip.
		Intent intent = new Intent(activity, ShareAppActivity.class);
		intent.putExtra(ShareAppActivity.SHARE_FROM_TYPE, from_type);
		intent.putExtra(ShareAppActivity.SHARE_HOTASK_TYPE, hotaskType);
		intent.putExtra(ShareAppActivity.SHARE_HOTASK_SCHOOL, school);
		intent.putExtra(ShareAppActivity.SHARE_HOTASK_TAB, tag);
		intent.putExtra(ShareAppActivity.SHARE_HOTASK_URL, param);
		activity.startActivity(intent);
		activity.overridePendingTransition(
				R.anim.umeng_socialize_shareboard_animation_in,
				R.anim.umeng_socialize_shareboard_animation_out);
	}

	// 退出应用
	public void exit(Activity activity) {
		// Notifications are cleared and both flags are set before the event is posted, so any
		// ExitMainEvent subscriber that reads sIsExited during delivery sees true. Only the given
		// Activity is finished here.
		NotificationManagerUtil.clearAllNotifications();
		sIsExited = true;
		UPingApplication.isActive = true;
		AppProvide.eventBus().post(new ExitMainEvent());
		activity.finish();
	}

	// 会话列表
	public void showConversations(Context activity) {
		Intent intent = new Intent(activity, ConversationListActivity.class);
		// 把clientid传到会话列表界面。
		intent.putExtra("CLIENTID", AppProvide.dataCenter().getUserID());
		activity.startActivity(intent);
	}

	// 游戏4选一
	public void showEveryDayQuXuan(Activity activity, int type) {
		Intent intent = new Intent(activity, EveryDayQuXuanActivity.class);
		// The game type travels under the literal key "QuXuan_TYPE".
		intent.putExtra("QuXuan_TYPE", type);
		activity.startActivity(intent);
	}

	// 热门问列表
	public void showHotAskListActivity(Context context){
		Intent intent = new Intent(context, HotAskListActivity.class);
		context.startActivity(intent);
	}
}
