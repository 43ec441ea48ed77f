/*
 * Screen for changing the password. A submit tap reads both fields trimmed, shows a toast if
 * either is empty, and otherwise passes them to the presenter. The presenter drives the screen
 * through showLoading, hideLoading and showError. Analytics tracking is started in onResume and
 * stopped in onPause.
 */
package com.zenlanor.uping.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.quick.mvp.MvpActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.util.DialogUtils;

/**
 * Changing the password: the old one and the new one.
 */
public class ChangePasswordActivity extends MvpActivity<ChangePasswordView, ChangePasswordPresenter>
        implements ChangePasswordView {

    @Override
    public ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.setting_changepassword);
        final EditText oldPassword = (EditText) findViewById(R.id.et_old_password);
        final EditText newPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginFragment.text trims the value, so a field holding only spaces counts as
                // empty.
                String oldPwd = LoginFragment.text(oldPassword);
                String newPwd = LoginFragment.text(newPassword);
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
                    Toast.makeText(ChangePasswordActivity.this, R.string.warn_password_none, Toast.LENGTH_SHORT).show();
                } else {
                    presenter.changePassword(oldPwd, newPwd);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This pairs with the onPause call below, so each resume is matched by a pause in
        // tracking.
        AppProvide.trackUtils().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
    }

    @Override
    public void showLoading() {
        // Reuses the registration loading text.
        DialogUtils.showLoading(this, R.string.register_loading);
    }

    @Override
    public void hideLoading() {
        DialogUtils.hideLoading();
    }

    /**
     * errorType is not used, and the message comes from the shared error translator. The loading
     * dialog is closed first, so an error ends the loading state.
     */
    @Override
    public void showError(int errorType, Throwable e) {
        hideLoading();
        Toast.makeText(this, AppProvide.errorMessageDeterminer().getErrorMessage(e), Toast.LENGTH_SHORT).show();
    }
}
