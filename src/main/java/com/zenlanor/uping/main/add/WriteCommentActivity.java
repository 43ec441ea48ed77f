/*
 * Screen for writing a free-text comment on the users whose ids come in the "select_userids"
 * extra. Submit checks the trimmed text and rejects empty or over-140-character input with a
 * toast. Otherwise it passes the text to WriteCommentPresenter.submitComment, and manageResult
 * closes the screen with result code 2 once the presenter reports success.
 */
package com.zenlanor.uping.main.add;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenlanor.quick.mvp.MvpActivity;
import com.zenlanor.quick.mvp.MvpPresenter;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.util.KeyboardUtils;
import com.zenlanor.uping.util.LogUtils;

public class WriteCommentActivity extends MvpActivity implements WriteCommentView,View.OnClickListener {


    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.et_content)
    EditText et_content;

    private String userIds;
    WriteCommentPresenter presenter = new WriteCommentPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView because it needs only the intent, not the layout.
        userIds = getIntent().getStringExtra("select_userids");
        setContentView(R.layout.activity_writecomment);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_title.setText(R.string.add_comment);

        // Opens the keyboard for et_content 200 ms after initView, when onCreate has returned and
        // the layout is in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(et_content);
            }
        }, 200L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(AppProvide.applicationContext(), R.string.submit_comment_null_warn, Toast.LENGTH_SHORT).show();
                } else {
                    LogUtils.e(content + " " + content.length());
                    // The limit counts UTF-16 chars of the trimmed text, so 140 letters pass and
                    // 141 are rejected. A character outside the Basic Multilingual Plane counts as
                    // two.
                    if (content.length() > 140) {
                        Toast.makeText(AppProvide.applicationContext(), R.string.submit_comment_length_warn, Toast.LENGTH_SHORT).show();
                    } else {
                        // 数据埋点
                        AppProvide.trackUtils().onEvent("Personal_tag_write");
                        presenter.submitComment(userIds, content);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page as "WriteCommentActivity", paired with the end call in onPause.
        AppProvide.trackUtils().onResume(this);
        AppProvide.trackUtils().onPageStart("WriteCommentActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
        AppProvide.trackUtils().onPageEnd("WriteCommentActivity");
    }

    @Override
    public void manageResult(){
        // Result code 2 tells the caller that a comment was posted. Only the presenter's success
        // path reaches this method.
        setResult(2);
        finish();
    }
    @Override
    public MvpPresenter createPresenter() {
        return presenter;
    }
}
