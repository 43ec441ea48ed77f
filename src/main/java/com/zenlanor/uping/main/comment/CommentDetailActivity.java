/*
 * Shows one comment's detail screen: onCreate reads a Comment and an int "from" flag from the
 * launching Intent and caches the friend id, name and avatar from it. initView then sets up the
 * toolbar and places a CommentDetailFragment that is given this activity. Whether the logged-in
 * user wrote the comment decides the more button: the author gets a share action, anyone else gets
 * a popup menu whose entries depend partly on from. Menu clicks build a CommentDetailPresenter for
 * the comment, forward a share, complaint, chat, blacklist or report request, then close the
 * popup. Back navigation pops the fragment back stack before finishing.
 */
package com.zenlanor.uping.main.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avoscloud.leanchatlib.model.UserInfo;
import com.zenlanor.quick.QuickActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.friend.MenuMorePopWindow;
import com.zenlanor.uping.model.Comment;

import java.util.Vector;

public class CommentDetailActivity extends QuickActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.iv_more)
    ImageView iv_more;

    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * Copied out of the incoming comment in onCreate; these stay null when from is outside 0 to 3.
     */
    private String friendUserId;
    private String friendUserName;
    private String imageHeadUrl;
    private Comment comment;
    /**
     * Launch source read from the "from" extra, defaulting to 0; initView uses the values 2 and 3
     * to decide on menu entry 2.
     */
    private int from;

    public String getFriendUserName() {
        return friendUserName;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
    
    /**
     * Edits the shared Comment in place, so anyone holding the object returned by getComment sees
     * the new text; does nothing while no comment is loaded.
     */
    public void setCommentContent(String content){
    	if(comment != null){
    		comment.setCommentContent(content);
    	}
    }

    public int getFrom() {
        return from;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    /**
     * Unlike setCommentContent this has no null check, so a comment must already be loaded.
     */
    public String getCommentId() {
        return comment.getId();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because the generated binder looks the
        // three views up in it by id.
        setContentView(R.layout.activity_commentdetail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        from = intent.getIntExtra("from", 0);
        // Cases 0 to 3 read the comment in the same way; any other value skips them and leaves
        // comment and the friend fields null.
        switch (from) {
            case 0:
                comment = (Comment) intent.getSerializableExtra("comment");
                friendUserId = comment.getFriendUserId();
                friendUserName = comment.getFriendName();
                imageHeadUrl = comment.getAvatar();
                break;
            case 1:
                comment = (Comment) intent.getSerializableExtra("comment");
                friendUserId = comment.getFriendUserId();
                friendUserName = comment.getFriendName();
                imageHeadUrl = comment.getAvatar();
                break;
            case 2:
                comment = (Comment) intent.getSerializableExtra("comment");
                friendUserId = comment.getFriendUserId();
                friendUserName = comment.getFriendName();
                imageHeadUrl = comment.getAvatar();
                break;
            case 3:
                comment = (Comment) intent.getSerializableExtra("comment");
                friendUserId = comment.getFriendUserId();
                friendUserName = comment.getFriendName();
                imageHeadUrl = comment.getAvatar();
                break;
            default:
                break;
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the tracker sees each period this screen is in the
        // foreground.
        AppProvide.trackUtils().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
    }

    /**
     * Runs after the intent is parsed, because it reads comment and from.
     */
    private void initView() {
        // 自己的评论，更多按钮换成分享图标
        if (comment.getFromUserId().equals(AppProvide.dataCenter().getUserID())) {
            iv_more.setImageResource(R.mipmap.bar_manu_share);
        }

        // Entries are menu codes handed to MenuMorePopWindow: from 2 yields [1, 2, 3, 4, 5], from
        // 0 yields [1, 3, 4, 5], and from 3 adds 2 only when the comment's friend id equals the
        // logged-in user.
        moreMenu = new Vector<Integer>();
        moreMenu.add(1);
        if (from == 2) {
            moreMenu.add(2);
        }

        if (from == 3 && comment.getFriendUserId().equals(AppProvide.dataCenter().getUserID())) {
            moreMenu.add(2);
        }

        moreMenu.add(3);
        moreMenu.add(4);
        moreMenu.add(5);

        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);

		tv_title.setText(friendUserName + "的评论");

        // The fragment receives this activity; replace is committed without addToBackStack, so
        // goBack finds no entry for it and finishes the activity.
        CommentDetailFragment commentDetailFragment = new CommentDetailFragment(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, commentDetailFragment);
        transaction.commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_more:
                // Same author test as in initView: the icon swapped to share there triggers
                // sharing here, and otherwise the popup menu opens.
                if (comment.getFromUserId().equals(AppProvide.dataCenter().getUserID())) {
                    AppProvide.trackUtils().onEvent("Personal_share");
                    AppProvide.intentStarter().showShare(this, friendUserId, comment.getId(),
                            (byte) 104, R.string.share_text_me_edit,
                            getResources().getString(R.string.share_text_me_hint));
                } else {
                    initMenuMore();
                }
                break;
            default:
                break;
        }
    }

    private Vector<Integer> moreMenu;
    private MenuMorePopWindow menuMorePopWindow = null;

    /**
     * The popup is built once with moreMenu and reused on later taps, so moreMenu must already be
     * filled, which initView does.
     */
    private void initMenuMore() {
        if (menuMorePopWindow == null) {
            menuMorePopWindow = new MenuMorePopWindow(this, paramOnClickListener, moreMenu);

            menuMorePopWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        menuMorePopWindow.dismiss();
                    }
                }
            });
        }

        // Made focusable before showing so the popup can take focus and the listener above can
        // dismiss it once focus leaves.
        menuMorePopWindow.setFocusable(true);
        menuMorePopWindow.showAsDropDown(iv_more, 0, 0);
        menuMorePopWindow.update();
    }

    View.OnClickListener paramOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new presenter is built for each click, keyed by this comment's id and the friend
            // id.
            CommentDetailPresenter presenter = new CommentDetailPresenter(comment.getId(), friendUserId);
            switch (v.getId()) {
                case R.id.ll_menu_more_share:
                    AppProvide.trackUtils().onEvent("Personal_share");
                    AppProvide.intentStarter().showShare(CommentDetailActivity.this, friendUserId,
                            comment.getId(), (byte) 104, R.string.share_text_friend_edit, friendUserName);
                    break;
                case R.id.ll_menu_more_complaint:
                    presenter.submitComplaintComment(comment, "-1");
                    break;
                case R.id.ll_menu_more_chat:
                    UserInfo user = new UserInfo();
                    user.setClientId(comment.getFromUserId());
                    user.setAvatarUrl(comment.getAvatar());
                    user.setUsername(comment.getAliasName());
                    // The friend id is written into the comment before it goes to startChat,
                    // together with a UserInfo built from the comment's author.
                    comment.setFriendUserId(friendUserId);
                    presenter.startChat(comment, user);
                    break;

                case R.id.ll_menu_more_blacklist:
                    presenter.addBlackList(comment.getFromUserId(), comment.getAvatar(), comment.getAliasName(), "");
                    break;
                case R.id.ll_menu_more_report:
                    presenter.submitReportComplaint(friendUserId, comment.getId(), "-1");
                    break;
                default:
                    break;
            }
            // Runs after every branch, including unknown ids; the popup exists here because this
            // listener is only attached in initMenuMore.
            menuMorePopWindow.dismiss();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack so that a fragment back stack entry is popped before
        // the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    /**
     * Pops the top fragment transaction when one exists; otherwise finishes the activity.
     */
    public void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
