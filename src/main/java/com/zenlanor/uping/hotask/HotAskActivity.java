/*
 * Hosts the screen for answering a hot-ask question: a main fragment shows the question and tags,
 * and a friend picker can be pushed on top of it. Both fragments read and change one list of
 * selected contacts held here. Each change runs updataSubmit, which stores an error code that the
 * submit click checks. The back stack count tells goBack whether the picker is open; with it
 * empty, back clears the selection and finishes the activity.
 */
package com.zenlanor.uping.hotask;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.quick.ui.KeyboardLayout;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.SplashActivity;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.util.KeyboardUtils;
import com.zenlanor.uping.util.LogUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HotAskActivity extends QuickActivity {

    /** Type of validation error: The selected object None */
    static final int ERROR_TYPE_NOPERSON = 0;

    /** Type of validation error: The problem content is empty */
    static final int ERROR_TYPE_QA_NOCONTENT = 1;

    @Bind(R.id.rl_root) KeyboardLayout rlRoot;
    @Bind(R.id.tv_submit) TextView tvSubmit;
    /**
     * Question read from the "hotAsk" intent extra; its problem type decides which checks
     * updataSubmit applies.
     */
    private HotAsk hotAsk;
    /** Made with the activity, so a picker that the system creates again can share it. */
    List<Contact> selectContact = new LinkedList<>();
    /**
     * Code from the last updataSubmit run: one of the two error constants, or -1 once the
     * selection and answer pass. It starts at no-person because the selection starts empty.
     */
    int mErrorType = ERROR_TYPE_NOPERSON;
    HotAskFragment hotAskFragment;
    /**
     * Non-null only while the picker is shown; the submit click uses this to close the picker
     * before it validates.
     */
    SelectFriendsFragment selectFriendsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotask);

        hotAsk = (HotAsk) getIntent().getSerializableExtra("hotAsk");
        // Builds the view and adds the fragment only on a fresh start, so it is not added a second
        // time. The fragments that the system creates again register themselves in onAttach.
        if(savedInstanceState == null) {
            initView();
            showHotaskView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //使用SDK自动页面统计功能，需进行如下配置：
        AppProvide.trackUtils().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //使用SDK自动页面统计功能，需进行如下配置：
        AppProvide.trackUtils().onPause(this);
    }

    private void showHotaskView() {
        LogUtils.d("hotask == " + hotAsk);

        hotAskFragment = new HotAskFragment(hotAsk, this);
        // Replace without addToBackStack, so the back stack stays empty while only this fragment
        // is shown; goBack relies on that count.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, hotAskFragment)
                .commit();
    }

    public void showSelectFriends() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The picker is added over the main fragment and pushed on the back stack, so one back
        // step pops it; it gets the same selectContact list.
        selectFriendsFragment = new SelectFriendsFragment(this, selectContact);
        transaction.add(R.id.fragmentContainer, selectFriendsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void initView() {
        rlRoot.setOnkbdStateListener(new  KeyboardLayout.onKybdsChangeListener() {

            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    case -2:
                        if(selectFriendsFragment != null) {
                        }
                        break;
                }

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("onConfigurationChanged == " + newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d("keyCode == " + keyCode + "evnet == " + event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;

        }
        return false;
    }

    /**
     * With a back-stack entry the picker is open: the keyboard is hidden, the main fragment's
     * chips and tag backgrounds are redrawn from the current selection, and the picker is popped.
     * Otherwise the selection is cleared and the activity finishes.
     */
    public void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            KeyboardUtils.hideKeyboard(tvSubmit);
            if(hotAskFragment != null) {
                hotAskFragment.updateSelectFriendsView();
                hotAskFragment.updateFlowView();
            }
            getSupportFragmentManager().popBackStack();

            //内存释放
            selectFriendsFragment = null;
        } else {
            cleanSelectContact();

            finish();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(SplashActivity.class.getPackage().getName(), SplashActivity.class.getName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
    }

    /**
     * Resets isSelect on each selected contact before emptying the list, then sets the field to
     * null; goBack runs this just before finish.
     */
    private void cleanSelectContact() {
        if(selectContact != null) {
            for(Iterator<Contact> ir = selectContact.iterator(); ir.hasNext(); ) {
                ir.next().isSelect = false;
            }
            selectContact.clear();
        }
        selectContact = null;
    }

    public void setSubmitEnabled(boolean enabled) {
        LogUtils.d("submit enabled = " + enabled);
        tvSubmit.setEnabled(enabled);
    }

    @OnClick(R.id.tv_submit)
    void onSumbitClick() {
        LogUtils.d("sumbit click");
        if (selectFriendsFragment != null) {
            goBack();
        }
        switch (mErrorType) {
            case ERROR_TYPE_NOPERSON:
                Toast.makeText(AppProvide.applicationContext(), R.string.warn_selected_none, Toast.LENGTH_SHORT).show();
                break;
            case ERROR_TYPE_QA_NOCONTENT:
                Toast.makeText(AppProvide.applicationContext(), R.string.warn_content_none, Toast.LENGTH_SHORT).show();
                break;
            default:            //成功
                if (hotAskFragment != null) {
                    AppProvide.trackUtils().onEventValue("Question_name", selectContact.size());
                    //匹配标签人员的个数
                    int tipNum = getTipFriendNum();
                    AppProvide.trackUtils().onEventValue("Question_tips_name", tipNum);
                    LogUtils.d("Question_tips_name size : " + tipNum);
                    if (hotAsk.getProblemType() == 1) {
                        AppProvide.trackUtils().onEvent("Question_comment");
                    }
                    HotAskPresenter presenter = hotAskFragment.getPresenter();
                    String content = hotAskFragment.etAnswer.getText().toString();
                    // Hands the shared selection, the question and the untrimmed answer text to
                    // the fragment's presenter.
                    presenter.doSubmit(selectContact, hotAsk, content);
                }
                AppProvide.trackUtils().onEvent("Question_commit");
                break;
        }
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        goBack();
    }


    /**
     * Empty selection gives no-person; type 5 needs only a person; type 1 also needs answer text
     * that is non-blank after trim, so "  " gives no-content. For any other type, a non-empty
     * selection leaves the previous code in place.
     */
    public void updataSubmit() {
        if(selectContact.isEmpty()) {
            //没有任何人
            mErrorType = ERROR_TYPE_NOPERSON;
        } else {
            if(hotAsk.getProblemType() == 5) {
                //无条件提交
                mErrorType = -1;
            } else if(hotAsk.getProblemType() == 1) {
                //需要填写内容
                String content = hotAskFragment.etAnswer.getText().toString().trim();
                if(content.isEmpty()) {
                    mErrorType = ERROR_TYPE_QA_NOCONTENT;
                } else {
                    mErrorType = -1;
                }
            }
        }
    }

    /**
     * Each change to the selection re-validates, so the submit check follows tag clicks and chip
     * removals.
     */
    public void addContent(Contact contact) {
        selectContact.add(contact);
        updataSubmit();
    }

    public void removeContact(Contact contact) {
        // List.remove uses equals and drops the first match; a contact not in the list changes
        // nothing but still re-validates.
        selectContact.remove(contact);
        updataSubmit();
    }

    /**
     * Live iterator over the shared list; adding or removing through this activity while iterating
     * throws ConcurrentModificationException.
     */
    public Iterator<Contact> getContentIterator() {
        return selectContact.iterator();
    }

    /**
     * 获取标签内匹配到的标签人员的个数
     * @return num
     */
    public int getTipFriendNum() {
        List<Contact> tipFriends = hotAskFragment.getTipFriends();
        // Counts selected contacts equal to one of the fragment's tag results. Null or empty tags
        // give 0; tags [A, B, C] with selection [B, D] give 1. hotAskFragment must be set.
        int i = 0;
        if (tipFriends != null && tipFriends.size() != 0) {
            for (Contact contact : selectContact) {
                if (tipFriends.contains(contact)) {
                    i++;
                }
            }
        }
        return i;
    }
}
