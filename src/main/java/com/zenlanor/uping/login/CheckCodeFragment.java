/*
 * Shared form for flows that need a mobile number, an SMS code and a password. The subclass
 * supplies the title and decides what requestCheckCode and submit do; this class wires the views,
 * checks the fields and reports problems as toasts. The code button needs only the mobile number,
 * while submit needs all three and builds AuthCredentials from the trimmed values. The subclass
 * sets phoneNum before the view is created, and it prefills the mobile field.
 */
package com.zenlanor.uping.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.quick.mvp.MvpFragment;
import com.zenlanor.quick.mvp.MvpPresenter;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.account.AuthCredentials;
import com.zenlanor.uping.util.DialogUtils;

/**
 * The form of signing up and of resetting a password: a mobile number, the SMS check code sent to
 * it, and a password.
 */
public abstract class CheckCodeFragment<V extends RegisterView, P extends MvpPresenter<V>> extends MvpFragment<V, P>
        implements RegisterView {

    /**
     * Set by subclass constructors and read once in onViewCreated to prefill the number.
     */
    protected String phoneNum;
    private EditText etMobile;
    private EditText etCode;
    /**
     * Protected so subclasses can change its hint or text after super.onViewCreated has found it.
     */
    protected EditText etPassword;

    protected abstract int getTitleRes();

    protected abstract void requestCheckCode(String phone);

    protected abstract void submit(AuthCredentials credentials);

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_register;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getTitleRes());
        etMobile = (EditText) view.findViewById(R.id.et_mobile);
        etCode = (EditText) view.findViewById(R.id.et_code);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        etMobile.setText(phoneNum);
        view.findViewById(R.id.btn_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(LoginFragment.text(etMobile))) {
                    showError(getString(R.string.warn_mobile_none));
                } else {
                    requestCheckCode(LoginFragment.text(etMobile));
                }
            }
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked as mobile, then code, then password, and only the first empty
                // one is reported.
                if (TextUtils.isEmpty(LoginFragment.text(etMobile))) {
                    showError(getString(R.string.warn_mobile_none));
                } else if (TextUtils.isEmpty(LoginFragment.text(etCode))) {
                    showError(getString(R.string.warn_code_none));
                } else if (TextUtils.isEmpty(LoginFragment.text(etPassword))) {
                    showError(getString(R.string.warn_password_none));
                } else {
                    // Arguments go in the order mobile, password, code.
                    submit(new AuthCredentials(LoginFragment.text(etMobile),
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
        // Closes the loading dialog before the message shows.
        hideLoading();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Done: back to the screen below.
     */
    @Override
    public void finish() {
        hideLoading();
        // popBackStack needs an attached fragment, so a result that arrives after the fragment has
        // left does nothing more.
        if (isAdded()) {
            getFragmentManager().popBackStack();
        }
    }
}
