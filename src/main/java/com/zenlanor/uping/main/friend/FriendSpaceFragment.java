/*
 * Shows a friend's space: a header with the friend's avatar, name, action icons and a sideways
 * strip of tags, above a comment list that supports pull-to-refresh and load-more, plus a floating
 * function bar that repeats the header actions. FriendSpacePresenter is built from the friend's
 * user id and does the loading; it answers through setSpaceTags, setData, addMoreData and the
 * error methods, which fill the tag adapter and the comment adapter. EventBus events trigger
 * reloads, add a just-submitted comment locally, and start a chat. Tag, comment and question
 * actions open overlay fragments in the activity's container or a separate activity, and most taps
 * and loads send an analytics event. The friend's id, name and the host FriendSpaceActivity come
 * from the three-argument constructor or, when the system recreates the fragment, from the
 * activity's intent in onAttach, and must be set before the view is built.
 */
package com.zenlanor.uping.main.friend;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avoscloud.leanchatlib.model.ChatFromInfo;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.zenlanor.leanchat.model.GetChatUserModeEvent;
import com.zenlanor.quick.mvp.LoadMoreFragmentViewState;
import com.zenlanor.quick.mvp.LoadMoreViewState;
import com.zenlanor.quick.mvp.LoadMoreViewStateFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.popwindow.LongClickMenuFactory;
import com.zenlanor.uping.main.question.QuestionActivity;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.CommentSubmited;
import com.zenlanor.uping.model.CommentsList;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.model.event.FriendSpaceEvent;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.SharedPreferencesUtils;
import com.zenlanor.uping.util.StringUtils;
import com.zenlanor.uping.util.ViewUtils;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Serves as the MVP view for FriendSpacePresenter and as the click listener for every header and
 * function-bar icon. Its view state is a LoadMoreFragmentViewState, so the shown comment list can
 * be restored through getData.
 */
@SuppressLint("ValidFragment")
public class FriendSpaceFragment extends LoadMoreViewStateFragment<CustomUltimateRecyclerview, CommentsList, FriendSpaceView,
        FriendSpacePresenter> implements View.OnClickListener, FriendSpaceView {

    /**
     * Filled by the generated binder; the list also holds the tag header and the pull-to-refresh
     * frame configured below.
     */
    @Bind(R.id.contentView) CustomUltimateRecyclerview ultimateRecyclerView;
    /**
     * Floating bar with the same back, tag, comment and ask actions as the header. It is passed
     * together with the header view to AutoChangeFunctionBarListener, which is attached as a
     * scroll listener.
     */
    @Bind(R.id.ll_functionbar) LinearLayout functionbar;
    MaterialHeader materialHeader;
    StoreHouseHeader storeHouseHeader;
    LinearLayoutManager linearLayoutManager;
    private Context context;
    private FriendSpaceCommentAdapter friendSpaceCommentAdapter;//评论列表
    private View view;
    /**
     * Id of the friend whose space is shown; it stays empty until the constructor or onAttach
     * fills it, and every presenter tag load uses it.
     */
    private String userId = "";
    private String userName = "";
    private AutoChangeFunctionBarListener autoChangeFunctionBarListener;
    /**
     * A new StaggeredAdapter replaces this each time setTagData gets a non-null list; the delete
     * dialog edits it in place.
     */
    private StaggeredAdapter mAdapter;

    private List<Tag> mTagDatas;

    private FriendSpacePresenter presenter;
    private FriendSpaceActivity friendSpaceActivity;

    /**
     * Horizontal tag strip inside the header, found in initHeaderView; setTagData and
     * setHeadViewIsTouch need it to be set first.
     */
    private RecyclerView mRecyclerView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        initView();
        // The guide flag defaults to true, so the first-visit overlay keeps appearing until its
        // button stores false.
        boolean flag = (boolean) AppProvide.sharedPreferencesUtil().getParam(SharedPreferencesUtils.Type.BOOLEAN,"FRIENDS_NEWER",true);
        if(flag){
            showFirstIn();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the page's visible time is tracked under one name.
        AppProvide.trackUtils().onPageStart("FriendSpaceFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPageEnd("FriendSpaceFragment");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_friendspace;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return AppProvide.errorMessageDeterminer().getErrorMessage(e);
    }

    @Override
    public FriendSpacePresenter createPresenter() {
        // Returns the presenter built in the constructor or onAttach instead of making a new one,
        // so the friend id it was given stays in use.
        return presenter;
    }

    public void setTagData(List<Tag> data) {

        // Scrolls the tag strip back to its first item before its adapter is replaced.
        setHeadViewIsTouch(true);
        mTagDatas = data;
        // A null list leaves whatever adapter the strip already had.
        if (mTagDatas != null) {
            mAdapter = new StaggeredAdapter(getActivity(), mTagDatas);
            mRecyclerView.setAdapter(mAdapter);
            // Lays the tags out in four horizontal rows that scroll sideways.
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL));
            mAdapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    /**
     * While a finger is down on the tag strip, load-more is switched off so a drag there cannot
     * trigger a comment page load; it is switched back on at up or cancel. Returning false leaves
     * the event to the strip, so the strip still scrolls.
     */
    View.OnTouchListener headViewListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    disableLoadmore();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    enableLoadmore();
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    //长按标签时弹出菜单的选项
    private Vector<Integer> vectorTag = null;
    //长按菜单选项的初始容量
    private final int VECTOR_CAPACITY = 2;

    /**
     * A tap toggles the current user's like on a tag; a long press opens the shared long-click
     * menu.
     */
    private StaggeredAdapter.OnItemClickListener mOnItemClickListener = new StaggeredAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final Tag tag) {
            // The && short-circuits, so likeNum is parsed as an integer only for tags the user
            // already likes. Example: isSupport true with likeNum "1" asks before deleting the
            // tag, because that like is the only one; likeNum "3" takes the else branch and just
            // toggles the like.
            if (tag.getIsSupport() && Integer.valueOf(tag.getLikeNum()) == 1) { //已经赞了，如果需要取消，弹出对话框
                showDeleteTagDialog(tag);
            } else {
                AppProvide.trackUtils().onEvent("Personal_tag");
                presenter.tagLike(tag);
                // The presenter call is made first, and then the tapped view is restyled through
                // Tag.setTagShow and pulsed by togetherRun without waiting for any answer.
                Tag.setTagShow(tag, (TextView) view);
                togetherRun(view);
            }
        }

        @Override
        public void onItemLongClick(View view, final Tag tag) {
            // The menu option list is built lazily, only once, and reused for every long press; it
            // holds the single option 4.
            if (vectorTag == null) {
                vectorTag = new Vector<>(VECTOR_CAPACITY);
                vectorTag.add(4);
            }
            // Stores the tag on the view before the view is handed to the menu factory along with
            // the friend's id.
            view.setTag(tag);
            LongClickMenuFactory.getInstance().getLongClickMenu(userId, view, vectorTag, (byte) 1);
        }
    };


    /**
     * Must run after binding and after friendSpaceActivity is set, because the adapter and the
     * top-bar scroll listener both come from the activity.
     */
    private void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());

        ultimateRecyclerView.setHasFixedSize(false);
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);

        friendSpaceCommentAdapter = new FriendSpaceCommentAdapter(friendSpaceActivity, userId, userName);
        ultimateRecyclerView.setAdapter(friendSpaceCommentAdapter);
        // Inflating against the inner RecyclerView with attach false gives the header that
        // parent's layout params, but the header is added only as the list's normal header.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.view_friendspace_tagflow, ultimateRecyclerView.mRecyclerView,
                false);
        ultimateRecyclerView.setNormalHeader(view);

        // The order matters: initHeaderView creates autoChangeFunctionBarListener and the tag
        // strip, which the scroll listener below and later tag loads rely on, and initLoadMore
        // needs the adapter built above.
        initHeaderView(view);
        initLoadMore();
        initRefreshing();
        initFunctionBar();

        ultimateRecyclerView.addOnScrollListener(friendSpaceActivity.getAutoShowHideTopBarListener());
        ultimateRecyclerView.addOnScrollListener(autoChangeFunctionBarListener);
        // A higher resistance makes the pull header move less for the same finger distance.
        ultimateRecyclerView.mPtrFrameLayout.setResistance(3);
    }


    /**
     * Shown when the user taps a tag whose only like is their own.
     */
    private void showDeleteTagDialog(final Tag tag) {
        MaterialDialog deleteTagDialog = new MaterialDialog.Builder(getActivity()).title("标签").content("是否删除此标签？")
                .positiveText("确定").negativeText("取消").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // On confirm, the like is toggled through the presenter and the tag is
                        // removed from the local list at once, so the strip updates without a
                        // reload. Cancel does nothing.
                        presenter.tagLike(tag);
                        mTagDatas.remove(tag);
                        mAdapter.notifyDataSetChanged();
                    }
                }).build();

        deleteTagDialog.show();
    }

    /**
     * Scales the view to double size and back on both axes at the same time, over 100 ms in total
     * at a linear rate: 1 → 2 → 1 in X and in Y.
     */
    public void togetherRun(View view) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1, 2f, 1);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1, 2f, 1);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(100);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2);// 两个动画同时开始
        animSet.start();
    }


    RelativeLayout rl_headview;
    RelativeLayout rl_title_head;
    ImageView iv_title_back;
    ImageView iv_title_header;
    TextView tv_title_header;
    TextView tv_title_name;
    ImageView iv_title_tag;
    ImageView iv_title_question;
    TextView tv_title_question;
    TextView tv_title_tag;
    ImageView iv_title_comment;
    TextView tv_title_comment;
    RelativeLayout rl_none;

    /**
     * Wires the header inflated in initView. The action icons go to onClick, the avatar is shown
     * as either an image or a text initial, and the tag strip gets the touch listener that pauses
     * load-more.
     */
    private void initHeaderView(View view) {

        rl_headview = (RelativeLayout) view.findViewById(R.id.rl_headview);
        rl_title_head = (RelativeLayout) view.findViewById(R.id.rl_title_head);

        iv_title_back = (ImageView) view.findViewById(R.id.iv_title_back);
        iv_title_header = (ImageView) view.findViewById(R.id.iv_title_header);
        tv_title_header = (TextView) view.findViewById(R.id.tv_title_header);

        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        iv_title_tag = (ImageView) view.findViewById(R.id.iv_title_tag);
        tv_title_tag = (TextView) view.findViewById(R.id.tv_title_tag);
        iv_title_comment = (ImageView) view.findViewById(R.id.iv_title_comment);
        tv_title_comment = (TextView) view.findViewById(R.id.tv_title_comment);

        // Placeholder that setData shows when there are no comments and that is hidden once a
        // comment is added.
        rl_none = (RelativeLayout) view.findViewById(R.id.ll_none);

        iv_title_question = (ImageView) view.findViewById(R.id.iv_title_question);
        tv_title_question = (TextView) view.findViewById(R.id.tv_title_question);
        iv_title_back.setOnClickListener(this);
        iv_title_tag.setOnClickListener(this);
        iv_title_comment.setOnClickListener(this);
        iv_title_question.setOnClickListener(this);

        tv_title_name.setText(friendSpaceActivity.getNickName());
        String imageHeadUrl = friendSpaceActivity.getImageHeadUrl();
        // With no avatar URL, the header shows the text from StringUtils.getLastText(userName);
        // otherwise Picasso loads the URL and shows head_default while loading and on error.
        // Tapping either view refreshes the page.
        if (StringUtils.isEmptyOrNull(imageHeadUrl)) {
            tv_title_header.setVisibility(View.VISIBLE);
            tv_title_header.setText(StringUtils.getLastText(userName));
            setHeaderListener(tv_title_header);
        } else {
            iv_title_header.setVisibility(View.VISIBLE);
            // Cancels any earlier load into this ImageView so an older request cannot overwrite
            // the new image.
            Picasso.with(iv_title_header.getContext()).cancelRequest(iv_title_header);
            Picasso.with(iv_title_header.getContext()).load(imageHeadUrl).placeholder(R.mipmap.head_default)
                    .error(R.mipmap.head_default).into(iv_title_header);
            setHeaderListener(iv_title_header);
        }

        // Created here because it needs the header view; initView adds it as a scroll listener
        // only after this method returns.
        autoChangeFunctionBarListener = new AutoChangeFunctionBarListener(view, functionbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.tanmu_container);
        mRecyclerView.setOnTouchListener(headViewListener);
    }

    /**
     * Connects the bar's icons to the same onClick as the header icons.
     */
    private final void initFunctionBar() {
        functionbar.findViewById(R.id.iv_functionbar_back).setOnClickListener(this);
        functionbar.findViewById(R.id.iv_functionbar_tag).setOnClickListener(this);
        functionbar.findViewById(R.id.iv_functionbar_comment).setOnClickListener(this);
        functionbar.findViewById(R.id.iv_functionbar_ask).setOnClickListener(this);
        // Consuming every touch stops taps on the bar's empty areas from reaching the list
        // underneath.
        functionbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private final void initLoadMore() {
        friendSpaceCommentAdapter.setCustomLoadMoreView(LayoutInflater.from(context).inflate(R.layout.custom_bottom_progressbar,
                null));

        // presenter.loadMore takes no arguments, so the item count and the last visible position
        // are ignored.
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                LogUtils.d("onLoadMore");
                AppProvide.trackUtils().onEvent("Personal_Load");
                presenter.loadMore();
            }
        });
    }

    /**
     * Replaces the default swipe refresh with the library's pull frame. A StoreHouseHeader drawn
     * from the word Loading serves as both the header and a UI handler, so it animates with the
     * pull.
     */
    private final void initRefreshing() {
        ultimateRecyclerView.setCustomSwipeToRefresh();
        // header
        storeHouseHeader = new StoreHouseHeader(context);
        storeHouseHeader.initWithString("Loading");
        ultimateRecyclerView.mPtrFrameLayout.setHeaderView(storeHouseHeader);
        ultimateRecyclerView.mPtrFrameLayout.addPtrUIHandler(storeHouseHeader);

        // Starts a refresh as soon as the view is built. setKeepHeaderWhenRefresh(false) lets the
        // header slide away while loading continues.
        ultimateRecyclerView.mPtrFrameLayout.autoRefresh(true);
        ultimateRecyclerView.mPtrFrameLayout.setKeepHeaderWhenRefresh(false);
        ultimateRecyclerView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false means a pull gesture never passes this check, so refreshes in
                // this frame are started from code.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Loads the comments as a pull-to-refresh load.
                presenter.loadFriendSpaceComments(true);
            }
        });

    }

    @Override
    public LoadMoreViewState<CommentsList, FriendSpaceView> createViewState() {
        // Keeps the fragment instance across configuration changes, so the presenter, friend id
        // and adapters stay with it.
        setRetainInstance(true);
        return new LoadMoreFragmentViewState<>(this);
    }


    /**
     * Appends the next page to the adapter instead of replacing the list.
     */
    @Override
    public void addMoreData(CommentsList data) {
        //加载更多数据成功
        friendSpaceCommentAdapter.addData(data.getComments());
    }

    @Override
    public void enableLoadmore() {
        ultimateRecyclerView.enableLoadmore();
    }

    @Override
    public void disableLoadmore() {
        ultimateRecyclerView.disableLoadmore();
    }

    /**
     * Every call scrolls the tag strip to its first item, whatever the flag.
     */
    private void setHeadViewIsTouch(boolean flag) {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Runs when the avatar is tapped: reloads the tags directly and starts the list's refresh
     * through ViewUtils.
     */
    @Override
    public void refresh() {
        setHeadViewIsTouch(false);
        presenter.loadFriendSpaceTags(userId);
        ViewUtils.customRecyclerViewRefresh(ultimateRecyclerView);
    }

    /**
     * The back, tag, comment and ask icons from both the header and the function bar arrive here.
     * Paired icons run the same action and differ only in the analytics event, except back and
     * ask, whose pairs share one event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_functionbar_back:
            case R.id.iv_title_back:
                goBack();
                AppProvide.trackUtils().onEvent("Personal_set_quit");
                break;
            //标签
            case R.id.iv_functionbar_tag:
                addTag();
                AppProvide.trackUtils().onEvent("Personal_slide_add_tag");
                break;
            case R.id.iv_title_tag:
                addTag();
                AppProvide.trackUtils().onEvent("Personal_add_tag");
                break;
            case R.id.iv_functionbar_comment:
                writeComment();
                AppProvide.trackUtils().onEvent("Personal_slide_add_comment");
                break;
            case R.id.iv_title_comment:
                writeComment();
                AppProvide.trackUtils().onEvent("Personal_add_comment");
                break;
            case R.id.iv_title_question:
            case R.id.iv_functionbar_ask:
                writeQuestion();
                AppProvide.trackUtils().onEvent("Question_friend_ask");
                break;
        }
    }

    /**
     * Builds a new CommentsList from the adapter's current comments so the view state can save
     * what is on screen.
     */
    @Override
    public CommentsList getData() {
        CommentsList commentsList = new CommentsList();
        commentsList.setComments(friendSpaceCommentAdapter.getSpaceComments());
        return commentsList;
    }

    @Override
    public void setResult(BaseModel result) {
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the refreshing indicator once content is shown.
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Besides the base error display, ends both the refreshing indicator and the pull frame,
        // so the header does not stay open after a failed load.
        contentView.setRefreshing(false);
        ultimateRecyclerView.mPtrFrameLayout.refreshComplete();
    }

    /**
     * Replaces the whole comment list, for first loads and refreshes. Example: an empty list shows
     * the rl_none placeholder; three comments with a hot count of 1 hide it and pass both values
     * to the adapter. Afterwards the list and the tag strip scroll to the top and the pull header
     * closes.
     */
    @Override
    public void setData(CommentsList comments) {
        int i = comments.comments.size();
        if (i < 1) {
            rl_none.setVisibility(View.VISIBLE);
        } else {
            rl_none.setVisibility(View.GONE);
        }

        int hotCommentCount = presenter.getHotCommentCount();
        LogUtils.i(getClass().toString(), "热门评论数量 = " + hotCommentCount);
        friendSpaceCommentAdapter.setCommentData(comments.getComments(), hotCommentCount);
        friendSpaceCommentAdapter.notifyDataSetChanged();
        linearLayoutManager.scrollToPosition(0);
        ultimateRecyclerView.mPtrFrameLayout.refreshComplete();
        setHeadViewIsTouch(true);
    }

    /**
     * Registers with EventBus here and unregisters only in onDestroy. Because the retained
     * fragment can build its view more than once, the isRegistered check prevents a second
     * register call, which EventBus rejects.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles FriendSpaceEvent by type: 1 reloads tags and comments, 2 reloads only tags, and any
     * other value means a comment was just submitted.
     */
    public void onEvent(FriendSpaceEvent event) {
        if (event.getEventType() == 1) {
            loadData(false);
        } else if (event.getEventType() == 2) {
            updateTags();
        } else {
            // The new comment is built locally instead of being reloaded. Its text comes from the
            // activity's getContent, its ids and avatar from the event, its time is the current
            // millis as a string, and every counter starts at "0".
            CommentSubmited commentSubmited = event.getCommentSubmited();
            Comment comment = new Comment();
            comment.setAliasName(commentSubmited.getAliasName());
            comment.setCommentTime(String.valueOf(System.currentTimeMillis()));
            comment.setCommentType("1");
            comment.setCommentContent(friendSpaceActivity.getContent());
            comment.setAvatar(commentSubmited.getAvatar());
            comment.setId(commentSubmited.getCommentId());
            comment.setFriendUserId(commentSubmited.getUserId());
            comment.setFromUserId(AppProvide.dataCenter().getUserID());
            comment.setLikeNum("0");
            comment.setUnLikeNum("0");
            comment.setIsSupport("0");
            comment.setReplyCount("0");
            // Inserted at the first fully visible position so it appears where the user is
            // looking. For example, if item 4 is the first fully visible row, the comment becomes
            // item 4 and the rest shift down.
            int index = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            friendSpaceCommentAdapter.add(index, comment);
            // Hides the empty placeholder now that at least one comment exists.
            if (rl_none.getVisibility() == View.VISIBLE) {
                rl_none.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads tags and comments; pullToRefresh is passed only to the comment load.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadFriendSpaceTags(userId);
        presenter.loadFriendSpaceComments(pullToRefresh);
    }

    /**
     * Each time the fragment becomes visible, tags and comments are loaded again with
     * pullToRefresh false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.e("friendSpaceFragment setUserVisibleHint " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData(false);
        }
    }

    protected void updateTags() {
        presenter.loadFriendSpaceTags(userId);
    }

    /**
     * Normal entry point: the activity passes itself and the friend's id and name, and the
     * presenter for that id is created here.
     */
    public FriendSpaceFragment(FriendSpaceActivity activity, String userId, String userName) {
        this.friendSpaceActivity = activity;
        this.userId = userId;
        this.userName = userName;
        presenter = new FriendSpacePresenter(userId);
    }

    /**
     * Needed by the system to recreate the fragment; onAttach then fills the fields from the
     * intent.
     */
    public FriendSpaceFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set on every attach so a recreated fragment points at its current activity; the cast
        // requires the host to be a FriendSpaceActivity.
        friendSpaceActivity = (FriendSpaceActivity) activity;
        // A fragment that the system creates again takes the friend from the activity's intent.
        if (presenter == null) {
            userId = activity.getIntent().getStringExtra("userId");
            userName = activity.getIntent().getStringExtra("nickName");
            presenter = new FriendSpacePresenter(userId);
        }
    }

    @Override
    public void setSpaceTags(List<Tag> tags) {
        setTagData(tags);
    }

    @Override
    public void showHint(String message) {
        showLightError(message);
    }

    public void setHeaderListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * Goes back one step: if an overlay fragment is on the back stack, it is popped and the
     * activity's top space is shown again; otherwise the activity closes.
     */
    public void goBack() {
        FragmentManager managerFragment = getActivity().getSupportFragmentManager();
        if (managerFragment.getBackStackEntryCount() > 0) {
            managerFragment.popBackStack();
            friendSpaceActivity.showActivityTopSpace();
        } else {
            friendSpaceActivity.finish();
        }
    }

    /**
     * Opens AddTagFragment as an overlay in fragmentContainer. Any overlay already on the back
     * stack is popped first so only one stays open, and the addToBackStack entry is the one goBack
     * later pops.
     */
    public void addTag() {
        friendSpaceActivity.hideActivityTopSpace();
        FragmentManager managerFragment = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = managerFragment.beginTransaction();
        if (managerFragment.getBackStackEntryCount() > 0) {
            managerFragment.popBackStack();
        }
        transaction.add(R.id.fragmentContainer, new AddTagFragment(friendSpaceActivity, userId));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Follows the same pattern as addTag, but opens WriteCommentFragment.
     */
    public void writeComment() {
        friendSpaceActivity.hideActivityTopSpace();
        FragmentManager managerFragment = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = managerFragment.beginTransaction();
        if (managerFragment.getBackStackEntryCount() > 0) {
            managerFragment.popBackStack();
        }
        transaction.add(R.id.fragmentContainer, new WriteCommentFragment(friendSpaceActivity, userId));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 聊天
     */

    public void onEvent(GetChatUserModeEvent event) {
        // A null event means the current user's nickname and avatar could not be fetched, so only
        // a toast is shown.
        if (event == null) {
            Toast.makeText(getActivity(), "get self nickName and headImage from server fail", Toast.LENGTH_SHORT).show();
        } else {
            // 封装聊天对象
            String selfId = AppProvide.dataCenter().getUserID();
            // Builds two participants, self first and then the friend, from the event's profile
            // and the activity's friend data.
            UserInfo selfInfo = new UserInfo();
            selfInfo.setClientId(selfId);
            selfInfo.setAvatarUrl(event.getChatUserModel().getHeadImage());
            selfInfo.setUsername(event.getChatUserModel().getNickName());

            UserInfo friendInfo = new UserInfo();
            friendInfo.setClientId(userId);
            friendInfo.setAvatarUrl(friendSpaceActivity.getImageHeadUrl());
            friendInfo.setUsername(friendSpaceActivity.getNickName());

            ArrayList<UserInfo> userInfoList = new ArrayList<>();
            userInfoList.add(selfInfo);
            userInfoList.add(friendInfo);

            ChatFromInfo chatFromInfo = new ChatFromInfo();
            chatFromInfo.setFromtype(0);
            String str = getString(R.string.im_from_friend_space);
            String friendId = friendInfo.getClientId();
            String mobile = AppProvide.dataCenter().getMobileById(friendId);
            // Wraps the friend's mobile number in & marks before formatting it into the
            // im_from_friend_space string; a mobile value M gives the argument "&M&".
            chatFromInfo.setContent(String.format(str, "&" + mobile + "&"));

            // The conversation key joins the two ids with self first: self "u1" and friend "u2"
            // give "u1u2".
            presenter.createConversationAndstartChat(userId, selfId + userId, userInfoList,chatFromInfo);
        }
    }
    //首次进入好友空间布局
    private void showFirstIn() {
        // Finds the friend page root in the window's decor view. The guide is added only when that
        // root's parent is a FrameLayout; otherwise nothing is shown and the flag stays true.
        View view = getActivity().getWindow().getDecorView().findViewById(R.id.root_friend);
        ViewParent viewParent = view.getParent();
        if(viewParent instanceof FrameLayout){
            final FrameLayout frameLayout = (FrameLayout) viewParent;
            final View fristIn = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_friend_guide, null, false);
            ViewUtils.interruptOnClick(fristIn);
            View iKnow = fristIn.findViewById(R.id.btn_know);
            // Match-parent params make the guide cover the whole frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fristIn.setLayoutParams(params);
            iKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing false stops onViewCreated from showing the guide again; the overlay
                    // is then removed from the frame it was added to.
                    AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.BOOLEAN,"FRIENDS_NEWER", false);
                    frameLayout.removeView(fristIn);
                }
            });
            frameLayout.addView(fristIn);
        }
    }

    /**
     * 向某个人提问
     */

    public void writeQuestion() {
        // Passes the friend's name, id, avatar and mobile number to QuestionActivity as extras,
        // started with request code 1.
        Intent intent = new Intent(getActivity(), QuestionActivity.class);
        intent.putExtra("nickName", userName);
        intent.putExtra("userId", userId);
        intent.putExtra("avatar", friendSpaceActivity.getImageHeadUrl());
        intent.putExtra("mobileNum", friendSpaceActivity.getMobileNum());
        startActivityForResult(intent,1);

    }
}
