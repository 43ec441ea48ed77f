/*
 * Shows a friend's personal space. The friend's id, nickname, avatar and phone number come from
 * the launching intent, a FriendSpaceFragment is placed in the container, and its presenter is
 * kept. A drop-down "more" menu then shares the profile, opens a chat or blacklists the friend
 * through that presenter. The back icon and the back key both go through goBack, which pops a
 * pushed fragment and restores the top bar, or finishes the activity. The fragment side can reach
 * the friend data, the top-bar show/hide methods and the top-bar listener through public members,
 * and a result carrying data refreshes the fragment.
 */
package com.zenlanor.uping.main.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avoscloud.leanchatlib.model.UserInfo;
import com.zenlanor.quick.QuickActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.StringUtils;

import java.util.Vector;

public class FriendSpaceActivity extends QuickActivity implements View.OnClickListener {

    private final String Tag = "FriendSpaceActivity Tag";

    @Bind(R.id.rl_space_top)
    RelativeLayout rl_space_top;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.iv_more)
    ImageView iv_more;

    @Bind(R.id.tv_title)
    TextView tv_title;

    private String userId;
    private String nickName;
    private String imageHeadUrl;
    private String mobileNum;
    private String content;
    /**
     * Returns the raw intent extra, which is null when the launcher did not supply "userId".
     */
    public String getUserId_2() {
        return userId;
    }
    public String getNickName() {
        return nickName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required-view lookups find
        // nothing and bind throws.
        setContentView(R.layout.activity_friendspace);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        nickName = intent.getStringExtra("nickName");
        imageHeadUrl = intent.getStringExtra("avatar");
        mobileNum = intent.getStringExtra("mobileNum");
        LogUtils.i(Tag,"userId="+userId +" nickName="+nickName+" imageHeadUrl="+imageHeadUrl+" mobileNum="+mobileNum);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppProvide.trackUtils().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
    }

    FriendSpaceFragment fragment;
    private AutoShowHideTopBarListener autoShowHideTopBarListener;
    FriendSpacePresenter presenter;

    private void initView() {

        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);

        tv_title.setText(nickName + "的主页");
        // The fragment receives this activity together with the friend's id and nickname.
        fragment = new FriendSpaceFragment(this,userId, nickName);// 传入好友Uid
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        // The presenter is taken from the fragment here so the menu's chat and blacklist handlers
        // can use it later.
        presenter = fragment.createPresenter();
        // Wraps the top bar; handed out through getAutoShowHideTopBarListener.
        autoShowHideTopBarListener =  new AutoShowHideTopBarListener(rl_space_top);

        // Menu entry types shown in the "more" popup: share, chat, blacklist
        moreMenu = new Vector<Integer>();
        moreMenu.add(Integer.valueOf(1));
        moreMenu.add(Integer.valueOf(3));
        moreMenu.add(Integer.valueOf(4));
    }

    private MenuMorePopWindow menuMorePopWindow = null;
    private Vector<Integer> moreMenu;

    /**
     * The popup is built once, on the first tap of iv_more, and reused afterwards. Its focus
     * listener dismisses it when its content loses focus.
     */
    private void initMenuMore() {
        if (menuMorePopWindow == null) {
            menuMorePopWindow = new MenuMorePopWindow(this, paramOnClickListener,moreMenu);
            menuMorePopWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus)
                        menuMorePopWindow.dismiss();
                }
            });
        }
        // Making the popup focusable lets its content gain and lose focus, which the listener
        // above relies on. It is then shown under iv_more with no offset.
        menuMorePopWindow.setFocusable(true);
        menuMorePopWindow.showAsDropDown(iv_more, 0, 0);
        menuMorePopWindow.update();
    }

    /**
     * Menu clicks arrive here only from the popup built in initMenuMore, so menuMorePopWindow is
     * set by then. Every click, including an unmatched id, ends by dismissing the popup.
     */
    View.OnClickListener paramOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_menu_more_share:
                    AppProvide.trackUtils().onEvent("Personal_share");
                    AppProvide.intentStarter().showShare(FriendSpaceActivity.this, AppProvide.dataCenter().getUserID(), userId, (byte) 102,
                            R.string.share_text_friend_edit, nickName);
                    break;
                case R.id.ll_menu_more_chat:
                    String selfId = AppProvide.dataCenter().getUserID();
                    // The conversation id is the own id followed by the friend's id, for example
                    // "a1" + "b2" gives "a1b2".
                    String conversationId = selfId + userId;
                    UserInfo friend = new UserInfo();
                    friend.setAvatarUrl(imageHeadUrl);
                    friend.setClientId(userId);
                    friend.setUsername(nickName);
                    // The registration flag is looked up by the friend's id.
                    friend.setIsRegistered(AppProvide.dataCenter().isRegistedByid(userId));
                    presenter.startChat(selfId, friend, conversationId);
                    break;
                case R.id.ll_menu_more_blacklist:
                    // Passes the raw fields, so empty strings reach the presenter unchanged,
                    // unlike the getters below.
                    presenter.addBlackList(userId, imageHeadUrl, nickName, mobileNum);
                    break;
            }
            menuMorePopWindow.dismiss();
        }
    };
    private boolean isShow = true;

    public String getImageHeadUrl() {
        // Maps both null and "" to null, so callers test only for null. getMobileNum does the
        // same.
        return StringUtils.isEmptyOrNull(imageHeadUrl) ? null : imageHeadUrl;
    }

    public String getMobileNum() {
        return StringUtils.isEmptyOrNull(mobileNum) ? null : mobileNum;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppProvide.trackUtils().onEvent("Personal_set_quit");
                goBack();
                break;
            case R.id.iv_more:
                initMenuMore();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    public void goBack() {
        // With a pushed fragment on the back stack, one entry is popped and the top bar, which
        // hideActivityTopSpace may have hidden, is shown again. Otherwise the activity closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            showActivityTopSpace();
        } else {
            finish();
        }
    }

    public void showActivityTopSpace() {
        // Only a GONE bar is made visible; an INVISIBLE one is left as it is.
        if(isShow == true && rl_space_top.getVisibility() == View.GONE) {
            rl_space_top.setVisibility(View.VISIBLE);
        }
    }

    public void hideActivityTopSpace() {
        // GONE rather than INVISIBLE, so the layout gives the bar's space to the content.
        if(rl_space_top.getVisibility() == View.VISIBLE) {
            rl_space_top.setVisibility(View.GONE);
        }
    }

    public AutoShowHideTopBarListener getAutoShowHideTopBarListener() {
        return autoShowHideTopBarListener;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private Comment spaceComment;
    public Comment getSpaceComment() {
        return spaceComment;
    }
    /**
     * Sets the value that getSpaceComment returns.
     */
    public void setFriendSpace(Comment spaceComment) {
        this.spaceComment = spaceComment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying an Intent triggers a refresh; requestCode and resultCode are not
        // checked.
        if(data != null) {
            fragment.refresh();
        }
    }
}
