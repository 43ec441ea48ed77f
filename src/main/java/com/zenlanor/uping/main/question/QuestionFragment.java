/*
 * Question editor page. It loads suggested questions through its presenter into a list and lets a
 * tap copy a suggestion into the input. It also reports the input's length and emptiness to the
 * host QuestionActivity, whose submit handling reads them. When the presenter reports success, it
 * shows a toast, then relaunches the app from SplashActivity, opens the main screen, or opens a
 * share screen. Finally it clears the picks and finishes the host.
 */
package com.zenlanor.uping.main.question;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.zenlanor.quick.mvp.MvpFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.SplashActivity;
import com.zenlanor.uping.main.friend.FriendSpaceActivity;
import com.zenlanor.uping.model.Question;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.event.MeSpaceEvent;
import com.zenlanor.uping.util.IntentUtils;
import com.zenlanor.uping.util.KeyboardUtils;
import com.zenlanor.uping.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends MvpFragment<QuestionView, QuestionPresenter> implements QuestionView {

    FriendSpaceActivity friendSpaceActivity;
    QuestionActivity questionActivity;
    @Bind(R.id.et_question) EditText etQuestion;
    @Bind(R.id.tv_select_tip) TextView select_tip;
    @Bind(R.id.lv_question_select) ListView mListView;
    QuestionAdapter adapter;
    /**
     * Index of the suggestion last copied into the input, or -1 when none; tapping that suggestion
     * again clears the input.
     */
    private int mPosition = -1;
    private List<Contact> mQuestionSelect;
    private List<String> mQuestionList;
    /**
     * Current input length, written by the text watcher and read by the activity's 140-character
     * check.
     */
    public int mlength = 0;

    Context mContext;

    /**
     * Keeps the host and casts it to QuestionActivity. onAttach sets the same fields again, which
     * also covers the no-argument constructor the system uses when it recreates the fragment.
     */
    public QuestionFragment(Context context) {
        this.mContext = context;
        questionActivity = ((QuestionActivity) mContext);

    }

    public QuestionFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        questionActivity = ((QuestionActivity) activity);
        // Registers itself on the host, so publicQuestion and getContentSize reach a restored
        // editor too.
        questionActivity.questionFragment = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested through post, so the request runs after the current pass over the
        // view.
        etQuestion.post(new Runnable() {
            @Override
            public void run() {
                etQuestion.requestFocus();
            }
        });
        AppProvide.trackUtils().onPageStart("QuestionFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPageEnd("QuestionFragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.interruptOnClick(view);
        getPresenter().loadQuestionList();
        initListener();
        initView();
    }

    public void initView() {
        KeyboardUtils.showKeyboard(etQuestion);
        // Sets the submit text to the grey color used for empty input.
        questionActivity.tvSubmit.setTextColor(getResources().getColor(R.color.color_d2d2d2));
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_question;
    }


    /**
     * Keeps only each question's content text, in order, and replaces the adapter. The item click
     * listener reads the same list through getData by position.
     */
    @Override
    public void setQuestionLists(List<Question> data) {
        mQuestionList = new ArrayList<>();
        Log.d("hotask", "data's size is " + data.size());
        for (int i = 0; i < data.size(); i++) {
            mQuestionList.add(data.get(i).getContent());
            Log.d("hotask", "question is " + mQuestionList.get(i));

        }
        adapter = new QuestionAdapter(getActivity(), mQuestionList);

        mListView.setAdapter(adapter);
    }

    public List<String> getData() {
        return mQuestionList;
    }


    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping the selected suggestion again clears the input
                if (mPosition != position) {
                    etQuestion.setText(getData().get(position));
                    // Example: copying a 12-character suggestion puts the cursor at 12, the end of
                    // the text.
                    etQuestion.setSelection(getData().get(position).length());
                    mPosition = position;
                } else {
                    etQuestion.setText("");
                    mPosition = -1;
                }
            }
        });
        etQuestion.addTextChangedListener(watcher);
    }

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text enables submit, marks that content exists and darkens the label.
            // Empty text greys the label and zeroes the stored length, but leaves the button's
            // enabled state unchanged.
            if (!s.toString().isEmpty()) {
                ((QuestionActivity) mContext).setSubmitEnabled(true);
                ((QuestionActivity) mContext).setHasContent(true);
                ((QuestionActivity) mContext).tvSubmit.setTextColor(getResources().getColor(R.color.color_181b1d));
                setContentSize(s.toString().length());
            } else {
                ((QuestionActivity) mContext).setHasContent(false);
                setContentSize(0);
                ((QuestionActivity) mContext).tvSubmit.setTextColor(getResources().getColor(R.color.color_d2d2d2));
            }
        }

    };

    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter();
    }

    @Override
    public void submitSucceed(String questionId) {
        Toast.makeText(AppProvide.applicationContext(), "提交成功！", Toast.LENGTH_LONG)
                .show();
        // If IntentUtils says the app is not running, the launcher intent for SplashActivity
        // starts it in a new task, and no share screen opens.
        if (!IntentUtils.isMyAppRunning(questionActivity)) {
            Intent intent1 = new Intent(Intent.ACTION_MAIN);
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            intent1.setComponent(new ComponentName(SplashActivity.class.getPackage().getName(),
                    SplashActivity.class.getName()));
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent1);
        } else {
            // Without a given user, the main screen opens. With one, result code 1 is set and a
            // share screen opens for the target ids.
            if (!questionActivity.getHasIntent()) {
                AppProvide.intentStarter().showMain(questionActivity, false, 0);
            } else {
                Intent intent = new Intent();
                questionActivity.setResult(1, intent);

                String str = questionActivity.getUserName();
                Log.d("hotask", "str is " + str);
                // Which share screen variant opens depends on whether the user name contains the
                // tested character. Only that branch also posts a MeSpaceEvent.
                if (str.contains("我")) {
                    AppProvide.intentStarter().showShare(getActivity(), questionActivity.getUserId_2(), questionId, (byte) 107, R.string.share_text_ask_edit, getResources().getString(R.string.share_text_ask_hint));
                    AppProvide.eventBus().post(new MeSpaceEvent((byte) 2));
                } else {
                    AppProvide.intentStarter().showShare(getActivity(), questionActivity.getUserId_2(), questionId, (byte) 108, R.string.share_text_ask_edit, str);
                }
            }
        }
        // Cleanup runs after navigation, because getUserId_2 above still reads the picked
        // contacts.
        questionActivity.cleanSelectContact();
        questionActivity.finish();
        AppProvide.trackUtils().onEvent("Question successful");
    }

    public void setContentSize(int length) {
        mlength = length;
        Log.d("hotask", "length is " + length);
    }
    public int getContentSize(){
        return mlength;
    }
}
