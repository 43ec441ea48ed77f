/*
 * Reset-password version of the check-code form. It sets its own title and password hint, and
 * sends both the code request and the final submit to FindPWPresenter.
 */
package com.zenlanor.uping.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.zenlanor.uping.R;
import com.zenlanor.uping.model.account.AuthCredentials;

/**
 * A new password for a forgotten one, with an SMS check code to the mobile number.
 */
public class FindPWFragment extends CheckCodeFragment<FindPWView, FindPWPresenter> implements FindPWView {

    /**
     * Used when the system recreates the fragment; phoneNum is then null.
     */
    public FindPWFragment() {
    }

    /**
     * Only the phone number is kept, and it prefills the mobile field.
     */
    @SuppressLint("ValidFragment")
    public FindPWFragment(AccuntActivity activity, String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    public FindPWPresenter createPresenter() {
        return new FindPWPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so etPassword has already been found.
        etPassword.setHint(R.string.find_password_hint);
    }

    @Override
    protected int getTitleRes() {
        return R.string.find_password_title;
    }

    @Override
    protected void requestCheckCode(String phone) {
        presenter.doGetCheckCode(phone);
    }

    @Override
    protected void submit(AuthCredentials credentials) {
        presenter.doFindPassword(credentials);
    }
}
