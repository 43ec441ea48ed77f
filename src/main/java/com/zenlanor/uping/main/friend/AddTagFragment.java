/*
 * Shows a friend's recommended tags as chips the user can toggle, shows the chosen ones in a
 * horizontal strip, and submits them with any tag typed by hand. loadData asks the presenter for
 * recommended tags, and setSpaceTags draws a tag list as unselected chips. A chip tap flips its
 * state through its view tag and the shared selectTagVector, and UpdateSelectTagView redraws the
 * strip from that vector. Submit joins the selected and typed tags into one URL-encoded,
 * comma-separated string and passes it to the presenter. setResult reports the outcome and closes
 * the page on success.
 */
package com.zenlanor.uping.main.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.zenlanor.quick.mvp.viewstate.lce.LceViewState;
import com.zenlanor.quick.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.zenlanor.quick.mvp.viewstate.lce.data.RetainingFragmentLceViewState;
import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.CommentsList;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.model.event.FriendSpaceEvent;
import com.zenlanor.uping.util.KeyboardUtils;
import com.zenlanor.uping.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Lets the user pick recommended tags or type a new one for a friend, then submit them. The
 * two-argument constructor supplies the activity, the friend id and the presenter, and onAttach
 * does for a fragment that the system creates again.
 */
@SuppressLint("ValidFragment")
public class AddTagFragment extends MvpLceViewStateFragment<SwipeRefreshLayout, CommentsList, FriendSpaceView, FriendSpacePresenter>
        implements View.OnClickListener, View.OnTouchListener, FriendSpaceView {
    @Bind(R.id.et_tag)
    EditText et_tag;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.fl_tags)
    FlowLayout fl_tags;
    @Bind(R.id.ll_tag_selected)
    LinearLayout ll_tag_selected;
    @Bind(R.id.hsv_tag)
    HorizontalScrollView hsv_tag;
    @Bind(R.id.loadingView)
    ProgressBar loadingView;
    @Bind(R.id.rl_other)
    RelativeLayout rl_other;
    @Bind(R.id.ll_contain)
    LinearLayout ll_contain;

    private FriendSpaceActivity friendSpaceActivity;
    /**
     * Index 0 is the unselected border and index 1 the selected one. Each chip stores its current
     * drawable id as its view tag, which the click listener reads back to know the chip's state.
     */
    private final int[] tagBackgroundResource = new int[]{R.drawable.textview_border_unselected, R.drawable.textview_border_selected};
    /**
     * Created when the fragment object is constructed, from the application context rather than
     * the attached activity.
     */
    LayoutInflater inflater = LayoutInflater.from(AppProvide.applicationContext());
    /**
     * Selected chip texts in tap order. This one vector feeds both the strip and the submitted
     * string.
     */
    private Vector<String> selectTagVector = new Vector<>();
    /**
     * Set by the two-argument constructor, or in onAttach from the intent's "userId" extra.
     */
    private String friendId;

    /**
     * When this constructor is used, the friend id and presenter come from onAttach instead.
     */
    public AddTagFragment() {
    }

    @SuppressLint("ValidFragment")
    public AddTagFragment(FriendSpaceActivity f, String friendId) {
        friendSpaceActivity = f;
        this.friendId = friendId;
        this.presenter = new FriendSpacePresenter(friendId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FriendSpaceActivity; any other activity fails this cast.
        friendSpaceActivity = (FriendSpaceActivity) activity;
        // A fragment that the system creates again takes the friend from the activity's intent.
        if (presenter == null) {
            friendId = activity.getIntent().getStringExtra("userId");
            presenter = new FriendSpacePresenter(friendId);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // onTouch returns true for every event, so touches on the root stop here.
        view.setOnTouchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under the same name that onPause ends, so the two calls stay
        // paired.
        AppProvide.trackUtils().onPageStart("AddTagFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPageEnd("AddTagFragment");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_addtag;
    }

    private void initView() {
        btn_submit.setOnClickListener(this);
        rl_other.setOnClickListener(this);
        // Returning true consumes every touch on ll_contain, so none pass up to its parents.
        ll_contain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        SpannableString ss = new SpannableString(getResources().getString(R.string.submit_custom_tag_hint));//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_tag.setHint(new SpannedString(ss)); // 一定要进行转换,否则属性会消失
    }

    /**
     * This and the load-more, refresh and setData callbacks below have no effect on this page.
     */
    @Override
    public void addMoreData(CommentsList data) {

    }

    @Override
    public void showMoreLoading() {
    }

    @Override
    public void showLoadMoreError(Throwable e) {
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

    /**
     * Every branch, including the empty-submit break, leaves the switch and reaches hideKeyboard
     * at the end.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_other:
                friendSpaceActivity.goBack();
                break;
            case R.id.btn_submit:
                String tag = et_tag.getText().toString().trim();
                // The field is cleared before anything is sent, so after a failed submit the typed
                // tag must be entered again.
                et_tag.setText("");
                StringBuffer buffer = new StringBuffer();
                // Each selected tag is encoded and followed by a comma, and the submit event is
                // logged once per selected tag. Example: selected "a b" and "c" with typed "d"
                // gives "a+b,c,d". With nothing typed it gives "a+b,c,", with a trailing comma.
                Iterator ir = selectTagVector.iterator();
                while (ir.hasNext()) {
                    try {
                        AppProvide.trackUtils().onEvent("Personal_tag_submit");
                        buffer.append(URLEncoder.encode(ir.next().toString(), "utf-8") + ",");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                if (tag != null && !tag.equals("")) {
                    try {
                        AppProvide.trackUtils().onEvent("Personal_tag_write");
                        buffer.append(URLEncoder.encode(tag, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                String tags = buffer.toString();
                // The string is empty only when nothing is selected and the typed text is blank.
                // In that case a warning shows and the presenter is not called.
                if (tags == null || tags.equals("")) {
                    Toast.makeText(AppProvide.applicationContext(), R.string.submit_tag_null_warn, Toast.LENGTH_SHORT).show();
                    break;
                }
                presenter.pasteFriendSpaceTag(friendId, tags);
                break;
            default:
                break;
        }
        KeyboardUtils.hideKeyboard(et_tag);
    }

    /**
     * Logs the count, hides the loading and error views, and replaces all chips with new ones
     * built from tags. Each new chip starts with the unselected background.
     */
    @Override
    public void setSpaceTags(List<Tag> tags) {
        LogUtils.e("size =" + tags.size());
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        fl_tags.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i).getTag();
            TextView tagView = (TextView) inflater.inflate(R.layout.item_addtag, fl_tags, false);
            tagView.setBackgroundResource(tagBackgroundResource[0]);
            tagView.setTag(tagBackgroundResource[0]);
            tagView.setText(tag);
            tagView.setOnClickListener(viewOnClickListener);
            fl_tags.addView(tagView);
        }
    }

    @Override
    public void setResult(BaseModel result) {
        // Code 1 counts as success: show a toast, go back, then post a FriendSpaceEvent of type 2
        // on the app event bus. Any other code only shows the failure toast.
        if (result.getCode() == 1) {
            Toast.makeText(AppProvide.applicationContext(), R.string.submit_tag_success, Toast.LENGTH_SHORT).show();
            friendSpaceActivity.goBack();

            FriendSpaceEvent e = new FriendSpaceEvent();
            e.setEventType((byte) 2);
            AppProvide.eventBus().post(e);
        } else {
            Toast.makeText(AppProvide.applicationContext(), R.string.submit_tag_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showHint(String message) {
        showLightError(message);
    }

    /**
     * If the chip's view tag equals the unselected id, its text is added and it switches to the
     * selected look. Otherwise one equal text is removed and the chip switches back. The strip is
     * then redrawn. Example: tapping chip "x" twice adds and then removes "x", leaving the vector
     * as it was.
     */
    View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String text = ((TextView) v).getText().toString();
            if (v.getTag().equals(tagBackgroundResource[0])) {
                selectTagVector.add(text);
                v.setBackgroundResource(tagBackgroundResource[1]);
                v.setTag(tagBackgroundResource[1]);
            } else {
                selectTagVector.remove(text);
                v.setBackgroundResource(tagBackgroundResource[0]);
                v.setTag(tagBackgroundResource[0]);
            }
            UpdateSelectTagView();
        }
    };

    /**
     * Rebuilds the strip from selectTagVector in order. Its chips get text but no click listener
     * or background change. The scroll to the right end is posted, so it runs after this call
     * returns.
     */
    private void UpdateSelectTagView() {
        ll_tag_selected.removeAllViews();
        Iterator ir = selectTagVector.iterator();
        while (ir.hasNext()) {
            String text = ir.next().toString();
            TextView selectTagView = (TextView) inflater.inflate(R.layout.item_addtag, ll_tag_selected, false);
            selectTagView.setText(text);
            selectTagView.setTag(text);
            ll_tag_selected.addView(selectTagView);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hsv_tag.fullScroll(View.FOCUS_RIGHT);//滚动到底
            }
        }, 0);
    }

    private void UpdataLayout() {

    }

    /**
     * Also stops the pull-to-refresh spinner that showLoading may have started.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
        e.printStackTrace();
    }

    @Override
    public LceViewState<CommentsList, FriendSpaceView> createViewState() {
        return new RetainingFragmentLceViewState<CommentsList, FriendSpaceView>(this);
    }

    /**
     * Hands the view state no data.
     */
    @Override
    public CommentsList getData() {
        return null;
    }

    /**
     * Starts the spinner only for pull-to-refresh loads that are not already refreshing, posting
     * the call to contentView.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        if (pullToRefresh && !contentView.isRefreshing()) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    contentView.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    @Override
    public void setData(CommentsList data) {

    }

    /**
     * Returns true for each event, so the root view consumes every touch it receives.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public FriendSpacePresenter createPresenter() {
        // Returns the presenter built by the two-argument constructor or onAttach rather than
        // making a new one.
        return this.presenter;
    }

    /**
     * Hides the loading and error views and posts a step that refocuses et_tag and shows the
     * keyboard. Then it asks the presenter for this friend's recommended tags.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                et_tag.clearFocus();
                et_tag.requestFocus();
                KeyboardUtils.showKeyboard(et_tag);
            }
        }, 0);
        presenter.loadFriendRecommendTagList(friendId);
    }
}
