package com.zenlanor.uping.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.quick.mvp.MvpFragment;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.account.AuthCredentials;
import com.zenlanor.uping.util.DialogUtils;

/**
 * Sign-up: an SMS check code for the mobile number, then a password.
 */
public class RegisterFragment extends MvpFragment<RegisterView, RegisterPresenter> implements RegisterView {

    private String phoneNum;
    private String oldPass;
    private EditText etMobile;
    private EditText etCode;
    private EditText etPassword;

    public RegisterFragment() {
    }

    @SuppressLint("ValidFragment")
    public RegisterFragment(AccuntActivity activity, String phoneNum, String oldPass) {
        this.phoneNum = phoneNum;
        this.oldPass = oldPass;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_register;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.register_title);
        etMobile = (EditText) view.findViewById(R.id.et_mobile);
        etCode = (EditText) view.findViewById(R.id.et_code);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        etMobile.setText(phoneNum);
        etPassword.setText(oldPass);
        view.findViewById(R.id.btn_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(LoginFragment.text(etMobile))) {
                    showError(getString(R.string.warn_mobile_none));
                } else {
                    presenter.doGetCheckCode(LoginFragment.text(etMobile));
                }
            }
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        if (TextUtils.isEmpty(LoginFragment.text(etMobile))) {
            showError(getString(R.string.warn_mobile_none));
        } else if (TextUtils.isEmpty(LoginFragment.text(etCode))) {
            showError(getString(R.string.warn_code_none));
        } else if (TextUtils.isEmpty(LoginFragment.text(etPassword))) {
            showError(getString(R.string.warn_password_none));
        } else {
            presenter.doRegister(new AuthCredentials(LoginFragment.text(etMobile),
                    LoginFragment.text(etPassword), LoginFragment.text(etCode)));
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoading(getActivity(), R.string.register_loading);
    }

    @Override
    public void hideLoading() {
        DialogUtils.hideLoading();
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Done: back to the screen below.
     */
    @Override
    public void finish() {
        hideLoading();
        if (isAdded()) {
            getFragmentManager().popBackStack();
        }
    }
}
