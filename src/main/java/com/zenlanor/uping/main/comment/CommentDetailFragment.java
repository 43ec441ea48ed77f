/*
 * Shows one comment in a list header above a paged list of its replies, and lets the user like or
 * tread the comment and post a reply. The constructor reads an origin code from the activity: for
 * 0 and 3 only ids are known, so loadData asks the presenter for the comment and setCommentDetail
 * fills the header; for other origins the activity already holds the Comment. Pull-to-refresh
 * calls presenter.loadCommentsReply(true), whose result arrives in setData, and load-more calls
 * presenter.loadMore, whose result arrives in addMoreData. The shared comment field drives the
 * header, both vote listeners and the submit button, all of which do nothing until it is set. A
 * BaseModelEvent with code 1 triggers a delayed reload of the list.
 */
package com.zenlanor.uping.main.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.zenlanor.quick.mvp.LoadMoreFragmentViewState;
import com.zenlanor.quick.mvp.LoadMoreViewState;
import com.zenlanor.quick.mvp.LoadMoreViewStateFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.ResManager;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.CommentsList;
import com.zenlanor.uping.model.event.BaseModelEvent;
import com.zenlanor.uping.model.event.FriendSpaceEvent;
import com.zenlanor.uping.util.AnimationUtils;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.MathUtils;
import com.zenlanor.uping.util.RefreshHeader;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

/**
 * 评论<br/>
 */
@SuppressLint("ValidFragment")
public class CommentDetailFragment
        extends LoadMoreViewStateFragment<CustomUltimateRecyclerview, CommentsList, CommentDetailView, CommentDetailPresenter>
        implements View.OnClickListener,
        CommentDetailView {

    /**
     * The reply list; its mPtrFrameLayout is the pull-to-refresh container used by initRefreshing,
     * setData, showError and onEvent.
     */
    @Bind(R.id.contentView)
    CustomUltimateRecyclerview ultimateRecyclerView;

    @Bind(R.id.iv_expression)
    ImageView iv_expression;//表情

    @Bind(R.id.et_comment)
    EditText et_comment;   //评论编辑框

    @Bind(R.id.btn_submit)
    Button btn_submit;     //提交 btn

    /**
     * Created in initView; setData uses it to jump back to the first row after a full reload.
     */
    LinearLayoutManager linearLayoutManager;

    /**
     * Serves as both the header view and the UI handler of the refresh frame; initRefreshing sets
     * up both roles.
     */
    RefreshHeader refreshHeader;

    /**
     * This field and the header fields below come from the inflated header layout in
     * initHeaderView, not from the binder, so they stay null until initView runs.
     */
    private RelativeLayout rl_comment_detail_bg;

    private CircleImageView iv_item_header;

    private TextView tv_comment_answer;

    private TextView tv_comment_problem;

    private TextView tv_item_name;

    private LinearLayout ll_comment_like;

    private LinearLayout ll_comment_tread;

    private TextView tv_comment_like;

    private TextView tv_comment_tread;

    private ImageView iv_comment_like;

    private ImageView iv_comment_tread;


    private CommentDetailAdapter commentDetailAdapter;

    private Context context;

    private CommentDetailPresenter presenter;

    /**
     * Origin code copied from the activity. For 0 and 3 the comment is fetched by id; for any
     * other value it is taken from the activity at construction. Only 1 and 2 fill the header
     * immediately.
     */
    private int from;//来源

    /**
     * Null until known: it is set in the constructor for non-0/3 origins, or in setCommentDetail
     * once it has been loaded. The vote listeners and submit return early while it is null.
     */
    private Comment comment;

    private String commentId;//评论id

    private String friendUserId;//好友id

    private String friendName;//好友昵称

    private String aliasName;

    private CommentDetailActivity commentDetailActivity;


    MaterialHeader materialHeader;

    StoreHouseHeader storeHouseHeader;

    ScrollView rr_comment_content;

    /**
     * Sets no fields, so presenter, ids and origin stay unset; newInstance uses the activity
     * constructor instead.
     */
    public CommentDetailFragment() {

    }

    /**
     * Builds the fragment through the activity constructor, which copies ids and the comment at
     * creation time, and stores userId in the arguments under the key "userId".
     */
    public static CommentDetailFragment newInstance(CommentDetailActivity commentDetailActivity, String userId) {
        CommentDetailFragment commentDetailFragment = new CommentDetailFragment(commentDetailActivity);

        Bundle args = new Bundle();

        args.putString("userId" , userId);

        commentDetailFragment.setArguments(args);

        return commentDetailFragment;
    }


    /**
     * The presenter is built here, not in createPresenter, so it stays bound to this commentId and
     * friendUserId for the fragment's life. friendName comes from the activity in both branches.
     */
    public CommentDetailFragment(CommentDetailActivity commentDetailActivity){
        this.commentDetailActivity = commentDetailActivity;

        this.from = commentDetailActivity.getFrom();

        // Example: with from 3, friendUserId and commentId are taken straight from the activity
        // and comment stays null. With from 1, all three values come from the activity's Comment.
        if (from == 0 || from == 3)
        {
            this.friendUserId = commentDetailActivity.getFriendUserId();
            this.commentId = commentDetailActivity.getCommentId();
        }
        else
        {
            this.comment = commentDetailActivity.getComment();
            this.commentId = comment.getId();
            this.friendUserId = comment.getFriendUserId();
            this.aliasName = comment.getAliasName();
        }
        this.presenter = new CommentDetailPresenter(commentId , friendUserId);
        this.friendName = commentDetailActivity.getFriendUserName();

    }



    /**
     * 在初始化方法后调用
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initView, because initLoadMore and initRefreshing inflate and build
        // views with this context.
        context = getActivity();
        // createViewState retains this instance, so after a configuration change the activity held
        // since construction can be a destroyed one. Re-reading it here keeps setCommentDetail
        // updating the live activity.
        if (getActivity() instanceof CommentDetailActivity) {
            commentDetailActivity = (CommentDetailActivity) getActivity();
        }
        initView();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page name.
        AppProvide.trackUtils().onPageStart("CommentDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPageEnd("CommentDetailFragment");

    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_comment_detail;
    }

    @Override
    public LoadMoreViewState<CommentsList, CommentDetailView> createViewState() {
        // Keeps the fragment instance, and with it presenter and comment, across activity
        // recreation.
        setRetainInstance(true);
        return new LoadMoreFragmentViewState<>(this);
    }

    @Override
    protected String getErrorMessage(Throwable throwable, boolean b) {
        // The boolean flag is ignored; the message depends only on the throwable.
        return AppProvide.errorMessageDeterminer().getErrorMessage(throwable);
    }

    @Override
    public CommentDetailPresenter createPresenter() {
        // Returns the presenter made in the constructor, so the MVP base and the listeners here
        // share one instance.
        return presenter;
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());

        ultimateRecyclerView.setHasFixedSize(false);

        ultimateRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives the same ids, friend name and origin that the presenter and header
        // use.
        commentDetailAdapter = new CommentDetailAdapter(commentId , friendUserId , friendName , from);

        ultimateRecyclerView.setAdapter(commentDetailAdapter);

        // Inflated without a parent so it can be handed to the list as its header; initHeaderView
        // then looks up its children.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_detail_type_0, null , false);

        rr_comment_content = (ScrollView) view.findViewById(R.id.rr_comment_content);

        ultimateRecyclerView.setNormalHeader(view);

        //初始化头部布局
        initHeaderView(view);

        // Only the submit button routes to this fragment's onClick; the like and tread areas get
        // their own listeners in initHeaderView.
        btn_submit.setOnClickListener(this);

        // initLoadMore needs commentDetailAdapter, created above. initRefreshing starts the first
        // automatic refresh as its last setup step.
        this.initLoadMore();

        this.initRefreshing();

    }

    /**
     * 初始化头部布局
     * @param view
     */
    private void initHeaderView(View view) {
        rl_comment_detail_bg = (RelativeLayout) view.findViewById(R.id.rl_comment_detail_bg);

        iv_item_header = (CircleImageView) view.findViewById(R.id.iv_item_header);

        tv_comment_problem = (TextView) view.findViewById(R.id.tv_comment_problem);

        tv_comment_answer = (TextView) view.findViewById(R.id.tv_comment_answer);

        tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);

        ll_comment_like = (LinearLayout) view.findViewById(R.id.ll_comment_like);

        ll_comment_tread = (LinearLayout) view.findViewById(R.id.ll_comment_tread);

        tv_comment_like = (TextView) view.findViewById(R.id.tv_comment_like);

        tv_comment_tread = (TextView) view.findViewById(R.id.tv_comment_tread);

        iv_comment_like = (ImageView) view.findViewById(R.id.iv_comment_like);

        iv_comment_tread = (ImageView) view.findViewById(R.id.iv_comment_tread);

        ll_comment_like.setOnClickListener(likeclickListener);

        ll_comment_tread.setOnClickListener(treadclickListener);

        if (from == 2  || from == 1)
        {
            setHeaderViewData(comment);
        }
    }


    /**
     * 设置头部布局的值
     * @param comment
     */
    private void setHeaderViewData(Comment comment) {
        // Picks an index into COMMENT_DETAIL_BG. The array needs an entry for every value
        // createRandomValue(5) can return. The chosen string resource is parsed as a colour, so it
        // must be in a form Color.parseColor accepts.
        int index = MathUtils.createRandomValue(5);

        int resId = ResManager.COMMENT_DETAIL_BG[index];

        rl_comment_detail_bg.setBackgroundColor(Color.parseColor(getResources().getString(resId)));

        // Cancels any earlier avatar load on this view before starting a new one, so a slower
        // earlier request cannot overwrite the avatar when the header is filled again.
        Picasso.with(iv_item_header.getContext()).cancelRequest(iv_item_header);
        Picasso.with(iv_item_header.getContext()).load(comment.getAvatar()).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).into(iv_item_header);

        tv_item_name.setText(comment.getAliasName());

        // Type 1 leaves the problem text as the layout defines it.
        if (comment.getCommentType() == 1)
        {

        }
        else
        {
            tv_comment_problem.setText(comment.getProblemCotent());
        }

        tv_comment_like.setText(comment.getLikeNum());

        tv_comment_tread.setText(comment.getUnLikeNum());

        tv_comment_answer.setText(comment.getCommentContent());

        tv_comment_like.setText(comment.getLikeNum());

        tv_comment_tread.setText(comment.getUnLikeNum());

        // An isSupport of "0" sets both icons to their neutral variant. Otherwise supportType "1"
        // highlights like, any other value highlights tread, and the other icon keeps its current
        // image.
        if (comment.getIsSupport().equals("0"))
        {
            iv_comment_like.setImageResource(R.mipmap.label_comment_like3);
            iv_comment_tread.setImageResource(R.mipmap.label_comment_tread3);
        }
        else
        {
            if (comment.getSupportType().equals("1"))
            {
                iv_comment_like.setImageResource(R.mipmap.label_comment_like2);
            }
            else
            {
                iv_comment_tread.setImageResource(R.mipmap.label_comment_tread2);
            }
        }


    }

    //点赞 监听
    View.OnClickListener likeclickListener = new View.OnClickListener() {

        // The handler has three cases, keyed on isSupport and supportType: no vote adds a like; an
        // existing like cancels it; an existing tread is swapped for a like. Each case sends the
        // request and then updates the model and views at once, without waiting for the response.
        @Override
        public void onClick(View view) {
            if (comment == null) {
                return;
            }
            AnimationUtils.togetherRun(view);
            if (comment.getIsSupport().equals("0"))
            {
                if (comment.getCommentType() == 3)
                {
                    AppProvide.trackUtils().onEvent("Personal_hotquestion_like");
                }
                // The second argument "1" marks the like path; the tread listener passes "2".
                presenter.commentlikeOrTread("-1" , "1" , from);
                comment.doLike();
                tv_comment_like.setText(comment.getLikeNum());
                iv_comment_like.setImageResource(R.mipmap.label_comment_like2);
            }
            else
            {
                if (comment.getSupportType().equals("1"))//取消点赞
                {
                    // Cancelling uses the separate cancel call with the same arguments as liking.
                    presenter.commentCancellikeOrTread("-1" , "1" , from);
                    comment.doCancelLike();
                    tv_comment_like.setText(comment.getLikeNum());
                    iv_comment_like.setImageResource(R.mipmap.label_comment_like3);
                }
                else
                {
                    if (comment.getCommentType() == 3)
                    {
                        AppProvide.trackUtils().onEvent("Personal_hotquestion_like");
                    }
                    // Switching from tread to like sends a single like request, but locally both
                    // counters change: the unlike count goes down, then the like count goes up,
                    // and both icons flip.
                    presenter.commentlikeOrTread("-1" , "1" , from);
                    comment.doCancelUnLike();
                    comment.doLike();
                    tv_comment_like.setText(comment.getLikeNum());
                    tv_comment_tread.setText(comment.getUnLikeNum());
                    iv_comment_tread.setImageResource(R.mipmap.label_comment_tread3);
                    iv_comment_like.setImageResource(R.mipmap.label_comment_like2);
                }
            }

        }
    };

    //踩 监听
    View.OnClickListener treadclickListener = new View.OnClickListener() {

        // Mirrors the like listener with "2" as the type: no vote adds a tread, an existing tread
        // is cancelled, and an existing like is swapped for a tread.
        @Override
        public void onClick(View view) {
            if (comment == null) {
                return;
            }
            AnimationUtils.togetherRun(view);
            if (comment.getIsSupport().equals("0"))
            {
                if (comment.getCommentType() == 3)
                {
                    AppProvide.trackUtils().onEvent("Personal_hotquestion_hate");
                }
                presenter.commentlikeOrTread("-1" , "2" , from);
                comment.doUnLike();
                tv_comment_tread.setText(comment.getUnLikeNum());
                iv_comment_tread.setImageResource(R.mipmap.label_comment_tread2);
            }
            else
            {
                if (comment.getSupportType().equals("2"))//取消踩
                {
                    presenter.commentCancellikeOrTread("-1" , "2" , from);
                    comment.doCancelUnLike();
                    tv_comment_tread.setText(comment.getUnLikeNum());
                    iv_comment_tread.setImageResource(R.mipmap.label_comment_tread3);

                }
                else
                {
                    if (comment.getCommentType() == 3)
                    {
                        AppProvide.trackUtils().onEvent("Personal_hotquestion_hate");
                    }
                    presenter.commentlikeOrTread("-1" , "2" , from);
                    // The like is cancelled before the tread is added, so both counters and both
                    // icons show the swap.
                    comment.doCancelLike();
                    comment.doUnLike();
                    tv_comment_like.setText(comment.getLikeNum());
                    tv_comment_tread.setText(comment.getUnLikeNum());
                    iv_comment_tread.setImageResource(R.mipmap.label_comment_tread2);
                    iv_comment_like.setImageResource(R.mipmap.label_comment_like3);
                }
            }

        }
    };


    /**
     * 启用加载更多
     */
    @Override
    public void enableLoadmore() {
        ultimateRecyclerView.enableLoadmore();
    }

    /**
     * 禁用加载更多
     */
    @Override
    public void disableLoadmore() {
        ultimateRecyclerView.disableLoadmore();
    }

    /**
     * 显示加载更多
     */
    @Override
    public void showMoreLoading() {

    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {


    }

    /**
     * 加载更多出错
     */
    @Override
    public void showLoadMoreError(Throwable throwable) {

    }



    /**
     * 上拉加载更多
     */
    private final void initLoadMore() {
        // Uses the context captured in onViewCreated; the footer is inflated without a parent.
        commentDetailAdapter.setCustomLoadMoreView(LayoutInflater.from(context).inflate(R.layout.custom_bottom_progressbar, null));

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {

                LogUtils.d("onLoadMore");

                // Results come back through addMoreData, which appends to the adapter.
                presenter.loadMore();

            }
        });
    }

    /**
     * 下拉刷新
     */
    private final void initRefreshing() {
        LogUtils.e("initRefreshinginitRefreshing");
        // Switches the list to its PtrFrameLayout-based refresh, whose mPtrFrameLayout is
        // configured below.
        ultimateRecyclerView.setCustomSwipeToRefresh();

        refreshHeader = new RefreshHeader(context);

        // The same RefreshHeader is added as a UI handler below, so it follows the pull and
        // refresh states it displays.
        ultimateRecyclerView.mPtrFrameLayout.setHeaderView(refreshHeader);

        ultimateRecyclerView.mPtrFrameLayout.addPtrUIHandler(refreshHeader);

        ultimateRecyclerView.mPtrFrameLayout.setBackgroundColor(getResources().getColor(R.color.more_background));

        // Starts a refresh when the list first appears; the handler set next turns each refresh
        // into loadCommentsReply(true).
        ultimateRecyclerView.mPtrFrameLayout.autoRefresh(true); // 第一次显示下拉刷新
        ultimateRecyclerView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // PtrDefaultHandler allows a pull only when the content cannot scroll further up,
                // so the gesture does not take over list scrolling.
                boolean canbePullDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

                return canbePullDown;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                presenter.loadCommentsReply(true);

            }
        });

    }


    /**
     * 加载更多数据
     * @param list
     */
    @Override
    public void addMoreData(CommentsList list) {
        // Appends the new page; setData, by contrast, replaces the whole list.
        commentDetailAdapter.addData(list.getComments());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit://提交评论
                // Trimming means input made only of spaces becomes empty and is not sent.
                String text = et_comment.getText().toString().trim();
                if (comment == null) {
                    break;
                }
                if (text != null && text.length() > 0) {

                    // The submit event is always logged, then a respond event chosen by the
                    // comment type: 3 gives the hot-question name, any other type the comment
                    // name.
                    AppProvide.trackUtils().onEvent("Personal_hotquestion_submit");

                    if (comment.getCommentType() == 3)
                    {
                        AppProvide.trackUtils().onEvent("Personal_hotquestion_respond");
                    }
                    else
                    {
                        AppProvide.trackUtils().onEvent("Personal_comment_respond");
                    }

                    // The field is cleared and the keyboard hidden right after sending. The list
                    // is refreshed later, in onEvent, when a BaseModelEvent arrives.
                    presenter.replyComment(text);
                    et_comment.setText("");
                    //隐藏输入法
                    InputMethodManager inManager = (InputMethodManager) et_comment.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inManager.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public CommentsList getData() {
        // Rebuilds a CommentsList from what the adapter currently holds, including pages appended
        // by load-more.
        CommentsList commentsList = new CommentsList();
        commentsList.setComments(commentDetailAdapter.getSpaceComments());
        return commentsList;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is not passed on; this always requests replies with false. Origins 0 and 3
        // also fetch the comment itself, which reaches setCommentDetail.
        presenter.loadCommentsReply(false);

        if(from == 0 || from == 3) {
            presenter.loadCommentDetail();
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // contentView comes from the base class; turning its refresh indicator off here ends the
        // spinner once content is shown.
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Ends the refresh animation on error as well, so the header does not stay stuck in its
        // refreshing state.
        ultimateRecyclerView.mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void setData(CommentsList commentlist)
    {
        // Replaces the adapter data, then scrolls to the top and ends the refresh, so a reload
        // always starts at the header.
        commentDetailAdapter.setCommentData(commentlist.getComments());

        commentDetailAdapter.notifyDataSetChanged();

        linearLayoutManager.scrollToPosition(0);

        ultimateRecyclerView.mPtrFrameLayout.refreshComplete();

    }

    @Override
    public void setCommentDetail(Comment comment) {
        // Stored before anything else so the vote listeners and submit stop returning early. The
        // header is then filled, and the activity receives the same comment and its content.
        this.comment = comment;
        LogUtils.e(comment.toString());
        setHeaderViewData(comment);
        commentDetailActivity.setComment(comment);
        if (comment != null && commentDetailActivity != null)
        {
            commentDetailActivity.setCommentContent(comment.commentContent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained fragment can have onCreateView called again without onDestroy in between, so
        // this guard keeps the subscriber registered once. It is unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //回复成功 ， 刷新列表
    public void onEvent(BaseModelEvent baseModelEvent) {
        // Code 1 is handled as success; any other code shows the server message as a toast.
        BaseModel baseModel = baseModelEvent.getBaseModel();
        if (baseModel.getCode() == 1)
        {
            //刷新
            LogUtils.e("回复成功,刷新页面");
            // After 150 ms the frame starts an automatic refresh. That reaches onRefreshBegin and
            // reloads the replies with loadCommentsReply(true).
            ultimateRecyclerView.mPtrFrameLayout.postDelayed(new Runnable() {
                @Override public void run() {
                    ultimateRecyclerView.mPtrFrameLayout.autoRefresh(true);
                }
            }, 150);

            // Posts a FriendSpaceEvent of type 1 through AppProvide.eventBus(), a separate
            // accessor from the EventBus.getDefault() instance this fragment registers on.
            FriendSpaceEvent friendSpaceEvent = new FriendSpaceEvent();
            friendSpaceEvent.setEventType((byte) 1);
            AppProvide.eventBus().post(friendSpaceEvent);
        }
        else
        {
            Toast.makeText(getActivity() , baseModel.getMessage() , Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; this runs once when the retained instance
        // is finally destroyed.
        EventBus.getDefault().unregister(this);
    }

}
