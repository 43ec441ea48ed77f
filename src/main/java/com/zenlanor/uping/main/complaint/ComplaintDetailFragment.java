/*
 * Shows one complaint taken from the hosting ComplaintActivity and lets the user invite friends to
 * support it, thank the friends who did, or agree with or ignore an invitation. onViewCreated
 * fills the header through initView. When the appeal id is not "-1" and no notification type is
 * set, it also asks the presenter for the invited friends. The presenter answers through the
 * ComplaintDetailView callbacks, and setFriendInviteds rebuilds the friend entries and the
 * success/thank area. A successful InviteFriendComplaintEvent from the event bus triggers that
 * reload again. One presenter instance is made in the constructor and returned from
 * createPresenter, so requests and callbacks go through the same object.
 */
package com.zenlanor.uping.main.complaint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.zenlanor.quick.mvp.MvpFragment;
import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.ResManager;
import com.zenlanor.uping.model.AgreeCount;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Complaint;
import com.zenlanor.uping.model.FriendInvited;
import com.zenlanor.uping.model.event.InviteFriendComplaintEvent;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.MathUtils;
import com.zenlanor.uping.util.StringUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 申诉详情界面
 */
@SuppressLint("ValidFragment")
public class ComplaintDetailFragment extends MvpFragment<ComplaintDetailView, ComplaintDetailPresenter>
        implements ComplaintDetailView, View.OnClickListener {

    @Bind(R.id.tv_from_name)
    TextView tv_from_name;                       // 来自谁的申诉
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_complaint_content)
    TextView tv_complaint_content;    // 申诉内容
    @Bind(R.id.fl_complaint_tag)
    FlowLayout fl_complaint_tag;
    @Bind(R.id.tv_hint)
    TextView tv_hint;                           //申诉规则提示
    @Bind(R.id.ll_from_notication)
    LinearLayout ll_from_notication;                // 来自推送通知的  "同意"/"忽略"按钮
    @Bind(R.id.ll_from_complaintlist)
    LinearLayout ll_from_complaintlist;             // 来自申诉数据列表的
    @Bind(R.id.tv_result)
    TextView tv_result;                         // 有多少人赞同
    @Bind(R.id.fl_friends)
    FlowLayout fl_friends;                       //  已邀请的好友
    @Bind(R.id.ll_invitefriend)
    LinearLayout ll_invitefriend;
    @Bind(R.id.iv_invitefriend)
    CircleImageView iv_invitefriend;             // 邀请好友图标
    @Bind(R.id.ll_success)
    LinearLayout ll_success;
    @Bind(R.id.tv_thank_tip)
    TextView tv_thank_tip;
    @Bind(R.id.btn_thank)
    Button btn_thank;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.btn_agree)
    Button btn_agree;                              // 同意
    @Bind(R.id.btn_ignore)
    Button btn_ignore;

/********************************************************** Init ******************************************************/
    private Context context;
    /**
     * Built from the application context and used only to inflate tag views in initView.
     */
    LayoutInflater inflater = LayoutInflater.from(AppProvide.applicationContext());

    private ComplaintActivity complaintActivity;
    private Complaint complaint;  // 申诉数据模型
    private ComplaintDetailPresenter presenter;

    private Picasso picasso = AppProvide.picasso();

    private boolean isShowThankUI = false;      // 是否显示感谢好友提示与按钮
    private List<FriendInvited> thankFriends; // 已被邀请的好友类表

    /**
     * complaintActivity and complaint stay null here until onViewCreated reads them from the
     * hosting activity.
     */
    public ComplaintDetailFragment() {
        this.presenter = new ComplaintDetailPresenter();
    }

    /**
     * The activity must already hold its complaint when this runs, because getComplaint is called
     * at once.
     */
    public ComplaintDetailFragment(ComplaintActivity complaintActivity) {
        this.complaintActivity = complaintActivity;  //接收来自ComplaintActivity 的申诉数据
        this.complaint = this.complaintActivity.getComplaint();
        this.presenter = new ComplaintDetailPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes. The activity reference and complaint
        // are read again in onViewCreated. onCreate and onDestroy do not run on such a change.
        setRetainInstance(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the tracker sees each visible period of this page.
        AppProvide.trackUtils().onPageStart("ComplaintDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPageEnd("ComplaintDetailFragment");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_complaintdetail;
    }

    /**
     * context, complaintActivity and complaint must be set before initView, which dereferences
     * complaint and complaintActivity.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = getActivity();
        this.complaintActivity = (ComplaintActivity) getActivity();
        this.complaint = this.complaintActivity.getComplaint();
        initView();

        // With appeal id "-1" neither branch runs, so no friend list is requested. A set
        // notification type only logs.
        String complaintId = complaint.getAppealId();
        if (!complaintId.equals("-1") && !TextUtils.isEmpty(complaint.getNotificationType())) {
            LogUtils.i("Complaint Tag", "来自通知列表 appealId=" + complaintId + "  NotificationType=" + complaint.getNotificationType());
        }
        if (!complaintId.equals("-1") && TextUtils.isEmpty(complaint.getNotificationType())) {
            LogUtils.i("Complaint Tag", "来自申诉管理列表 appealId=" + complaintId);
            presenter.loadFriendsInvited(complaintId);
        }
    }

    @Override
    public ComplaintDetailPresenter createPresenter() {
        return presenter;
    }

    /**
     * These view callbacks are empty; this screen shows no loading, error or list states.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void setData(List<Complaint> complaintList) {

    }

    /**
     * The presenter passes the invited friends here; the list must be non-null because size is
     * read straight away.
     */
    @Override
    public void setFriendInviteds(List<FriendInvited> friendInviteds) {
        LogUtils.e("已邀请好友人数 " + friendInviteds.size());
        updateFriendInvitedsView(friendInviteds);
    }

    /**
     * 更新邀请好友UI
     */
    public void updateFriendInvitedsView(List<FriendInvited> friendInviteds) {
        // 感谢所有好友的  UI判断
        this.isShowThankUI = false;
        thankFriends = friendInviteds;
        // The count comes from state held by the presenter, not from the list, and is wrapped in
        // red through Html.fromHtml.
        tv_result.setText(Html.fromHtml("此申诉已经有<font color=#FF0000>" + presenter.getAgreeCount() + "</font>人赞同"));
        // Must run before setSuccessThankUI, which reads isShowThankUI. The flag is reset above so
        // an earlier list cannot leave it true.
        isThankForFriendInvited(friendInviteds);
        setSuccessThankUI();

        // 先清空防止再次被刷新
        cleanFriendInvitedUI();
        int size = friendInviteds.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                FriendInvited obj = friendInviteds.get(i);
                LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_friendinvited, null);
                LinearLayout ll_contain = (LinearLayout) view.findViewById(R.id.ll_contain);
                // Only entries with status "1" get the click listener and their FriendInvited as
                // tag; other entries are not clickable.
                if (obj.getStatus().equals("1")) {
                    ll_contain.setOnClickListener(listener);
                    ll_contain.setTag(obj);
                }
                setViewDate(view, obj);
                // The entry is detached from the inflated wrapper because a view that still has a
                // parent cannot be added to another layout. The removal from fl_friends has no
                // effect when the entry is not already there.
                view.removeView(ll_contain);
                fl_friends.removeView(ll_contain);
                fl_friends.addView(ll_contain);
            }
        }
    }


    /**
     * 判断是否   感谢所有好友
     */
    private void isThankForFriendInvited(List<FriendInvited> friends) {
        // Stops at the first friend whose thank status is "1"; an empty list leaves the flag
        // false.
        for (int i = 0; i < friends.size(); i++) {
            FriendInvited obj = friends.get(i);
            if (obj.getThankStatus().equals("1")) {
                isShowThankUI = true;
                break;
            }
        }
    }

    /**
     * 清空 UI 数据(因刷新数据的原因,所以更新后需要清空再次显示)
     */
    public void cleanFriendInvitedUI() {
        // Removes from the last index down so the remaining indices stay valid, and stops before
        // index 0 so the first child is kept. For example, with 4 children, indices 3, 2 and 1 are
        // removed and 1 child remains.
        int cnt = fl_friends.getChildCount();
        for (int i = cnt - 1; i > 0; i--) {
            fl_friends.removeViewAt(i);
        }
    }

    /**
     * 根据申诉是否成功的标记,更新UI
     */
    private void setSuccessThankUI() {
        // 该申诉的进度 (0=未成功,1=成功)
        String isComplaintSuccess = presenter.getIsComplaintSuccess();
        LogUtils.e("  该申诉进度（0=未成功）=" + isComplaintSuccess);
        // 设置该申诉是否成功显示
        Resources res = getResources();
        // Only "1" counts as success; any other value takes the failure branch. On success, the
        // first child of fl_friends (the one cleanFriendInvitedUI keeps) is hidden.
        if (isComplaintSuccess.equals("1")) {
            // 表示成功
            fl_friends.getChildAt(0).setVisibility(View.GONE);

            tv_hint.setText(res.getString(R.string.complaint_success_hint));
            if (isShowThankUI) {  //   显示  已经感谢好友  与  按钮
                // 申诉成功
                tv_thank_tip.setText(res.getString(R.string.complaint_thank_tip2));
                tv_thank_tip.setVisibility(View.VISIBLE);
                btn_thank.setVisibility(View.VISIBLE);
            }
        } else {
            // 申诉失败
            tv_thank_tip.setText(res.getString(R.string.complaint_thank_tip1));
            tv_thank_tip.setVisibility(View.VISIBLE);
            btn_thank.setVisibility(View.GONE);
        }
        // Set on every refresh; setOnClickListener replaces the previous listener, so clicks are
        // not doubled.
        btn_thank.setOnClickListener(this);
    }


/********************************************************* 操作 ********************************************************/
    /**
     * 点击事件响应
     */
    @Override
    public void onClick(View v) {
        // iv_invitefriend, btn_agree and btn_ignore get this listener in initView, and btn_thank
        // gets it in setSuccessThankUI.
        switch (v.getId()) {
            case R.id.iv_invitefriend:
                AppProvide.trackUtils().onEvent("Application_detail_friend");
                AppProvide.intentStarter().showSearch(getActivity(), complaint.getAppealId());
                break;
            case R.id.btn_thank:
                // 感谢所有好友
                AppProvide.trackUtils().onEvent("Application_detail_thanks");
                // Uses the list from the latest friend update. For example, user 7 with thank
                // status "1" and user 8 with "0" give "7,".
                String thankFriendIds = getThankFriendIds(thankFriends);
                presenter.thankFriends(thankFriendIds, complaint.getAppealId());
                break;
            case R.id.btn_agree:
                // 同意
                presenter.updateAppealInviteStatus(complaint.getFromUserId(), complaint.getAppealId(), "2");
                // 退出当前界面
                getActivity().finish();
                break;
            case R.id.btn_ignore:
                // 忽略
                presenter.updateAppealInviteStatus(complaint.getFromUserId(), complaint.getAppealId(), "3");
                // 退出当前界面
                getActivity().finish();
                break;
        }
    }

    /**
     * 设置申诉界面内容< 申诉人数 、申诉对象、申诉时间、申诉内容 >
     */
    private void initView() {
        // The header uses the name shortened by subNameLimit and HTML-escaped, so characters like
        // "<" in a name stay text inside the gray font tag. tv_content uses the raw, unshortened
        // name.
        String fromName = complaint.getFromName();
        String _fromName = StringUtils.subNameLimit(fromName);
        _fromName = "<font color=#7f7f7f>" + TextUtils.htmlEncode(_fromName) + "</font>";
        tv_time.setText(complaint.getCreateTime());

        tv_content.setText(fromName + getResources().getString(R.string.complaint_ask));

        // Type "1" shows the content as a tag chip, "3" as a comment reply, and any other value as
        // a comment.
        if (complaint.getType().equals("1")) {
            // 标签
            tv_from_name.setText(Html.fromHtml("申诉对" + _fromName + "的标签"));
            fl_complaint_tag.setVisibility(View.VISIBLE);
            tv_complaint_content.setVisibility(View.GONE);
            TextView tag = (TextView) inflater.inflate(R.layout.item_tag, fl_complaint_tag, false);
            // The background is picked from TAG_IMAGE_BGS at an index produced by
            // MathUtils.createRandomValue(5).
            tag.setBackgroundResource(ResManager.TAG_IMAGE_BGS[MathUtils.createRandomValue(5)]);
            tag.setText(complaint.getContent());
            fl_complaint_tag.addView(tag);
        } else {
            // 评论
            // 回复 与否
            if (complaint.getType().equals("3")) {
                tv_from_name.setText(Html.fromHtml("申诉对" + _fromName + "的评论回复"));
            } else {
                tv_from_name.setText(Html.fromHtml("申诉对" + _fromName + "的评论"));
            }
            fl_complaint_tag.setVisibility(View.GONE);
            tv_complaint_content.setVisibility(View.VISIBLE);
            tv_complaint_content.setText(complaint.getContent());
        }

        // Intent source 1 always requests the agree count, but only ui type 1 shows the
        // agree/ignore bar and the hint.
        if (complaintActivity.getIntentFrom() == 1) {   //   来自通知列表
            int uiType = complaintActivity.getUitype();
            if (uiType == 1) {
                ll_from_notication.setVisibility(View.VISIBLE);
                ll_from_complaintlist.setVisibility(View.GONE);
                tv_hint.setText("如果有五人以上赞同，该内容将被删除");
            }

            // 获取申诉邀请赞同人数
            presenter.getAppealInviteAgreeCount(complaint.getFromUserId(), complaint.getAppealId());
        } else {
            ll_from_complaintlist.setVisibility(View.VISIBLE);
            tv_hint.setText("如果有五人以上赞同，该内容将被删除");
        }

        iv_invitefriend.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
        btn_ignore.setOnClickListener(this);
    }

    /**
     * 获取 好友ID的String
     */
    private String getThankFriendIds(List<FriendInvited> friendInviteds) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < friendInviteds.size(); i++) {
            FriendInvited friendInvited = friendInviteds.get(i);
            if (friendInvited.getThankStatus().equals("1")) {
                stringBuilder.append(friendInvited.getUserId());
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }


    /**
     * 点击好友时邀请其参与申诉
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag was set together with this listener, so a clicked entry always carries its
            // FriendInvited.
            FriendInvited friendInvited = (FriendInvited) view.getTag();
            presenter.inviteFriendForComplaint(friendInvited.getUserId(), complaint.getAppealId());
        }
    };

    /**
     * 关于好友UI的操作
     */
    public void setViewDate(LinearLayout view, FriendInvited obj) {
        // A null friend leaves the inflated entry as the layout defines it.
        if (obj != null) {
            CircleImageView civ_head = (CircleImageView) view.findViewById(R.id.civ_head);
            TextView tv_head = (TextView) view.findViewById(R.id.tv_head); // 自带的头像 ,即与 ImageView 替换
            TextView tv_agree = (TextView) view.findViewById(R.id.tv_agree);
            TextView tv_remind = (TextView) view.findViewById(R.id.tv_remind);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

            String avatar = obj.getAvatar();  //  头像
            // Without an avatar URL, a text avatar built by StringUtils.getLastText from the name
            // replaces the image view.
            if (StringUtils.isEmptyOrNull(avatar)) {
                tv_head.setVisibility(View.VISIBLE);
                civ_head.setVisibility(View.GONE);
                String name = StringUtils.getLastText(obj.getName());
                tv_head.setText(name);
            } else {
                tv_head.setVisibility(View.GONE);
                civ_head.setVisibility(View.VISIBLE);

                // Cancels any earlier request still targeting this image view before starting the
                // new load.
                Picasso.with(civ_head.getContext()).cancelRequest(civ_head);
                Picasso.with(civ_head.getContext())
                        .load(avatar)
                        .placeholder(R.mipmap.head_default)
                        .error(R.mipmap.head_default)
                        .into(civ_head);
            }

            // An empty or null name leaves the layout's default text.
            if (!StringUtils.isEmptyOrNull(obj.getName())) {
                tv_name.setText(obj.getName());
            }

            // Status "1" shows the remind marker, which matches the clickable entries. Any other
            // non-empty status shows the agreed marker. An empty status leaves both markers as the
            // layout sets them.
            if (!StringUtils.isEmptyOrNull(obj.getStatus())) {
                if ("1".equals(obj.getStatus())) {
                    tv_agree.setVisibility(View.GONE);
                    tv_remind.setVisibility(View.VISIBLE);  //  催促
                } else {
                    tv_remind.setVisibility(View.GONE);   // 已赞同
                    tv_agree.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setAgreeCount(AgreeCount result) {
        // Plain text, unlike the red count shown by updateFriendInvitedsView.
        tv_result.setText("此申诉已经有" + result.getAgreeCount() + "人赞同");
    }

    @Override
    public void setResult(BaseModel baseModel) {
        // Code 1 means success; any other code shows the failure toast.
        if (baseModel.getCode() == 1) {
            Toast.makeText(AppProvide.applicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(AppProvide.applicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setThankFriendsResult(BaseModel baseModel) {
        Resources res = getResources();
        // On failure the thank button stays visible, so the user can press it again.
        if (baseModel.getCode() == 1) {
            btn_thank.setVisibility(View.GONE);
            tv_thank_tip.setText(res.getString(R.string.complaint_thank_tip3));
        } else {
            Toast.makeText(AppProvide.applicationContext(), "感谢失败", Toast.LENGTH_SHORT).show();
        }
    }

    /********************************************************** 事件总线 ******************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Delegates to the base class unchanged.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * EventBus delivers events to public onEvent methods by parameter type while this fragment is
     * registered. On success, the friend list is reloaded, and failures show a toast only when the
     * message is non-empty.
     */
    public void onEvent(InviteFriendComplaintEvent event) {
        BaseModel baseModel = event.getBaseModel();
        if (baseModel.getCode() == 1) {
            presenter.loadFriendsInvited(complaint.getAppealId());
        } else {
            String message = baseModel.getMessage();
            if (!StringUtils.isEmptyOrNull(message)) {
                Toast.makeText(AppProvide.applicationContext(), baseModel.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. Because the instance is retained, the pair runs
        // once per fragment instance rather than per configuration change.
        EventBus.getDefault().unregister(this);
    }
}
