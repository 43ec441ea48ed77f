/*
 * Shows a share panel whose layout, tip and name field depend on a source type from the launching
 * intent, then posts content to QQ, QZone, WeChat, Moments or Weibo through the Umeng social
 * service. onCreate reads the extras, registers platform handlers, fills the label-to-platform map
 * and wires the views, and the platform row is built when the window attaches. A tap on a platform
 * builds the target URL and content in setShareContent, tags the URL in filterUrl, then posts. The
 * post listener records a tracking event, shows a toast on success and closes the page.
 */
package com.zenlanor.uping.share;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.ResManager;
import com.zenlanor.uping.util.KeyboardUtils;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享页面，根据来源类型生成各平台的分享内容
 */
public class ShareAppActivity extends QuickActivity {

	/**
	 * Source type codes read from the SHARE_FROM_TYPE byte extra; they choose the layout, the tip
	 * and name field behaviour, and the target URL built in setShareContent.
	 */
	public static final byte SHARE_FROM_TYPE_RANKING = 101;
	public static final byte SHARE_FROM_TYPE_FRIEND_SPACE = 102;
	public static final byte SHARE_FROM_TYPE_ME_SPACE = 103;
	public static final byte SHARE_FROM_TYPE_COMMENT_DETAIL = 104;
	public static final byte SHARE_FROM_TYPE_APP = 105;// 日常
	public static final byte SHARE_FROM_TYPE_HOTASK_H5 = 106;// H5
	public static final byte SHARE_FROM_TYPE_INITIATIVE_ASK_ME = 107;
	public static final byte SHARE_FROM_TYPE_INITIATIVE_ASK_FRIEND = 108;
	/**
	 * Intent extra keys read in onCreate; the three hotask keys for type, school and tab are read
	 * only when the source type is SHARE_FROM_TYPE_HOTASK_H5.
	 */
	public static String SHARE_FROM_TYPE = "share_from_type";
	public static String SHARE_PARAM = "share_param";
	public static String SHARE_USERID = "share_userid";
	public static String SHARE_NAME = "share_name";
	public static String SHARE_TIP = "share_tip";
	public static String SHARE_HOTASK_URL = "share_url";
	public static String SHARE_HOTASK_TYPE = "share_hotask_type";
	public static String SHARE_HOTASK_SCHOOL = "share_hotask_school";
	public static String SHARE_HOTASK_TAB = "share_hotask_tab";
	/**
	 * Values of the hotask type extra; type 2 selects the second H5 title and content and allows
	 * the sc and tab URL parameters.
	 */
	public static int SHARE_HOTASK_TYPE_1 = 1;
	public static int SHARE_HOTASK_TYPE_2 = 2;

	private String param;
	private byte type;
	private String userId;
	private String friendName;
	private String hotaskUrl;
	/**
	 * hotaskSchool and hotaskTab start at -1, meaning absent. filterUrl adds them only when
	 * neither is -1. hotaskType keeps its default 0 for non-H5 sources, so their URLs carry btn=0.
	 */
	private int hotaskType, hotaskSchool = -1, hotaskTab = -1;
	/**
	 * Holds a string resource id, not the text itself; it defaults to
	 * R.string.share_text_friend_edit.
	 */
	private int tip;// 提示
	@Bind(R.id.ll_share_plat_menu)
	protected LinearLayout menu;
	@Bind(R.id.et_share_show_name)
	protected EditText etName;
	@Bind(R.id.tv_share_tip)
	protected TextView tvTip;
	LayoutInflater inflater;

	/**
	 * One social service instance used for the whole page: configPlatforms registers handlers on
	 * it, and setShareContent replaces its share media before each post.
	 */
	protected UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * showCustomUI looks platforms up by the same label strings it displays, so these keys must
	 * match those labels exactly.
	 */
	Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	private final String Tag = "taya Share";

	/**
	 * Receives the post result for every platform; the page closes whether or not the share
	 * succeeded.
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {

			if (platform == SHARE_MEDIA.SINA) {
				// track分享新浪
				AppProvide.trackUtils().onEvent("Personal_share_weibo");
			} else if (platform == SHARE_MEDIA.QQ) {
				AppProvide.trackUtils().onEvent("Personal_share_qq");
			} else if (platform == SHARE_MEDIA.QZONE) {
				AppProvide.trackUtils().onEvent("Personal_share_qqzone");
			} else if (platform == SHARE_MEDIA.WEIXIN) {
				AppProvide.trackUtils().onEvent("Personal_share_wechat");
			} else { // WEIXIN_CIRCLE
				AppProvide.trackUtils().onEvent("Personal_share_wechat_friend");
			}

			// Only status 200 counts as success and gets a toast; any other code is only logged.
			if (stCode == 200) {
				Toast.makeText(AppProvide.applicationContext(), "分享成功",
						Toast.LENGTH_SHORT).show();
			} else {
				LogUtils.i(Tag, "分享失败 : error code : " + stCode);
			}
			closeActivity();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = this.getIntent();
		// A missing type falls back to SHARE_FROM_TYPE_ME_SPACE.
		type = data.getByteExtra(SHARE_FROM_TYPE, SHARE_FROM_TYPE_ME_SPACE);
		param = data.getStringExtra(SHARE_PARAM);
		userId = data.getStringExtra(SHARE_USERID);
		friendName = data.getStringExtra(SHARE_NAME);
		tip = data.getIntExtra(SHARE_TIP, R.string.share_text_friend_edit);

		if (type == SHARE_FROM_TYPE_HOTASK_H5) {
			hotaskUrl = data.getStringExtra(SHARE_HOTASK_URL);
			hotaskType = data.getIntExtra(SHARE_HOTASK_TYPE, SHARE_HOTASK_TYPE_1);
			if (hotaskType == SHARE_HOTASK_TYPE_2) {
				hotaskSchool = data.getIntExtra(SHARE_HOTASK_SCHOOL, -1);
				hotaskTab = data.getIntExtra(SHARE_HOTASK_TAB, -1);
			}
		}

		inflater = LayoutInflater.from(this);
		View view;
		// The two ask types get their own layouts, and every other type uses the shared board
		// layout; each must contain ll_menu and menu_dismis, which initView looks up.
		if (type == ShareAppActivity.SHARE_FROM_TYPE_INITIATIVE_ASK_ME) {
			view = inflater.inflate(R.layout.share_ask, null);
		} else if (type == ShareAppActivity.SHARE_FROM_TYPE_INITIATIVE_ASK_FRIEND) {
			view = inflater.inflate(R.layout.share_ask_friend, null);
		} else {
			view = inflater
					.inflate(
							R.layout.umeng_example_socialize_sharemod_example,
							null);
		}
		// The map must be filled here, before onAttachedToWindow builds the platform row from it.
		this.setContentView(view);
		configPlatforms();
		initPlatformMap();
		initView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppProvide.trackUtils().onResume(this);
		AppProvide.trackUtils().onPageStart("ShareAppActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppProvide.trackUtils().onPause(this);
		AppProvide.trackUtils().onPageEnd("ShareAppActivity");
	}

	private void initView(final View view) {
		LogUtils.e(" type=" + type);
		// App and H5 shares hide the name field because their URLs carry no name, and they show
		// R.string.share_text instead of the tip extra. Ranking, own space and ask-me put the
		// passed name only in the hint, so the user must type a name, since the click handler
		// reads only the text. The remaining types prefill the name as editable text.
		if (type == ShareAppActivity.SHARE_FROM_TYPE_APP) {
			this.tvTip.setText(R.string.share_text);
			etName.setVisibility(View.GONE);

		} else if (type == ShareAppActivity.SHARE_FROM_TYPE_HOTASK_H5) {
			this.tvTip.setText(R.string.share_text);
			etName.setVisibility(View.GONE);

		} else if (type == ShareAppActivity.SHARE_FROM_TYPE_RANKING) {
			this.tvTip.setText(tip);
			etName.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(friendName)) {
				etName.setHint(friendName);
			}

		} else if (type == ShareAppActivity.SHARE_FROM_TYPE_ME_SPACE) {
			this.tvTip.setText(tip);
			etName.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(friendName)) {
				etName.setHint(friendName);
			}

		} else if (type == ShareAppActivity.SHARE_FROM_TYPE_INITIATIVE_ASK_ME) {
			this.tvTip.setText(tip);
			etName.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(friendName)) {
				etName.setHint(friendName);
			}

		} else { // 其余类型直接填入名字
			this.tvTip.setText(tip);
			etName.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(friendName)) {
				etName.setText(friendName);
			}
		}

		// A tap on the backdrop closes the page.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}

		});
		// Returning true consumes touches on the menu area, which hides the keyboard and stops
		// them from reaching the root view's close handler.
		view.findViewById(R.id.ll_menu).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardUtils.hideKeyboard(view);
				return true;
			}
		});
		view.findViewById(R.id.menu_dismis).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});

	}

	/**
	 * Used by the backdrop, the dismiss button and the share listener; the same slide-out
	 * animation is passed for both arguments.
	 */
	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.umeng_socialize_slide_out_from_bottom,
				R.anim.umeng_socialize_slide_out_from_bottom);
	}

	/**
	 * Registers Sina SSO plus the QQ, QZone, WeChat and Moments handlers on the service before any
	 * post can happen.
	 */
	private void configPlatforms() {

		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		addQQQZonePlatform();
		addWXPlatform();
	}

	private void initPlatformMap() {
		mPlatformsMap.put("QQ好友", SHARE_MEDIA.QQ);
		mPlatformsMap.put("QQ空间", SHARE_MEDIA.QZONE);
		mPlatformsMap.put("微信好友", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("微博", SHARE_MEDIA.SINA);
	}

	private void showCustomUI(boolean editText) {
		String[] plaStrings = new String[] { "QQ好友", "QQ空间", "微信好友", "朋友圈",
				"微博" };

		// The map size (5) bounds i, so plaStrings and ResManager.SHARE_PLAT_ICON must list at
		// least that many entries, in the same platform order.
		for (int i = 0; i < mPlatformsMap.size(); i++) {
			View view = inflater.inflate(
					R.layout.umeng_socialize_shareboard_item, null);

			ImageView img = (ImageView) view
					.findViewById(R.id.umeng_socialize_shareboard_image);
			img.setImageResource(ResManager.SHARE_PLAT_ICON[i]);
			TextView txtView = (TextView) view
					.findViewById(R.id.umeng_socialize_shareboard_pltform_name);
			txtView.setText(plaStrings[i]);

			// 添加点击处理
			final SHARE_MEDIA platform = mPlatformsMap.get(plaStrings[i]);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// App and H5 shares post with an empty param and name. Other types need a
					// non-blank name, and param is passed through as received.
					if (type == SHARE_FROM_TYPE_APP
							|| type == SHARE_FROM_TYPE_HOTASK_H5) {
						setShareContent(type, "", "", platform);
						mController.postShare(ShareAppActivity.this,
								platform, mShareListener);

					} else {
						// Only the typed text counts, not the hint, and surrounding spaces are
						// trimmed.
						String newName = ShareAppActivity.this.etName.getText()
								.toString().trim();
						if (!StringUtils.isEmptyOrNull(newName)) {
							setShareContent(type, param, newName, platform);
							mController.postShare(ShareAppActivity.this,
									platform, mShareListener);
						} else {
							Toast.makeText(AppProvide.applicationContext(),
									"请填写分享显示名字", Toast.LENGTH_SHORT).show();
						}
					}

				}
			});
			// setPadding takes raw pixels, not dp.
			view.setPadding(15, 0, 15, 0);
			menu.addView(view);
		}
	}

	/**
	 * The platform row is built here, after onCreate has set the inflater and filled
	 * mPlatformsMap.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		showCustomUI(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without the slide-out animation that closeActivity uses.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the listeners held by the service config when the page goes away.
		mController.getConfig().cleanListeners();
	}

	/**
	 * Picks the text, title and URL for the source type and platform, then sets exactly one
	 * platform-specific content object on the service; postShare must follow this call.
	 */
	private void setShareContent(byte shareType, String shareParam,
			String shareName, SHARE_MEDIA platform) {
		Resources resources = this.getResources();
		String shareContent = resources.getString(R.string.share_content);
		String shareTitle = resources.getString(R.string.share_title);
		// Tells filterUrl whether the URL already has a query, so it joins its parameters with &
		// instead of ?.
		boolean hasParam = true;// 链接是否已带查询参数
		String targetUrl = "";
		UMImage urlImage = new UMImage(this, R.mipmap.ic_launcher);
		
		try {
			// Encodes the name for the query string, so Li Ming becomes Li+Ming. userId and
			// shareParam are appended without encoding. If encoding throws, the raw name is kept.
			shareName = URLEncoder.encode(shareName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		switch (shareType) {
		case SHARE_FROM_TYPE_RANKING:
			hasParam = true;
			targetUrl = resources
					.getString(R.string.share_target_url_ranking);
			targetUrl = targetUrl + "?userId=" + userId + "&rankId="
					+ shareParam + "&name=" + shareName;
			break;

		case SHARE_FROM_TYPE_FRIEND_SPACE:
			hasParam = true;
			targetUrl = resources.getString(R.string.share_target_url_SPACE);
			targetUrl = targetUrl + "?userId=" + userId + "&friendId="
					+ shareParam + "&name=" + shareName;
			break;

		case SHARE_FROM_TYPE_ME_SPACE:
			hasParam = true;
			targetUrl = resources.getString(R.string.share_target_url_SPACE);
			targetUrl = targetUrl + "?userId=" + userId + "&friendId="
					+ shareParam + "&name=" + shareName;
			break;

		case SHARE_FROM_TYPE_COMMENT_DETAIL:
			hasParam = true;
			targetUrl = resources
					.getString(R.string.share_target_url_comment_detail);
			targetUrl = targetUrl + "?userId=" + userId + "&commentId="
					+ shareParam + "&name=" + shareName;
			break;
		case SHARE_FROM_TYPE_APP:
			hasParam = false;
			targetUrl = resources.getString(R.string.share_target_url);
			break;
		// Uses the URL from the intent and the title and content chosen by hotaskType, with
		// unknown values falling back to set 1. Weibo also gets a content suffix. hasParam is
		// true, so filterUrl assumes hotaskUrl already carries a query.
		case SHARE_FROM_TYPE_HOTASK_H5: {
			hasParam = true;

			if (hotaskType == SHARE_HOTASK_TYPE_1) {
				shareContent = resources.getString(R.string.share_h5_content_1);
				shareTitle = resources.getString(R.string.share_h5_title_1);
			} else if (hotaskType == SHARE_HOTASK_TYPE_2) {
				shareContent = resources.getString(R.string.share_h5_content_2);
				shareTitle = resources.getString(R.string.share_h5_title_2);
			} else {
				shareContent = resources.getString(R.string.share_h5_content_1);
				shareTitle = resources.getString(R.string.share_h5_title_1);
			}

			targetUrl = hotaskUrl;

			if (platform == SHARE_MEDIA.SINA) {
				shareContent = shareContent
						+ resources.getString(R.string.share_h5_content_sina_suffix);
			}

			LogUtils.e("LIU   tarGetUrl=" + targetUrl + " content="
					+ shareContent);

		}
			break;

		// Both ask types reuse the comment detail URL, sending the parameter as commentId.
		case SHARE_FROM_TYPE_INITIATIVE_ASK_ME: {
			hasParam = true;
			targetUrl = resources.getString(R.string.share_target_url_comment_detail);
			targetUrl = targetUrl + "?userId=" + userId + "&commentId=" + shareParam + "&name=" + shareName;
			break;
		}
		case SHARE_FROM_TYPE_INITIATIVE_ASK_FRIEND: {
			hasParam = true;
			targetUrl = resources.getString(R.string.share_target_url_comment_detail);
			targetUrl = targetUrl + "?userId=" + userId + "&commentId=" + shareParam + "&name=" + shareName;
			break;
		}

		// Unknown types share the plain app URL, like SHARE_FROM_TYPE_APP.
		default:// 默认和日常分享一样
			hasParam = false;
			targetUrl = resources.getString(R.string.share_target_url);
			break;
		}

		// Only the block for the chosen platform runs, and each tags the URL with its own number
		// and code: QQ 1 qqhy, QZone 2 qqkj, WeChat 3 wxhy, Moments 4 wxpy, Weibo 5 sina.
		LogUtils.i("share tarGetUrl ", targetUrl);
		// 配置需要分享的相关平台
		if (platform == SHARE_MEDIA.WEIXIN) {
			// 设置微信好友分享内容
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(shareContent);
			weixinContent.setTitle(shareTitle);
			targetUrl = filterUrl(targetUrl, hasParam, 3, "wxhy");
			weixinContent.setTargetUrl(targetUrl);
			weixinContent.setShareMedia(urlImage);
			mController.setShareMedia(weixinContent);
		}
		if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			// 设置微信朋友圈分享内容
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(shareContent);
			circleMedia.setTitle(shareTitle);
			circleMedia.setShareMedia(urlImage);
			targetUrl = filterUrl(targetUrl, hasParam, 4, "wxpy");
			circleMedia.setTargetUrl(targetUrl);
			mController.setShareMedia(circleMedia);
		}
		if (platform == SHARE_MEDIA.QZONE) {
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setShareContent(shareContent);
			targetUrl = filterUrl(targetUrl, hasParam, 2, "qqkj");
			qzone.setTargetUrl(targetUrl);
			qzone.setTitle(shareTitle);
			qzone.setShareMedia(urlImage);
			mController.setShareMedia(qzone);
		}
		if (platform == SHARE_MEDIA.QQ) {
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent(shareContent);
			qqShareContent.setTitle(shareTitle);
			qqShareContent.setShareMedia(urlImage);
			targetUrl = filterUrl(targetUrl, hasParam, 1, "qqhy");
			qqShareContent.setTargetUrl(targetUrl);
			mController.setShareMedia(qqShareContent);
		}
		if (platform == SHARE_MEDIA.SINA) {
			SinaShareContent sinaContent = new SinaShareContent();
			targetUrl = filterUrl(targetUrl, hasParam, 5, "sina");
			// For Weibo the tagged URL is also appended to the post text itself.
			sinaContent.setShareContent(shareContent + targetUrl);
			sinaContent.setShareImage(urlImage);
			sinaContent.setTargetUrl(targetUrl);
			sinaContent.setTitle(shareTitle);
			mController.setShareMedia(sinaContent);
		}
	}

	/**
	 * 为目标链接追加分享平台、系统、时间等统计参数
	 */
	private String filterUrl(String targetUrl, boolean hasParam, int shareType,
			String type) {
		String url;
		// Example: hasParam false, shareType 3, type wxhy and a non-H5 source give
		// targetUrl?socialmedia=3&os=android&type=wxhy&btn=0&t= followed by the current time in
		// milliseconds.
		if (hasParam) {
			url = targetUrl + "&socialmedia=" + shareType;
		} else {
			url = targetUrl + "?socialmedia=" + shareType;
		}
		// The t timestamp makes each generated link differ, even for repeated shares of the same
		// content.
		url = url + "&os=android&type=" + type + "&btn=" + hotaskType + "&t="
				+ System.currentTimeMillis();
		// Adds school and tab only for hotask type 2 when both extras were supplied.
		if (hotaskType == SHARE_HOTASK_TYPE_2 && hotaskSchool != -1
				&& hotaskTab != -1) {
			url = url + "&sc=" + hotaskSchool + "&tab=" + hotaskTab;
		}
		LogUtils.i("ShareAppActivity url=" + url);
		return url;
	}

	/**
	 * Registers two WeChat handlers with the same credentials; the second is flagged for Moments.
	 */
	private void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * The QQ and QZone handlers use the same app id and key.
	 */
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * Passes SSO authorization results to the handler registered for the request code; codes with
	 * no handler are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}
}
