/*
 * Shows a feedback form with a content box and an address box, and hands both to FeedBackPresenter
 * when submit is tapped. onCreate inflates the layout, binds the views and wires the back and
 * submit clicks. The presenter answers through submitSuccessful, which toasts, clears the content
 * and closes the screen. The error and loading callbacks do nothing. onResume and onPause report
 * page start and end to the tracking helper.
 */
package com.zenlanor.uping.feedback;

import android.os.Bundle;
import android.view.KeyEvent;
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
import com.zenlanor.uping.util.StringUtils;

public class FeedBackActivity extends MvpActivity implements FeedBackView, View.OnClickListener {

  @Bind(R.id.iv_back)
  ImageView iv_back;

  @Bind(R.id.tv_title)
  TextView tv_title;

  @Bind(R.id.tv_submit)
  TextView tv_submit;

  @Bind(R.id.et_content)
  EditText et_content;

  @Bind(R.id.mail_edit)
  EditText mail_edit;

  /**
   * Built with the activity and returned by createPresenter, so the click handler and the MVP base
   * share one instance.
   */
  private FeedBackPresenter presenter = new FeedBackPresenter();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    // Binding must follow setContentView so the ids resolve, and must precede initView, which uses
    // the bound fields.
    ButterKnife.bind(this);
    initView();
  }

  @Override public MvpPresenter createPresenter() {
    return presenter;
  }

  private void initView() {
    iv_back.setOnClickListener(this);
    tv_submit.setOnClickListener(this);
    tv_title.setText(R.string.title_feedback);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_submit:
        // Both values are trimmed before use. Only the content is checked for emptiness; the
        // address is passed on even when blank.
        String centent = et_content.getText().toString().trim();
        String mailAddress = mail_edit.getText().toString().trim();
        if (!StringUtils.isEmptyOrNull(centent)) {
          presenter.submitFeedBack(centent, mailAddress);
        } else {
          // On empty content nothing is sent and only a short toast is shown.
          Toast.makeText(AppProvide.applicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        break;
    }
  }

  @Override public void showError(int errorCode, String message) {

  }

  @Override public void showLoading() {

  }

  @Override public void hideLoading() {

  }

  /**
   * Called by the presenter only for a response with code 1.
   */
  @Override public void submitSuccessful() {
    Toast.makeText(AppProvide.applicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
    et_content.setText("");
    finish();
  }

  /**
   * Passes the back key to super so that back closes the screen, and returns false for every other
   * key without calling super.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return super.onKeyDown(keyCode, event);
    }
    return false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Page start and end use the same fixed page name, so the pair brackets each visible period.
    AppProvide.trackUtils().onResume(this);
    AppProvide.trackUtils().onPageStart("FeedBackActivity");
  }

  @Override
  protected void onPause() {
    super.onPause();
    AppProvide.trackUtils().onPause(this);
    AppProvide.trackUtils().onPageEnd("FeedBackActivity");
  }

}
