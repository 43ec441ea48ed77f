/*
 * Shows a comment box over a friend's space, checks the typed text and passes it to a
 * FriendSpacePresenter for the friend whose userId it holds. The presenter and user id come from
 * the two-argument constructor. When the fragment is built with no arguments, onAttach takes them
 * from the host activity's intent instead. loadData fetches nothing: it hides the loading and
 * error views, then focuses the input and raises the keyboard. On submit, the text is trimmed and
 * checked against WORD_LIMIT, then sent and handed to FriendSpaceActivity.setContent, and the
 * activity goes back.
 */
package com.zenlanor.uping.main.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.zenlanor.quick.mvp.viewstate.lce.LceViewState;
import com.zenlanor.quick.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.zenlanor.quick.mvp.viewstate.lce.data.RetainingFragmentLceViewState;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.CommentsList;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.util.KeyboardUtils;
import com.zenlanor.uping.util.LogUtils;

import java.util.List;

@SuppressLint("ValidFragment")
public class WriteCommentFragment extends MvpLceViewStateFragment<SwipeRefreshLayout, CommentsList, FriendSpaceView, FriendSpacePresenter>
        implements View.OnClickListener,View.OnTouchListener,FriendSpaceView{

    @Bind(R.id.et_comment)
    EditText et_comment;
    @Bind(R.id.iv_expression)
    ImageView iv_expression;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.rl_other)
    RelativeLayout rl_other;
    @Bind(R.id.ll_contain)
    LinearLayout ll_contain;
    private FriendSpaceActivity friendSpaceActivity;
    /**
     * This default is always overwritten, by the constructor or by onAttach.
     */
    private String userId = "10000000000";
    private FriendSpacePresenter presenter;
    /**
     * Upper bound on the trimmed text, counted in UTF-16 chars by String.length: 140 passes, while
     * 141 is refused with a toast.
     */
    private static final int WORD_LIMIT = 140;

    public WriteCommentFragment(FriendSpaceActivity friendSpaceActivity,String userId) {
        this.friendSpaceActivity = friendSpaceActivity;
        this.userId = userId;
        presenter = new FriendSpacePresenter(userId);
    }

    public WriteCommentFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any host that is not a FriendSpaceActivity.
        friendSpaceActivity = (FriendSpaceActivity) activity;
        // A fragment that the system creates again takes the friend from the activity's intent.
        if (presenter == null) {
            userId = activity.getIntent().getStringExtra("userId");
            presenter = new FriendSpacePresenter(userId);
        }
    }

    /**
     * Returning true consumes every touch that reaches the root view, so touches no child handles
     * go no further to views behind the fragment.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        view.setOnTouchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppProvide.trackUtils().onPageStart("WriteCommentFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPageEnd("WriteCommentFragment");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_writecomment;
    }

    private void initView() {
        iv_expression.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        rl_other.setOnClickListener(this);
        // Consumes every touch on the container itself, so it is not passed on to the touch or
        // click handling of its parents.
        ll_contain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void addMoreData(CommentsList data) {

    }

    @Override
    public void showLoadMoreError(Throwable e) {

    }

    @Override
    public void showMoreLoading() {

    }

    @Override
    public void enableLoadmore() {

    }

    @Override
    public void disableLoadmore() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public LceViewState<CommentsList, FriendSpaceView> createViewState() {
        return new RetainingFragmentLceViewState<>(this);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    /**
     * Hands back the presenter made by the constructor or onAttach, so the base works with that
     * same instance and user id.
     */
    @Override
    public FriendSpacePresenter createPresenter() {
        return presenter;
    }

    @Override
    public CommentsList getData() {
        return null;
    }

    @Override
    public void setResult(BaseModel result) {

    }

    @Override
    public void showHint(String text) {
        showLightError(text);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // Only pull-to-refresh turns the spinner on, and only if it is not already on. The call is
        // posted to the view's queue, so it runs after the current work.
        if (pullToRefresh && !contentView.isRefreshing()) contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.setRefreshing(true);
            }
        });
    }

    @Override
    public void showContent() {
        super.showContent();
        // The spinner is turned off here and in showError, whichever way the load ends.
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
        e.printStackTrace();
    }

    @Override
    public void setData(CommentsList data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Nothing is fetched for this screen: the loading and error views are hidden at once, so
        // the input stays visible.
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        // A Handler made here uses the calling thread's looper, and the zero delay still defers
        // this until the current message finishes. Clearing focus and then requesting it makes the
        // input take focus again even if it already had it, before the keyboard opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                et_comment.clearFocus();
                et_comment.requestFocus();
                KeyboardUtils.showKeyboard(et_comment);
            }
        },0);
    }

    @Override
    public void setSpaceTags(List<Tag> tagList) {

    }

    @Override
    public void onClick(View view) {
        // iv_expression has no case here, so its click only hides the keyboard below.
        switch (view.getId()) {
            case R.id.rl_other:
                friendSpaceActivity.goBack();
                break;
            case R.id.btn_submit:
                // Whitespace-only input trims to an empty string and is refused like empty input.
                // Each break leaves the switch, but the keyboard is still hidden.
                String content = et_comment.getText().toString().trim();
                if (content == null || content.equals("")) {
                    Toast.makeText(AppProvide.applicationContext(),R.string.submit_comment_null_warn,Toast.LENGTH_SHORT).show();
                    break;
                }
                LogUtils.e(content+" "+content.length());
                if (content.length() > WORD_LIMIT) {
                    Toast.makeText(AppProvide.applicationContext(),R.string.submit_comment_length_warn,Toast.LENGTH_SHORT).show();
                    break;
                }
                AppProvide.trackUtils().onEvent("Personal_tag_write");
                // The comment goes out with the held userId before the activity receives the text
                // and goes back.
                presenter.submitComment(userId,content);
                friendSpaceActivity.setContent(content);
                friendSpaceActivity.goBack();
                break;
        }
        // Runs after every click this listener gets, including refused submits.
        KeyboardUtils.hideKeyboard(et_comment);
    }
}
