/*
 * Sign-up version of the check-code form. It starts prefilled with the number and password typed
 * on the login screen, and sends the code request and the submit to RegisterPresenter.
 */
package com.zenlanor.uping.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.zenlanor.uping.R;
import com.zenlanor.uping.model.account.AuthCredentials;

/**
 * Sign-up: an SMS check code for the mobile number, then a password.
 */
public class RegisterFragment extends CheckCodeFragment<RegisterView, RegisterPresenter> {

    /**
     * Password carried over from the login screen; it is null when the empty constructor was used.
     */
    private String oldPass;

    public RegisterFragment() {
    }

    @SuppressLint("ValidFragment")
    public RegisterFragment(AccuntActivity activity, String phoneNum, String oldPass) {
        this.phoneNum = phoneNum;
        this.oldPass = oldPass;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after super, which finds etPassword.
        etPassword.setText(oldPass);
    }

    @Override
    protected int getTitleRes() {
        return R.string.register_title;
    }

    @Override
    protected void requestCheckCode(String phone) {
        presenter.doGetCheckCode(phone);
    }

    @Override
    protected void submit(AuthCredentials credentials) {
        presenter.doRegister(credentials);
    }
}
