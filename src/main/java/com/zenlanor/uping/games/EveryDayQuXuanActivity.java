/*
 * Runs a series of choice problems in a vertical pager, then switches to a reminder step whose
 * button asks the presenter to send a reminder. The launch type from the intent picks the title
 * and whether the presenter loads the daily or the registration set. setData fills the adapter.
 * The page listener and the QuXuanEvent handler move pages and set the button's tag, which
 * executeMatchFunction reads to decide what a tap does. Closing counts dismissals in preferences,
 * and two static helpers open the screen after a short delay when their checks pass.
 */
package com.zenlanor.uping.games;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenlanor.quick.mvp.MvpActivity;
import com.zenlanor.quick.mvp.MvpPresenter;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.MainActivity;
import com.zenlanor.uping.model.ErrorMessageDeterminer;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.event.MainEvent;
import com.zenlanor.uping.model.game.GameProblem;
import com.zenlanor.uping.util.DateUtlis;
import com.zenlanor.uping.util.IntentUtils;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.MathUtils;
import com.zenlanor.uping.util.SharedPreferencesUtils;
import com.zenlanor.uping.util.StringUtils;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.List;

/**
 *  每日提醒选择
 */
public class EveryDayQuXuanActivity extends MvpActivity implements QuXuanView{

    @Bind(R.id.tv_title)
    protected TextView title;
    @Bind(R.id.tv_rate)
    protected TextView tvRate;
    @Bind(R.id.iv_close)
    protected ImageView ivClose;
    @Bind(R.id.vs_error)
    protected TextView tvError;
    @Bind(R.id.btn_next)
    protected Button btnNext;
    @Bind(R.id.vvp_gameview)
    protected VerticalViewPager vvpGameView;

    @Bind(R.id.iv_remid)
    protected ImageView iv_remid;

    protected QuXuanPresenter presenter;
    private String userId;

    /**
     * Created once in init and handed to the pager; later loads only replace its items through
     * setData.
     */
    GameFragmentAdapter adapter;

    // 0:注册进入  1：每日提醒进入
    int quXuanFromType = 0;

    /**
     * True while the selected page is the last one; setData and onPageSelected keep it in step
     * with count, and it decides whether next scrolls on or shows the reminder step.
     */
    private boolean isLastProblem = false;
    private boolean isSelectProblem = false;

    /**
     * Index last reported by onPageSelected; next-page moves and the answered check use it rather
     * than the pager's current item.
     */
    private int selectPosition = 0;

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Updates progress and the last-page flag. With count 5, position 2 shows 3/5 and leaves
        // isLastProblem false, while position 4 shows 5/5 and sets it true.
        @Override
        public void onPageSelected(int position) {
            selectPosition = position;
            tvRate.setText((position + 1)+"/"+count);
            if (position == (count-1)) {
                isLastProblem = true;
            } else {
                isLastProblem = false;
            }
            LogUtils.i("Tag_QuXuan", " viewpage position"+position+" "+isLastProblem);
        }

        // Runs on every scroll state change, and state 0 is the idle state. The button gets tag 2
        // when the last page has settled or the current item reports ismIsSelect true, else tag 1
        // with the next label. It is re-enabled in every case, which undoes the disable done in
        // onEvent.
        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtils.i("Tag_QuXuan", " viewpage adapter.getItem(selectPosition).ismIsSelect() " + adapter.getItem(selectPosition).ismIsSelect()+" "+isLastProblem);
            if (isLastProblem && state == 0) {
                setButtonTypeAndText(2);
            } else if(adapter.getItem(selectPosition).ismIsSelect()) {
                setButtonTypeAndText(2);
            } else {
                setButtonTypeAndText(1);
            }
            btnNext.setEnabled(true);
            btnNext.setTextColor(getResources().getColor(R.color.quxuan_btn_next_able));
        }
    };

    /**
     * presenter is assigned only here, so this must have run before loadData or any click uses the
     * field; later calls return the same instance.
     */
    @Override public MvpPresenter createPresenter() {
        if (presenter == null) {
            presenter = new QuXuanPresenter();
        }
        return presenter;
    }

    /**
     * Replaces the pager with a message from ErrorMessageDeterminer and disables next. Tapping the
     * message calls loadData, which shows the pager again and repeats the request for the same
     * launch type.
     */
    @Override public void showError(Throwable e) {
        ErrorMessageDeterminer errorMessageDeterminer = new ErrorMessageDeterminer();
        tvError.setText(errorMessageDeterminer.getErrorMessage(e));
        tvError.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                loadData();
            }
        });
        vvpGameView.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
        btnNext.setEnabled(false);
    }

    @Override public void showLoading() {

    }

    @Override public void hideLoading() {

    }

    /**
     * A type of 1 loads the daily set; any other value loads the registration set.
     */
    protected void loadData() {
        vvpGameView.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
        if (quXuanFromType == 1) {
            presenter.getQuXuanEveryDay();
        } else {
            presenter.getQuXuanRegister();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        AppProvide.trackUtils().onResume(this);
        AppProvide.trackUtils().onPageStart("EveryDayQuXuanActivity");
    }

    @Override protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
        AppProvide.trackUtils().onPageEnd("EveryDayQuXuanActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quxuan_everyday);
        // Read before initTitle and loadData, which both branch on it; an intent without the extra
        // counts as type 0.
        quXuanFromType = getIntent().getIntExtra("QuXuan_TYPE", 0);
        initTitle();
        init();
        loadData();
        // Registers this activity for onEvent(QuXuanEvent); onDestroy removes it.
        AppProvide.eventBus().register(this);
    }

    /**
     * Type 0 gets the registration title and any other value the other title resource; the
     * progress label is made visible for the problem pages.
     */
    protected void initTitle() {
        title.setTypeface(TypefaceUtil.getTypeface());
        tvRate.setTypeface(TypefaceUtil.getTypeface());
        btnNext.setTypeface(TypefaceUtil.getTypeface());
        if (quXuanFromType == 0) {
            title.setText(R.string.game_erxuanyi_title);
        } else {
            title.setText(R.string.game_erxuanyi_popwindow_title);
        }

        tvRate.setVisibility(View.VISIBLE);

    }

    /**
     * Picks a contact at the index returned by createRandomValue(size), stores its remoteId in
     * userId as a side effect and returns the shortened name.
     */
    protected String randomContactFromLocal() {
        List<Contact> list = AppProvide.dataCenter().getContacts();
        int index = MathUtils.createRandomValue(list.size());
        userId = list.get(index).remoteId;
        return StringUtils.subNameLimit(list.get(index).name);
    }

    /**
     * Sends "1" to the presenter's remind setting, bumps the close counter, then finishes.
     */
    @OnClick(R.id.iv_close)
    protected void closeEveryDayQuXuan() {
        presenter.changeEveryDayQuXuanRemind("1");
        setEveryDayQuXuanCloseCount();
        goBack();
    }

    /**
     * Reads the counter through getInstance and writes it through sharedPreferencesUtil under the
     * same key. Stored 0 saves 1, stored 1 saves 2, and stored 2 reaches 3, which posts
     * QUXUAN_EVERYDAY_CLOSE and saves nothing, so the stored value stays 2 and each later close
     * posts again.
     */
    protected void setEveryDayQuXuanCloseCount() {
        int i = Integer.parseInt(SharedPreferencesUtils.getInstance(AppProvide.applicationContext).getParam(SharedPreferencesUtils.Type.INTEGER, "key_everyday_quxuan_count", 0).toString());
        LogUtils.i("Tag_QuXuan"," KEY_EVERYDAY_QUXUAN_CLOSE i="+i);
        i += 1;
        if (i == 3) {
            LogUtils.i("Tag_QuXuan"," KEY_EVERYDAY_QUXUAN_CLOSE i="+i);
            MainEvent event = new MainEvent(MainEvent.QUXUAN_EVERYDAY_CLOSE);
            AppProvide.eventBus().post(event);
        } else {
            LogUtils.i("Tag_QuXuan"," KEY_EVERYDAY_QUXUAN_CLO i="+i);
            AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.INTEGER, "key_everyday_quxuan_count", i);
        }
    }

    protected void goBack() {
        finish();
    }

    /**
     * Sets up the adapter and page listener before loadData, so setData has an adapter to fill;
     * the button starts with tag 1, which the tap handler needs to parse.
     */
    protected void init() {
        vvpGameView.setVisibility(View.VISIBLE);
        adapter = new GameFragmentAdapter(getSupportFragmentManager(), 1);
        vvpGameView.setAdapter(adapter);
        vvpGameView.setOnPageChangeListener(onPageChangeListener);
        setButtonTypeAndText(1);
    }

    /**
     * Dispatches on the integer tag from setButtonTypeAndText. Tags 1 and 2 both call reSetData.
     * Tag 3 hides the progress label and shows the reminder step. Tag 4 asks the presenter to send
     * the reminder, closes the screen and logs a tracking event.
     */
    @OnClick(R.id.btn_next)
    protected void executeMatchFunction () {

        // The tag is stored as a boxed Integer, so its text parses back to the same number.
        int type = Integer.valueOf(btnNext.getTag().toString());
        LogUtils.i("Tag_QuXuan", "nextbutton type" + type);
        switch (type) {
            case 1:
                reSetData();
                break;
            case 2:
                reSetData();
                break;
            case 3:
                tvRate.setVisibility(View.GONE);
                setRemindSchema();
                break;
            case 4:
                presenter.sendEveryDayQuXuanRemind();
                goBack();
                AppProvide.trackUtils().onEvent("Choice_remind_click");
                break;
        }

    }

    /**
     * An empty list disables and greys the button and shows a no-data message in place of the
     * pager. Otherwise count and isLastProblem are set before the adapter gets the list. With size
     * 1, isLastProblem starts true, so the first tap on next goes straight to the reminder step.
     */
    @Override public void setData(List<GameProblem> list) {
        if(list.size()<=0){
            btnNext.setEnabled(false);
            btnNext.setTextColor(getResources().getColor(R.color.quxuan_btn_next_unable));
            tvError.setText("暂无数据");
            vvpGameView.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        setQuXuanSchema();
        count = list.size();
        isLastProblem = (count == 1);
        tvRate.setText("1/"+count);
        adapter.setData(list);
        vvpGameView.setCurrentItem(0);
        btnNext.setEnabled(true);
        btnNext.setTextColor(getResources().getColor(R.color.quxuan_btn_next_able));
    }

    protected void setQuXuanSchema() {
        vvpGameView.setVisibility(View.VISIBLE);
    }

    protected void setCommentSchema() {
        vvpGameView.setVisibility(View.GONE);
    }

    /**
     * Hides the pager, shows the reminder image and turns the button into the reminder action with
     * tag 4.
     */
    protected void setRemindSchema() {
        vvpGameView.setVisibility(View.GONE);
        iv_remid.setVisibility(View.VISIBLE);
        setButtonTypeAndText(4);
    }

    /**
     * Away from the last page it scrolls with animation to selectPosition + 1; with selectPosition
     * 1 and count 4 it moves to page 2. On the last page it switches to the reminder step.
     */
    protected void reSetData () {

        int i = vvpGameView.getCurrentItem();
        LogUtils.i("Tag_QuXuan", "viewpage CurrentItem="+i +
                "  is last item? " +isLastProblem);
        if (!isLastProblem) {
            setQuXuanSchema();
            vvpGameView.setCurrentItem(selectPosition+1, true);
        } else {
            setRemindSchema();
            setButtonTypeAndText(4);
        }
    }

    /**
     * Tag 2 changes only the tag, so the button keeps its current text. Type 4 also swaps the
     * background, and nothing here restores it. Other values change nothing.
     */
    protected void setButtonTypeAndText(int type) {
        switch (type) {
            case 1:
                btnNext.setText(R.string.game_erxuanyi_next);
                btnNext.setTag(1);
                break;
            case 2:
                btnNext.setTag(2);
                break;
            case 4:
                btnNext.setText(R.string.game_erxuanyi_remind);
                btnNext.setTag(4);
                btnNext.setBackgroundResource(R.mipmap.select_button1);
                break;
        }
    }

    /**
     * Handles a QuXuanEvent from the app's event bus. Before the last page it tags the button 2,
     * disables and greys it, and one second later scrolls on if a next page exists; with
     * selectPosition 0 and count 3, 1 < 3, so it moves to page 1. The scroll's state change then
     * re-enables the button. On the last page it shows the reminder step after the same delay.
     */
    public void onEvent(QuXuanEvent event) {
        if (!isLastProblem) {
            setButtonTypeAndText(2);
            btnNext.setEnabled(false);
            btnNext.setTextColor(getResources().getColor(R.color.quxuan_btn_next_unable));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (selectPosition + 1 < count) {
                        vvpGameView.setCurrentItem(selectPosition + 1, true);
                    }
                }
            }, 1000);

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRemindSchema();
                }
            }, 1000);
        }
    }

    /**
     * Problem count from the latest non-empty setData, zero until then; it bounds the page moves
     * and the progress label.
     */
    private int count = 0;

    /**
     * The unregister balances the register in onCreate, so the bus stops delivering QuXuanEvent to
     * a destroyed activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        AppProvide.eventBus().unregister(this);
    }

    /**
     * Returns at once when the contact list is null or holds fewer than two entries. Otherwise it
     * proceeds only when the show flag equals "1", which is also its default, and
     * isOverDayOfMillis(saved last-show time, now) returns true; the saved time defaults to 0.
     */
    public static void showEveryDayQuXuan(Activity context, boolean isSkip) {
        List<Contact> contacts = AppProvide.dataCenter().getContacts();
        if (contacts == null || contacts.size() < 2) {
            return;
        }

        final String isShow = AppProvide.sharedPreferencesUtil().getParam(SharedPreferencesUtils.Type.STRRING,
                "key_everyday_quxuan_show", "1").toString();
        long lastTimeMIllis = Long.parseLong(AppProvide.sharedPreferencesUtil()
                .getParam(SharedPreferencesUtils.Type.LONG, "key_everyday_quxuan_today_show", 0L).toString());
        // Taken before the delay, so the saved last-show time is the moment the check passed.
        final long currentTimeMillis = System.currentTimeMillis();
        boolean isTodayShow = DateUtlis.isOverDayOfMillis(lastTimeMIllis, currentTimeMillis);

        LogUtils.i("Tag_QuXuan", "everyday quxuan is show? " + isShow.equals("1") + " today is show?" + isTodayShow);
        if (isShow.equals("1") && isTodayShow) {
            // With isSkip set it first brings up the main screen: if MainActivity is on top it
            // posts QUXUAN_EVERYDAY_SHOW, otherwise it starts the main screen.
            if (isSkip) {
                String topActivityName = IntentUtils.getRunningActivityName(context);
                LogUtils.i("Tag_QuXuan", " topActivityName=" + topActivityName);
                LogUtils.i("Tag_QuXuan", " showMain = " + isSkip + "  current activity" + topActivityName);
                if (topActivityName.equals(MainActivity.class.getName())) {
                    MainEvent event = new MainEvent(MainEvent.QUXUAN_EVERYDAY_SHOW);
                    AppProvide.eventBus().post(event);
                } else {
                    AppProvide.intentStarter().showMain(context, false, 0, 0);
                }
            }
            final Activity activity = context;
            // After 500 ms it opens this screen with type 1 and only then saves the show time, so
            // the time is stored only when the delayed launch runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppProvide.intentStarter().showEveryDayQuXuan(activity, 1);
                    AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.LONG, "key_everyday_quxuan_today_show", currentTimeMillis);
                }
            }, 500);
        }
    }

    /**
     * Uses the same contact guard, then opens the screen with type 0 after 500 ms, without reading
     * or saving any preference.
     */
    public static void showRegisterQuXuan(Activity context) {
        List<Contact> contacts = AppProvide.dataCenter().getContacts();
        if (contacts == null || contacts.size() < 2) {
            return;
        }
        final Activity activity = context;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppProvide.intentStarter().showEveryDayQuXuan(activity, 0);
            }
        }, 500);
    }
}
