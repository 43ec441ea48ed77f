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
 * A new password for a forgotten one, with an SMS check code to the mobile number.
 */
public class FindPWFragment extends MvpFragment<FindPWView, FindPWPresenter> implements FindPWView {

    private String phoneNum;
    private EditText etMobile;
    private EditText etCode;
    private EditText etPassword;

    public FindPWFragment() {
    }

    @SuppressLint("ValidFragment")
    public FindPWFragment(AccuntActivity activity, String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_register;
    }

    @Override
    public FindPWPresenter createPresenter() {
        return new FindPWPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.find_password_title);
        etMobile = (EditText) view.findViewById(R.id.et_mobile);
        etCode = (EditText) view.findViewById(R.id.et_code);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        etPassword.setHint(R.string.find_password_hint);
        etMobile.setText(phoneNum);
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
                if (TextUtils.isEmpty(LoginFragment.text(etMobile))) {
                    showError(getString(R.string.warn_mobile_none));
                } else if (TextUtils.isEmpty(LoginFragment.text(etCode))) {
                    showError(getString(R.string.warn_code_none));
                } else if (TextUtils.isEmpty(LoginFragment.text(etPassword))) {
                    showError(getString(R.string.warn_password_none));
                } else {
                    presenter.doFindPassword(new AuthCredentials(LoginFragment.text(etMobile),
                            LoginFragment.text(etPassword), LoginFragment.text(etCode)));
                }
            }
        });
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

    @Override
    public void finish() {
        hideLoading();
        if (isAdded()) {
            getFragmentManager().popBackStack();
        }
    }
}
