/*
 * Shows a user's space: a list of comments with pull-to-refresh and load-more, under a header
 * holding the avatar, an ask button and a horizontal grid of tags. One MeSpacePresenter, built
 * from the user id in the constructor, loads the tags and comments. It hands results back through
 * setData, addMoreData and setSpaceTags. Loads start from the pull-to-refresh handler, from
 * loadData, and from MeSpaceEvent posts through EventBus. A load that arrives while the fragment
 * is hidden waits until onHiddenChanged shows it. To change the avatar, a tap opens a picture
 * dialog; onActivityResult passes the result on until onSwitchFinish shows the bitmap and uploads
 * it.
 */
package com.zenlanor.uping.main.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.quick.mvp.LoadMoreFragmentViewState;
import com.zenlanor.quick.mvp.LoadMoreViewState;
import com.zenlanor.quick.mvp.LoadMoreViewStateFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.MainActivity;
import com.zenlanor.uping.main.friend.AutoShowHideTopBarListener;
import com.zenlanor.uping.main.home.AutoHideBottomListener;
import com.zenlanor.uping.main.popwindow.LongClickMenuFactory;
import com.zenlanor.uping.main.question.QuestionActivity;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.CommentsList;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.model.event.MeSpaceEvent;
import com.zenlanor.uping.util.DialogUtils;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.MeRefreshHeader;
import com.zenlanor.uping.util.ScreenUtils;
import com.zenlanor.uping.util.SwitchPicOnResult;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The user id, name and host activity arrive through the constructor instead of an arguments
 * Bundle, so the lint check for fragment constructors is suppressed. A fragment that the system
 * creates again is the signed-in user's own page, and onAttach gives it the activity.
 */
@SuppressLint("ValidFragment")
public class MeSpaceFragment extends LoadMoreViewStateFragment<CustomUltimateRecyclerview, CommentsList, MeSpaceView, MeSpacePresenter>
        implements View.OnClickListener, MeSpaceView, SwitchPicOnResult.SwitchFinish {

    private Context mContext;
    private LinearLayoutManager linearLayoutManager;
    private MeSpaceCommentAdapter meSpaceCommentAdapter;
    private MeSpacePresenter mMeSpacePresenter;
    @Bind(R.id.top_bar)
    RelativeLayout top_bar;
    @Bind(R.id.iv_functionbar_ask)
    ImageView iv_functionbar_ask;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.contentView)
    CustomUltimateRecyclerview ultimateRecyclerView;

    ViewStub vs_empty;
    MeRefreshHeader refreshHeader;
    MaterialHeader materialHeader;
    StoreHouseHeader storeHouseHeader;
    View v_empty;
    private float mStartY = 0;
    private float mLastY = 0;
    /**
     * Set to true by the constructor, and again in onScrolled when the first row is fully visible
     * at the top. Cleared when a scroll of more than 10 pixels leaves the first row only partly
     * visible.
     */
    private boolean isShow;
    private List<Comment> mCommentsData = new ArrayList<Comment>();
    private String currentPage = "1";
    private QuickActivity activity;
    private String userId;
    private String userName;

    ImageView iv_title_header;
    ImageView iv_title_question;
    SwitchPicOnResult switchPicOnResult;

    /**
     * Created on the first long press on a tag, holding 1 and then 4, and passed unchanged to
     * every later long-click menu.
     */
    private Vector<Integer> vectorTag = null;
    private final int VECTOR_CAPACITY = 2;
    private RecyclerView mRecyclerView;
    private StaggeredAdapter mAdapter;
    private AutoShowHideTopBarListener autoShowHideTopBarListener;
    /**
     * Set when a new view state arrives while the fragment is hidden; onHiddenChanged clears it
     * and runs the postponed load the next time the fragment is shown.
     */
    boolean mNeedDelayLoad = false;
    /**
     * True between onResume and onPause, so onHiddenChanged reports page start and end only while
     * the fragment is resumed.
     */
    private boolean mIsResume;
    private float mLastDeltaY;

    /**
     * The presenter is made here, before any view exists, and createPresenter returns this same
     * instance. So the load-more and refresh handlers that call mMeSpacePresenter talk to the
     * presenter the base class uses.
     */
    public MeSpaceFragment(QuickActivity activity, String userId, String userName) {
        this.activity = activity;
        this.userId = userId;
        this.userName = userName;
        mMeSpacePresenter = new MeSpacePresenter(userId);
        isShow = true;
    }

    public MeSpaceFragment() {
        // The name "我" becomes userName, so it is what writeQuestion sends as nickName for this
        // page.
        this(null, AppProvide.dataCenter().getUserID(), "我");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the host must be a QuickActivity; any other host throws
        // ClassCastException here.
        this.activity = (QuickActivity) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext has to be set before initView, because initLoadMore inflates the footer with it
        // and initRefreshing builds the refresh header from it.
        mContext = getActivity();
        LogUtils.e("MeUserId" + AppProvide.dataCenter().getUserID());
        initView();
    }

    @Override
    public void onPause() {
        mIsResume = false;
        super.onPause();
        // Page end is reported only when visible, because hiding the fragment already reported it
        // through onHiddenChanged.
        if (!isHidden()) {
            AppProvide.trackUtils().onPageEnd("MeSpaceFragment");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_mespace;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return AppProvide.errorMessageDeterminer().getErrorMessage(e);
    }

    @Override
    public MeSpacePresenter createPresenter() {
        return mMeSpacePresenter;
    }

    /**
     * 用于判断空间的页面是否显示返回键
     */
    private void isShowBack() {
        // The back arrow is shown only when the host is MeSpaceActivity, and its tap finishes that
        // activity; under any other host, MainActivity included, it is gone.
        if (activity instanceof MeSpaceActivity) {
            MeSpaceActivity mActivity = (MeSpaceActivity) activity;
            LogUtils.i("MeSpaceFragment", "MeSpaceFragment back is show? MeSpaceActivity");
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            iv_back.setVisibility(View.GONE);
            LogUtils.i("MeSpaceFragment", "MeSpaceFragment back is show? GONE");
        }
    }

    private void initView() {
        isShowBack();
        iv_share.setOnClickListener(this);
        ultimateRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // linearLayoutManager is assigned further down in initView, after this listener is
                // added; the callbacks only run once scrolling starts, so it is set by then.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1 == meSpaceCommentAdapter.getItemCount())) {
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                linearLayoutManager.findLastVisibleItemPosition();
                int fristCompletelyVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int fristVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();


                // Example: with the first row fully at the top, both positions are 0 and isShow
                // becomes true. With the first row partly scrolled off, the first visible position
                // is 0 and the first complete one is 1; then a dy of 12 clears isShow, but a dy of
                // 5 leaves it unchanged.
                if (!isShow && ((fristCompletelyVisibleItem == 0 && fristVisibleItem == 0))) {//显示
                    isShow = true;
                } else if (isShow && fristCompletelyVisibleItem != 0 && fristVisibleItem == 0 && Math.abs(dy) > 10) {
                    isShow = false;

                }

            }
        });
        linearLayoutManager = new LinearLayoutManager(getActivity());
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        meSpaceCommentAdapter = new MeSpaceCommentAdapter(activity, userId, userName);
        ultimateRecyclerView.setAdapter(meSpaceCommentAdapter);
        // The header is inflated against the inner RecyclerView so it gets that parent's layout
        // params, but it is not attached. initHeaderView must run before the avatar load below,
        // because that is where iv_title_header is found.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_mespace_tagflow, ultimateRecyclerView.mRecyclerView, false);
        ultimateRecyclerView.setNormalHeader(view);
        initHeaderView(view);
        // Only MainActivity has a bottom bar to hide on scroll; the top-bar listener is added
        // under every host.
        if (activity instanceof MainActivity) {
            // MainActivity中添加底部弹出控制
            AutoHideBottomListener mAutoHideBottomListener = new AutoHideBottomListener(((MainActivity) activity).getBottomBar());
            ultimateRecyclerView.addOnScrollListener(mAutoHideBottomListener);
        }
        autoShowHideTopBarListener = new AutoShowHideTopBarListener(top_bar);

        ultimateRecyclerView.addOnScrollListener(autoShowHideTopBarListener);

        LogUtils.e("AppProvide.dataCenter()" + AppProvide.dataCenter().getUserAvatar());
        // Loads the signed-in user's avatar from the data center, whatever userId this page shows,
        // using head_default both while loading and on error.
        AppProvide.picasso().load(AppProvide.dataCenter().getUserAvatar()).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).noFade().into(iv_title_header);
        iv_title_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first tap with request code 108, with this fragment as both host
                // and finish callback, then reused. onActivityResult passes results on only once
                // this exists.
                if (switchPicOnResult == null) {
                    switchPicOnResult = new SwitchPicOnResult(MeSpaceFragment.this, 108, MeSpaceFragment.this);
                }
                DialogUtils.showSwitchPicDlg(switchPicOnResult);
            }
        });
        // These run last because they need the adapter and the recycler set up; initRefreshing
        // also asks for the first automatic refresh.
        initLoadMore();
        initRefreshing();
    }

    public void togetherRun(View view) {
        // Scales the view on both axes from 1 to 2 and back to 1 in 100 ms at constant speed, as
        // feedback when a tag is tapped.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1, 2.0f, 1});
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1, 2.0f, 1});
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(100);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2);
        animSet.start();
    }

    private void initHeaderView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.tanmu_container);
        iv_title_header = (ImageView) view.findViewById(R.id.iv_title_header);
        iv_title_question = (ImageView) view.findViewById(R.id.iv_title_question);
        iv_title_question.setOnClickListener(this);
        iv_functionbar_ask.setOnClickListener(this);

        // This stub is inflated only when setData first gets an empty list.
        vs_empty = (ViewStub) view.findViewById(R.id.v_none);
    }

    private final void initLoadMore() {
        meSpaceCommentAdapter.setCustomLoadMoreView(LayoutInflater.from(mContext).inflate(R.layout.custom_bottom_progressbar, null));
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                LogUtils.d("onLoadMore");
                AppProvide.trackUtils().onEvent("Personal_Load");
                // The presenter fetches the next page, and its comments come back through
                // addMoreData.
                mMeSpacePresenter.loadMore();
            }
        });
    }

    private final void initRefreshing() {
        ultimateRecyclerView.setCustomSwipeToRefresh();
        refreshHeader = new MeRefreshHeader(mContext);
        ultimateRecyclerView.mPtrFrameLayout.setHeaderView(refreshHeader);
        ultimateRecyclerView.mPtrFrameLayout.addPtrUIHandler(refreshHeader);

        ultimateRecyclerView.mPtrFrameLayout.setBackgroundColor(getResources().getColor(R.color.more_background));

        ultimateRecyclerView.mPtrFrameLayout.autoRefresh(true);

        ultimateRecyclerView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // PtrDefaultHandler allows the pull only when the content cannot scroll further
                // up, so refreshing starts from the top of the list.
                boolean canbePullDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                return canbePullDown;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull reloads comments as a pull-to-refresh first, then the tags.
                mMeSpacePresenter.loadFriendSpaceComments(true);
                mMeSpacePresenter.loadFriendSpaceTags(userId);
            }
        });

    }


    @Override
    public LoadMoreViewState<CommentsList, MeSpaceView> createViewState() {
        // A retained fragment survives configuration changes along with its presenter; the view
        // state rebuilds the list from getData.
        setRetainInstance(true);
        return new LoadMoreFragmentViewState<>(this);
    }

    @Override
    public void addMoreData(CommentsList data) {
        // Appends the new page to the adapter's comments instead of replacing them, unlike
        // setData.
        meSpaceCommentAdapter.addData(data.getComments());
    }

    @Override
    public void enableLoadmore() {
        ultimateRecyclerView.enableLoadmore();
    }

    @Override
    public void disableLoadmore() {
        ultimateRecyclerView.disableLoadmore();
    }

    @Override
    public void refresh() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                AppProvide.intentStarter().showShare(getActivity(), userId, "-1", (byte) 103, R.string.share_text_me_edit, getResources().getString(R.string.share_text_me_hint));
                AppProvide.trackUtils().onEvent("Personal_share");
                break;
            case R.id.iv_functionbar_ask:
                writeQuestion();
                AppProvide.trackUtils().onEvent("Question_personal_ask");
                break;
            //点击 快去邀请好友评论
            case R.id.iv_none:
                LogUtils.i("邀请好友评论");
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).checkFragment(1);
                }
                break;
            case R.id.iv_title_question:
                writeQuestion();
                AppProvide.trackUtils().onEvent("Question_personal_ask");
                break;
        }
    }

    @Override
    public CommentsList getData() {
        CommentsList commentsList = new CommentsList();
        // Wraps whatever comments the adapter holds now, so the saved view state matches what is
        // on screen, including pages added by load-more.
        commentsList.setComments(meSpaceCommentAdapter.getSpaceComments());
        return commentsList;
    }

    @Override
    public void setResult(BaseModel result) {
    }

    @Override
    public void setAvatar(String url) {
    }

    @Override
    public void showContent() {
        super.showContent();
        // Besides the base class's switch to content, this stops the refresh spinner of the base
        // class's contentView.
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
        // Also retracts the pull header, which would otherwise stay open after a failed refresh.
        ultimateRecyclerView.mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void setData(CommentsList comments) {
        if (comments.comments.size() < 1) {
            if (v_empty == null) {
                // A ViewStub can be inflated only once, so the inflated view is kept in v_empty
                // and reused on later empty results.
                v_empty = vs_empty.inflate();
            }
            v_empty.setVisibility(View.VISIBLE);
            final View iv_none_icon = v_empty.findViewById(R.id.iv_none_icon);
            // A tap on iv_none reaches onClick, which switches MainActivity to tab 1 when that is
            // the host.
            v_empty.findViewById(R.id.iv_none).setOnClickListener(this);

            // On short screens the empty-state icon is hidden
            int heightPixels = ScreenUtils.getScreenHeight();
            LogUtils.e("heightPixels" + heightPixels);
            // Example: a screen height of 1080 pixels hides the icon, while 1920 keeps it.
            if (heightPixels < 1100) {
                iv_none_icon.setVisibility(View.GONE);
            }
        } else {
            if (v_empty != null) {
                v_empty.setVisibility(View.GONE);
            }
        }

        // The presenter's hot-comment count goes to the adapter together with the list, which
        // replaces the old data. The list then scrolls to the top and the pull header closes.
        int hotCommentCount = mMeSpacePresenter.getHotCommentCount();
        meSpaceCommentAdapter.setCommentData(comments.getComments(), hotCommentCount);
        meSpaceCommentAdapter.notifyDataSetChanged();
        linearLayoutManager.scrollToPosition(0);
        ultimateRecyclerView.mPtrFrameLayout.refreshComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check avoids a second registration, which EventBus rejects with an exception, if the
        // view is created again while the retained fragment stays registered; unregistering
        // happens only in onDestroy.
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

    public void onEvent(MeSpaceEvent event) {
        // Type 1 runs loadData(false), which loads tags and then comments without pull-to-refresh.
        // Any other type reloads comments as a pull-to-refresh and then the tags, like
        // onRefreshBegin.
        if (event.getEventType() == 1) {
            loadData(false);
        } else {
            mMeSpacePresenter.loadFriendSpaceComments(true);
            mMeSpacePresenter.loadFriendSpaceTags(userId);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        mMeSpacePresenter.loadFriendSpaceTags(userId);
        mMeSpacePresenter.loadFriendSpaceComments(pullToRefresh);
    }

    /**
     * 大家都在捣鼓
     *
     * @param tagList
     */
    @Override
    public void setSpaceTags(List<Tag> tagList) {
        meSpaceCommentAdapter.notifyDataSetChanged();
        // A new adapter is built for every tag list and laid out in four horizontal rows in the
        // header's grid.
        mAdapter = new StaggeredAdapter(getActivity(), tagList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL));

        mAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    private StaggeredAdapter.OnItemClickListener mOnItemClickListener = new StaggeredAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, Tag data) {
            AppProvide.trackUtils().onEvent("Personal_tag");
            // A tap asks the presenter to like the tag, updates the tapped TextView through
            // Tag.setTagShow, and then plays the scale pulse.
            mMeSpacePresenter.tagLike(data);
            Tag.setTagShow(data, (TextView) view);
            togetherRun(view);
        }

        @Override
        public void onItemLongClick(View view, Tag data) {
            if (vectorTag == null) {
                vectorTag = new Vector<Integer>(VECTOR_CAPACITY);
                vectorTag.add(1);
                vectorTag.add(4);
            }
            // The Tag is stored on the view before the menu is built for it with this page's
            // userId.
            view.setTag(data);
            LongClickMenuFactory.getInstance().getLongClickMenu(userId, view, vectorTag, (byte) 1);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only after the avatar dialog has been opened once; before that
        // this fragment ignores them.
        if (switchPicOnResult != null) {
            switchPicOnResult.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSwitchFinish(Bitmap bitmap) {
        // The new bitmap is shown at once, before the upload; showUpdateAvatarLoading and
        // hideUpdateAvatarLoading show and hide the waiting dialog.
        iv_title_header.setImageBitmap(bitmap);
        mMeSpacePresenter.uploadAvatar(bitmap);
    }

    @Override
    public void showUpdateAvatarLoading() {
        DialogUtils.showLoading(getActivity(), "头像更新中，请稍后...");
    }

    @Override
    public void hideUpdateAvatarLoading() {
        DialogUtils.hideLoading();
    }

    @Override
    public void onNewViewStateInstance() {
        // A new view state while hidden skips the first load; mNeedDelayLoad makes onHiddenChanged
        // run it when the fragment is shown.
        if (!isHidden()) {
            super.onNewViewStateInstance();
        } else {
            mNeedDelayLoad = true;
        }
    }

    @Override
    public void onResume() {
        mIsResume = true;
        super.onResume();
        // Page start is reported only when visible; becoming visible later is reported by
        // onHiddenChanged.
        if (!isHidden()) {
            AppProvide.trackUtils().onPageStart("MeSpaceFragment");
        }
    }


    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
        super.onViewStateInstanceRestored(instanceStateRetained);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.i("", "MeSpaceFragment onHiddenChanged hidden=" + hidden);
        // The postponed load runs once, on the first show after it was postponed.
        if (mNeedDelayLoad && !hidden) {
            mNeedDelayLoad = false;
            loadData(false);
        }
        // Each hide or show while resumed ends or starts the page, so start and end stay paired
        // with onResume and onPause.
        if (mIsResume) {
            if (hidden) {
                AppProvide.trackUtils().onPageEnd("MeSpaceFragment");
            } else {
                AppProvide.trackUtils().onPageStart("MeSpaceFragment");
            }
        }

    }

    public void writeQuestion() {
        // Opens QuestionActivity for the user this space shows, passing userName as nickName along
        // with userId.
        Intent intent = new Intent(getActivity(), QuestionActivity.class);
        intent.putExtra("nickName", userName);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

}
