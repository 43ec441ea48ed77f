/*
 * Hosts a question flow in one fragment container: a friend picker followed by a question editor,
 * or only the editor when the starting intent names one user. The title follows the from_module
 * extra. The submit text view doubles as step state: onSumbitClick, goBack and updateSubmitButton
 * switch on its label, 发布 for publish and 确定 for confirm. Picked contacts live in selectContact,
 * which the picker changes through addContent and removeContact and which getUserId_2 reads when
 * the editor's presenter publishes. For the tag and comment modules, the picked ids go to another
 * activity instead, and that activity's result closes this one.
 */
package com.zenlanor.uping.main.question;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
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
import com.zenlanor.uping.main.add.PasteTagActivity;
import com.zenlanor.uping.main.add.WriteCommentActivity;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.event.QuestionEvent;
import com.zenlanor.uping.util.IntentUtils;
import com.zenlanor.uping.util.KeyboardUtils;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.StringUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class QuestionActivity extends QuickActivity {
    /**
     * Request codes passed to startActivityForResult for the tag and comment screens.
     */
    public static final int REQUEST_CODE_TAG = 1;
    public static final int REQUEST_CODE_COMMENT = 2;
    /**
     * Values of the from_module extra; a missing extra counts as FROM_INITIATIVE_ASK.
     */
    public static final int FROM_INITIATIVE_ASK = 1;
    public static final int FROM_PASTE_TAG = 2;
    public static final int FROM_WRITE_COMMENT = 3;
    /**
     * Extra key under which the comma-joined remote ids of the picked contacts go to the next
     * screen.
     */
    public static final String SELECT_USERIDS = "select_userids";
    public static final String FROM_MODULE = "from_module";

    /**
     * Set from FROM_MODULE in onCreate; decides the title text and which page goNextPage opens.
     */
    private int fromModule;
    /** Made with the activity, so a picker that the system creates again can share it. */
    List<Contact> selectContact = new LinkedList<>();


    @Bind(R.id.rl_root)
    KeyboardLayout rlRoot;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Set by the editor's text watcher: true while the question box is not empty. It is checked
     * before publishing.
     */
    private boolean mHasContent = false;
    /**
     * True when the intent carried userId. The editor's success path uses it to choose between the
     * main screen and a share screen.
     */
    public boolean mHasIntent = false;
    public String userId;
    public String userName;
    public String imageHeadUrl;
    public String mobileNum;
    /**
     * Set by showQuestionFragment and again by the fragment's onAttach, so it also points at an
     * editor that the system restored.
     */
    QuestionFragment questionFragment;
    QuestionFriendsSelectFragment questionFriendsSelectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Registering here pairs with the unregister in onDestroy; while registered, onEvent
        // receives posted QuestionEvents.
        AppProvide.eventBus().register(this);

        Intent intent = getIntent();

        // Example: with no extra the value is FROM_INITIATIVE_ASK, so the else branch sets the
        // initiative_ask title.
        fromModule = intent.getIntExtra(FROM_MODULE, FROM_INITIATIVE_ASK);
        if (fromModule == FROM_WRITE_COMMENT) {
            tvTitle.setText(R.string.add_comment);
        } else if (fromModule == FROM_PASTE_TAG) {
            tvTitle.setText(R.string.add_tag);
        } else {
            tvTitle.setText(R.string.initiative_ask);
        }
        // A given user skips the friend selection and opens the question page directly
        if (intent.hasExtra("userId")) {
            mHasIntent = true;
            tvSubmit.setText("发布");
            userId = intent.getStringExtra("userId");
            userName = intent.getStringExtra("nickName");
            imageHeadUrl = intent.getStringExtra("avatar");
            mobileNum = intent.getStringExtra("mobileNum");
            // On recreation the fragment manager restores the existing fragments, so a fragment is
            // added only when savedInstanceState is null, which avoids a second copy.
            if (savedInstanceState == null) {
                showQuestionFragment();
            }
        } else if (savedInstanceState == null) {
            initView();
        }
    }

    /**
     * Adds the friend picker, handing it this activity and the shared selectContact list.
     */
    private void initView() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        questionFriendsSelectFragment = new QuestionFriendsSelectFragment(this, selectContact);
        transaction.add(R.id.fragmentContainer, questionFriendsSelectFragment);
        // The picker's back stack entry makes the count 1. goBack relies on this: a count of 2
        // means the editor sits on top of the picker.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Once the last picked contact is removed, the submit text turns to color_d2d2d2.
     */
    public void removeContact(Contact contact) {
        selectContact.remove(contact);
        if (selectContact.isEmpty()) {
            tvSubmit.setTextColor(getResources().getColor(R.color.color_d2d2d2));
        }
    }

    /**
     * Each added contact sets the submit text to color_181b1d, the color used while the list has
     * entries.
     */
    public void addContent(Contact contact) {
        selectContact.add(contact);
        tvSubmit.setTextColor(getResources().getColor(R.color.color_181b1d));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("onConfigurationChanged == " + newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d("keyCode == " + keyCode + "evnet == " + event);
        // The back key runs the same goBack path as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppProvide.eventBus().unregister(this);
    }

    /**
     * A posted QuestionEvent resets the picked contacts and closes the screen.
     */
    public void onEvent(QuestionEvent event) {
        cleanSelectContact();
        finish();
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        Log.d("hotask", "do go back");
        goBack();
    }

    /**
     * With two back stack entries (picker plus editor), the editor is popped and the label returns
     * to 确定. Otherwise the screen closes, and if IntentUtils reports the app as not running, a
     * launcher intent for SplashActivity starts it in a new task.
     */
    public void goBack() {
        updateSubmitButton();
        if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
            // The keyboard is hidden before the editor that owns the focused input is removed.
            KeyboardUtils.hideKeyboard(tvSubmit);
            getSupportFragmentManager().popBackStack();
            Log.d("hotask", "123");
            // Restores the dark submit color, which the editor sets to grey for empty text.
            if (!selectContact.isEmpty()) {
                tvSubmit.setTextColor(getResources().getColor(R.color.color_181b1d));
            }
            questionFriendsSelectFragment = null;
        } else {
            cleanSelectContact();
            finish();
            Log.d("hotask", "456");
            if (!IntentUtils.isMyAppRunning(this)) {
                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                intent1.setComponent(new ComponentName(SplashActivity.class.getPackage().getName(),
                        SplashActivity.class.getName()));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent1);
            }
        }
    }

    /**
     * Returns an iterator over the live list; removing through it skips the color update that
     * removeContact does.
     */
    public Iterator<Contact> getContentIterator() {
        return selectContact.iterator();
    }

    /**
     * Clears each picked contact's isSelect flag, empties the list, then drops the list reference.
     * Every caller shown finishes the activity right after.
     */
    public void cleanSelectContact() {
        // A second call finds the reference null and skips the loop.
        if (selectContact != null) {
            Iterator<Contact> iterator = selectContact.iterator();
            while (iterator.hasNext()) {
                Contact c = iterator.next();
                c.isSelect = false;
            }
            selectContact.clear();
        }
        selectContact = null;
    }

    @OnClick(R.id.tv_submit)
    void onSumbitClick() {
        LogUtils.d("sumbit click");
        Log.d("hotask", "sumbit click");
        String submit = (String) tvSubmit.getText();
        // The label is the step marker: 发布 publishes, 确定 confirms the picked friends, and any
        // other text does nothing.
        switch (submit) {
            case "发布":
                // Publishing needs non-empty text of at most 140 characters. Example: 141
                // characters fails the check and shows the warn_question_none toast.
                if (getHasContent() && questionFragment.getContentSize() <= 140) {
                    publicQuestion();
                    AppProvide.trackUtils().onEvent("Question_successful");
                } else {
                    Toast.makeText(AppProvide.applicationContext(), R.string.warn_question_none, Toast.LENGTH_LONG).show();
                }
                break;
            case "确定":
                // With nothing picked, the tap is ignored.
                if (!selectContact.isEmpty()) {
                    setSubmitEnabled(true);
                    goNextPage(fromModule);
                    AppProvide.trackUtils().onEvent("Question_friend_question_page");
                }
                break;
            default:
                break;
        }

    }

    /**
     * For an own question, the editor is pushed on top of the picker and the label becomes 发布. For
     * tags and comments, the picked ids go to PasteTagActivity or WriteCommentActivity, started
     * for result.
     */
    private void goNextPage(int fromModule) {
        switch (fromModule) {
            case FROM_INITIATIVE_ASK:
                showQuestionFragment();
                tvSubmit.setText("发布");
                AppProvide.trackUtils().onEvent("Question_friend-question page");
                break;
            case FROM_PASTE_TAG:
                Intent intent = new Intent(this, PasteTagActivity.class);
                intent.putExtra(SELECT_USERIDS, getUserIds(selectContact));
                startActivityForResult(intent, REQUEST_CODE_TAG);
                break;
            case FROM_WRITE_COMMENT:
                Intent intent2 = new Intent(this, WriteCommentActivity.class);
                intent2.putExtra(SELECT_USERIDS, getUserIds(selectContact));
                startActivityForResult(intent2, REQUEST_CODE_COMMENT);
                break;
        }
    }

    /**
     * Each id is followed by a comma: ids a and b give "a,b,", and an empty list gives an empty
     * string.
     */
    private String getUserIds(List<Contact> contacts) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < contacts.size(); i++) {
            stringBuffer.append(contacts.get(i).getRemoteId() + ",");
        }
        return stringBuffer.toString();
    }

    /**
     * Adds the editor and pushes a back stack entry. That makes the count 2 after the picker, or 1
     * when the screen was opened straight for a given user.
     */
    public void showQuestionFragment() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        questionFragment = new QuestionFragment(this);
        transaction.add(R.id.fragmentContainer, questionFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Reads the editor's text directly and hands it, with the target ids, to the fragment's
     * presenter.
     */
    public void publicQuestion() {
        QuestionPresenter questionPresenter = questionFragment.getPresenter();
        String content = questionFragment.etQuestion.getText().toString();
        questionPresenter.publicSelectQuestion(getUserId_2(), content);
    }

    public void setSubmitEnabled(boolean isSubmitEnabled) {
        LogUtils.d("submit enabled = " + isSubmitEnabled);
        tvSubmit.setEnabled(isSubmitEnabled);
    }

    /**
     * Only flips 发布 to 确定 and re-enables the button; any other label is left as it is.
     */
    public void updateSubmitButton() {
        if (((String) tvSubmit.getText()).equals("发布")) {
            tvSubmit.setText("确定");
            setSubmitEnabled(true);
            Log.d("hotask", "do submit change");
        }
    }

    public void setHasContent(boolean hasContent) {
        mHasContent = hasContent;
    }

    public boolean getHasContent() {
        return mHasContent;
    }

    /**
     * Joins the picked remote ids with commas and no trailing comma, falling back to the userId
     * extra when nothing is picked. Example: picks a and b give "a,b"; no picks give userId, which
     * is null if the extra was absent.
     */
    public String getUserId_2() {
        String str = "";
        if (selectContact.isEmpty()) {
            str = userId;
        }
        for (int i = 0; i < selectContact.size(); i++) {
            if (i < selectContact.size() - 1) {
                str = str + selectContact.get(i).getRemoteId() + ",";
            } else {
                str = str + selectContact.get(i).getRemoteId();
            }
        }
        return str;
    }


    public String getUserName() {
        return userName;
    }

    public boolean getHasIntent() {
        return mHasIntent;
    }

    /**
     * Empty and null both come back as null, so callers test only one case.
     */
    public String getImageHeadUrl() {
        return StringUtils.isEmptyOrNull(imageHeadUrl) ? null : imageHeadUrl;
    }

    public String getMobileNum() {
        return StringUtils.isEmptyOrNull(mobileNum) ? null : mobileNum;
    }

    public String getTitleName() {

        return tvTitle.getText().toString();
    }

    /**
     * A result code equal to 1 or 2 from the tag or comment screen clears the picks, finishes, and
     * shows the main screen. Other codes leave this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == REQUEST_CODE_TAG || resultCode == REQUEST_CODE_COMMENT) {
            cleanSelectContact();
            finish();
            AppProvide.intentStarter().showMain(this, false, 0);
        }
    }
}
