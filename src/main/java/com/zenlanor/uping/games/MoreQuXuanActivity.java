/*
 * Runs a swipeable quiz screen. When it is created, it checks the local contacts. With more than
 * two contacts, it builds the vertical pager and asks QuXuanPresenter for a page of problems;
 * otherwise it inflates an empty-state view. The pager advances one problem at a time, either
 * through the single button or through a QuXuanEvent on the event bus. After the last problem, the
 * screen switches to a comment form about a random contact. The button's tag stores its current
 * type (next, continue or submit), and executeMatchFunction reads it back. Submitting a comment
 * requests the next page, and an empty page wraps back to page 1.
 */
package com.zenlanor.uping.games;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenlanor.quick.mvp.MvpActivity;
import com.zenlanor.quick.mvp.MvpPresenter;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.ErrorMessageDeterminer;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.game.GameProblem;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.MathUtils;
import com.zenlanor.uping.util.StringUtils;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.List;

public class MoreQuXuanActivity extends MvpActivity implements QuXuanView {

    /**
     * Log tag, also used by QuXuanPresenter for its own log lines.
     */
    public static final String Tag_QuXuan = "Tag_QuXuan";

    @Bind(R.id.iv_back)
    protected ImageView back;

    @Bind(R.id.tv_title)
    protected TextView title;

    @Bind(R.id.btn_next)
    protected Button btnNext;

    @Bind(R.id.vvp_gameview)
    protected VerticalViewPager vvpGameView;

    /* 区选 引导添加备注界面 */
    @Bind(R.id.ll_comment)
    protected LinearLayout guideCommentView;

    /* 区选 加载失败提示 */
    @Bind(R.id.vs_error)
    protected TextView tvError;

    @Bind(R.id.tv_name_tag)
    protected TextView tvNameTag;

    @Bind(R.id.tv_friend_name)
    protected TextView tvFriendName;

    @Bind(R.id.et_comment)
    protected EditText etComment;
    @Bind(R.id.empty)
    protected ViewStub empty;
    /**
     * Assigned only in createPresenter, and loadData dereferences it, so createPresenter must have
     * run before onCreate reaches loadData.
     */
    protected QuXuanPresenter presenter;
    GameFragmentAdapter adapter;
    FragmentManager fragmentManager;
    private String userId;
    /**
     * 是否是最后一题
     */
    private boolean isLastProblem = false;

    /**
     * 是否已经选过
     */
    private boolean isSelectProblem = false;

    /**
     * 定位当前选择的位置
     */
    private int selectPosition = 0;


    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectPosition = position;
            // With count 5, only position 4 marks the last problem.
            if (position == count - 1) {
                isLastProblem = true;
            } else {
                isLastProblem = false;
            }
            LogUtils.i(Tag_QuXuan, " viewpage position" + position + " " + isLastProblem);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // Reads the adapter created in init, so the listener relies on init having run before
            // any scroll.
            LogUtils.i(Tag_QuXuan, " viewpage adapter.getItem(selectPosition).ismIsSelect() " + adapter.getItem(selectPosition).ismIsSelect() + " " + isLastProblem);
            // The button becomes continue when the pager rests on the last problem or when the
            // current fragment reports it was already answered; otherwise it becomes next. It is
            // re-enabled in every case, which undoes the disabling done in onEvent.
            if (isLastProblem && state == ViewPager.SCROLL_STATE_IDLE) {
                setButtonTypeAndText(BUTTON_TYPE_CONTINUE);
            } else if (adapter.getItem(selectPosition).ismIsSelect()) {
                setButtonTypeAndText(BUTTON_TYPE_CONTINUE);
            } else {
                setButtonTypeAndText(BUTTON_TYPE_NEXT);
            }

            btnNext.setEnabled(true);
            btnNext.setTextColor(getResources().getColor(R.color.quxuan_btn_next_able));
        }
    };
    /**
     * Number of problems in the current page, set by setData; it stays 0 until a page arrives.
     */
    private int count = 0;


    /**
     * Attached only while the comment form is shown. Typing one character enables the button, and
     * deleting it disables the button again.
     */
    protected TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable)) {
                btnNext.setBackgroundResource(R.mipmap.select_button1);
                btnNext.setTextColor(getResources().getColor(R.color.quxuan_btn_next_able));
                btnNext.setEnabled(true);
            } else {
                btnNext.setBackgroundResource(R.mipmap.select_button1_1);
                btnNext.setTextColor(getResources().getColor(R.color.quxuan_btn_next_unable));
                btnNext.setEnabled(false);
            }
        }
    };
    /**
     * Next page to request. It starts at 1, increases after each non-empty page, and is reset to 1
     * when a later page comes back empty.
     */
    private int pagNo = 1;

    @Override
    public MvpPresenter createPresenter() {
        // Reuses an existing presenter, so repeated calls return the same instance.
        if (presenter == null) {
            presenter = new QuXuanPresenter();
        }
        return presenter;
    }

    View noDataView;

    private void checkContactsData(){
        List<Contact> contacts = AppProvide.dataCenter().getContacts();
        // Needs at least three contacts. With null, zero, one or two contacts, the quiz views are
        // hidden and the empty state is shown.
        if (contacts == null || contacts.size() <= 2) { // 防止通讯录为空
            LogUtils.i(Tag_QuXuan, "通讯录为空");
            tvError.setVisibility(View.GONE);
            vvpGameView.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            // ViewStub.inflate works only once, so the inflated view is kept and later calls just
            // make it visible again.
            if (noDataView == null) {
                noDataView = empty.inflate();
                View btnMore = noDataView.findViewById(R.id.btn_more);
                btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppProvide.intentStarter().showProblem(MoreQuXuanActivity.this);
                    }
                });
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            // init must come before the request, because setData writes into the adapter that init
            // creates.
            init(); // 显示问题界面
            vvpGameView.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
            presenter.getQuXuanMore(pagNo);// 请求服务器加载数据
        }
    }
    protected void loadData() {

        checkContactsData();

    }
    @Override
    public void showError(Throwable e) {

        // Replaces the pager with the error text and turns that text into a retry control that
        // reruns the contact check and the request with the current pagNo.
        ErrorMessageDeterminer errorMessageDeterminer = new ErrorMessageDeterminer();
        tvError.setText(errorMessageDeterminer.getErrorMessage(e));
        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        vvpGameView.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
        btnNext.setEnabled(false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        AppProvide.trackUtils().onResume(this);
        AppProvide.trackUtils().onPageStart("MoreQuXuanActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
        AppProvide.trackUtils().onPageEnd("MoreQuXuanActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitle and loadData both touch bound views, so they run only after the content view
        // is set.
        setContentView(R.layout.activity_erxuanyi);
        initTitle();

        loadData();


        // Pairs with unregister in onDestroy; onEvent receives each QuXuanEvent posted on this
        // bus.
        AppProvide.eventBus().register(this);
    }

    protected void initTitle() {
        title.setText(R.string.game_erxuanyi_title);
        tvNameTag.setTypeface(TypefaceUtil.getTypeface());
        btnNext.setTypeface(TypefaceUtil.getTypeface());
    }

    /**
     * 从本地随机获取一个好友
     *
     * @return 截取后的好友名字
     */
    protected String randomContactFromLocal() {
        // Picks an index with MathUtils.createRandomValue over the list size. As a side effect, it
        // stores that contact's remoteId in userId, so a later comment goes to the contact whose
        // name is on screen.
        List<Contact> datas = AppProvide.dataCenter().getContacts();
        int nextInt = MathUtils.createRandomValue(datas.size());
        userId = datas.get(nextInt).remoteId;
        return StringUtils.subNameLimit(datas.get(nextInt).name);
    }


    /**
     * 按钮类型：1下一题，2继续，3提交评论
     */
    private static final int BUTTON_TYPE_NEXT = 1;

    /**
     * These values are stored as the button's tag and compared in executeMatchFunction.
     */
    private static final int BUTTON_TYPE_CONTINUE = 2;

    private static final int BUTTON_TYPE_COMMENT_SUBMIT = 3;

    @OnClick(R.id.iv_back)
    protected void goBack() {
        finish();
    }


    /**
     * Creates a new, empty adapter, hides the comment form and resets the button to next.
     */
    protected void init() {
        vvpGameView.setVisibility(View.VISIBLE);
        fragmentManager = getSupportFragmentManager();
        adapter = new GameFragmentAdapter(fragmentManager, 0);
        vvpGameView.setAdapter(adapter);
        vvpGameView.setOnPageChangeListener(onPageChangeListener);
        guideCommentView.setVisibility(View.GONE);
        setButtonTypeAndText(BUTTON_TYPE_NEXT);
    }

    @OnClick(R.id.btn_next)
    protected void executeMatchFunction() {
        // setTag stores a boxed Integer; converting it to a string and back recovers the type, so
        // a tag of 3 selects comment submission.
        int type = Integer.valueOf(btnNext.getTag().toString());
        LogUtils.i(Tag_QuXuan, "nextbutton type" + type);
        switch (type) {
            case BUTTON_TYPE_NEXT:
                // 选择下一道题
                reSetData();
                break;
            // Next and continue behave the same here; reSetData decides whether to advance or open
            // the comment form.
            case BUTTON_TYPE_CONTINUE:
                // 继续
                reSetData();
                break;
            case BUTTON_TYPE_COMMENT_SUBMIT:
                // 发表评论
                String body = etComment.getText().toString().trim();
                // The limit applies after trimming. A body longer than 140 characters shows a
                // warning and keeps the form open without sending.
                if (body.length() > 140) {
                    Toast.makeText(this, R.string.submit_comment_length_warn, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The comment is sent and the next page is requested without waiting for either
                // result. When the page arrives, setData restores the problem view.
                presenter.submitComment(userId, body);
                unBindCommentEditWatcher();

                presenter.getQuXuanMore(pagNo);
                break;
        }
    }

    @Override
    public void setData(List<GameProblem> problems) {
        // For an empty page, if a later page was asked for, the request restarts at page 1. If
        // page 1 itself is empty, a disabled "no data" state is shown. For example, pages 1 and 2
        // had data and page 3 is empty, so page 1 is requested again.
        if (problems == null || problems.size() <= 0) {
            if (pagNo > 1) {
                pagNo = 1;
                presenter.getQuXuanMore(pagNo);// 请求服务器加载数据
                return;
            } else {
                btnNext.setEnabled(false);
                btnNext.setTextColor(getResources().getColor(R.color.quxuan_btn_next_unable));
                tvError.setText("暂无数据");
                vvpGameView.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
                return;
            }
        }
        pagNo++;
        count = problems.size();
        // A one-problem page is already on its last problem, and onPageSelected would not fire to
        // mark it.
        if (count == 1) {
            isLastProblem = true;
        } else {
            isLastProblem = false;
        }
        setButtonTypeAndText(BUTTON_TYPE_NEXT);
        setQuXuanSchema();
        adapter.setData(problems);
        // Moves back to the first problem of the new page; the button is enabled right away.
        vvpGameView.setCurrentItem(0);
        btnNext.setEnabled(true);
        btnNext.setTextColor(getResources().getColor(R.color.quxuan_btn_next_able));
    }

    /**
     * 问题设置
     */
    protected void setQuXuanSchema() {
        vvpGameView.setVisibility(View.VISIBLE);
        guideCommentView.setVisibility(View.GONE);
        setButtonTypeAndText(BUTTON_TYPE_NEXT);
    }

    /**
     * 评论设置
     */
    protected void setCommentSchema() {
        // Hides the pager and shows the form. The button starts as a disabled submit until text is
        // typed. changeContact then picks the contact and sets userId.
        vvpGameView.setVisibility(View.GONE);
        guideCommentView.setVisibility(View.VISIBLE);
        setButtonTypeAndText(BUTTON_TYPE_COMMENT_SUBMIT);
        bindCommentEditWatcher();
        changeContact(); // 获取联系人数据

    }

    protected void reSetData() {
        int i = vvpGameView.getCurrentItem();
        LogUtils.i(Tag_QuXuan, "viewpage CurrentItem=" + i + "  is last item? " + isLastProblem);
        // When not on the last problem, it smooth-scrolls one page ahead, and onPageSelected then
        // updates selectPosition and isLastProblem.
        if (!isLastProblem) {
            setQuXuanSchema();
            vvpGameView.setCurrentItem(selectPosition + 1, true);
        } else {
            setCommentSchema();
        }
    }


    /**
     * Continue changes only the tag and keeps the current text. Comment submit also greys out and
     * disables the button until the watcher re-enables it.
     */
    protected void setButtonTypeAndText(int type) {
        switch (type) {
            case BUTTON_TYPE_NEXT:
                btnNext.setText(R.string.game_erxuanyi_next);
                btnNext.setTag(BUTTON_TYPE_NEXT);
                break;
            case BUTTON_TYPE_CONTINUE:
                btnNext.setTag(BUTTON_TYPE_CONTINUE);
                break;
            case BUTTON_TYPE_COMMENT_SUBMIT:
                btnNext.setText(R.string.game_erxuanyi_continue);
                btnNext.setTextColor(getResources().getColor(R.color.quxuan_btn_next_unable));
                btnNext.setTag(BUTTON_TYPE_COMMENT_SUBMIT);
                btnNext.setBackgroundResource(R.mipmap.select_button1_1);
                btnNext.setEnabled(false);
                break;
        }
    }


    @OnClick(R.id.btn_change_contact)
    protected void changeContact() {
        // Each tap picks a new random contact and replaces userId, so the comment goes to whoever
        // is shown last.
        tvFriendName.setText(randomContactFromLocal());
    }

    protected void bindCommentEditWatcher() {
        etComment.addTextChangedListener(watcher);
    }

    protected void unBindCommentEditWatcher() {
        // Removing the watcher before clearing the text keeps setText("") from triggering the
        // watcher's disable styling.
        etComment.removeTextChangedListener(watcher);
        etComment.setText("");
    }

    /**
     * Not on the last problem: the button is disabled and marked continue, and after one second
     * the pager moves one page ahead if another problem exists; the resulting scroll-state change
     * re-enables the button. On the last problem: the comment form opens after one second.
     */
    public void onEvent(QuXuanEvent quXuanEvent) {
        if (!isLastProblem) { // 如果不是最后一个问题
            btnNext.setEnabled(false);
            btnNext.setTextColor(getResources().getColor(R.color.quxuan_btn_next_unable));
            setButtonTypeAndText(BUTTON_TYPE_CONTINUE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops the pager from stepping past the last problem index, which is count -
                    // 1.
                    if (selectPosition + 1 < count) {
                        vvpGameView.setCurrentItem(selectPosition + 1, true);
                    }

                }
            }, 1000);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCommentSchema();
                }
            }, 1000);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so a destroyed activity no longer receives
        // events.
        AppProvide.eventBus().unregister(this);
    }
}
