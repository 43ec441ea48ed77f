/*
 * Sign-in screen. The login button checks the trimmed mobile number and password and passes them
 * to LoginPresenter as credentials with no code. The two links hand the typed values to
 * AccuntActivity to open sign-up or password reset. The static text helper is also how the other
 * account screens read their fields.
 */
package com.zenlanor.uping.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlanor.quick.mvp.MvpFragment;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.account.AuthCredentials;
import com.zenlanor.uping.util.DialogUtils;

/**
 * Sign-in with mobile number and password; links to sign-up and to a forgotten password.
 */
public class LoginFragment extends MvpFragment<LoginView, LoginPresenter> implements LoginView {

    /**
     * Comes from the constructor, or from the hosting activity in onViewCreated when the empty
     * constructor was used.
     */
    private AccuntActivity activity;
    private EditText etMobile;
    private EditText etPassword;

    public LoginFragment() {
    }

    @SuppressLint("ValidFragment")
    public LoginFragment(AccuntActivity activity) {
        this.activity = activity;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The no-argument constructor leaves this null, and the cast then requires the host to be
        // an AccuntActivity.
        if (activity == null) {
            activity = (AccuntActivity) getActivity();
        }
        etMobile = (EditText) view.findViewById(R.id.et_mobile);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        view.findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both typed values are carried over, so sign-up starts prefilled.
                activity.showRegister(text(etMobile), text(etPassword));
            }
        });
        view.findViewById(R.id.tv_find_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFindPassword();
            }
        });
    }

    /**
     * Trims the value, so surrounding spaces are dropped and a field of only spaces reads as
     * empty.
     */
    static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void login() {
        if (TextUtils.isEmpty(text(etMobile))) {
            showError(getString(R.string.warn_mobile_none));
        } else if (TextUtils.isEmpty(text(etPassword))) {
            showError(getString(R.string.warn_password_none));
        } else {
            // Sign-in needs no code, so the third field is null.
            presenter.doLogin(new AuthCredentials(text(etMobile), text(etPassword), null));
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoading(getActivity(), R.string.login_loading);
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
    public void showFindPassword() {
        activity.showFindPassword(text(etMobile));
    }
}
