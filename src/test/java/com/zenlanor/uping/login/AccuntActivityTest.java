/*
 * Drives AccuntActivity through its login, register and find-password screens, with accounts made
 * on the server beforehand. open() sets the shared activity field that view(), type() and
 * mainStarted() read, so each test calls it first. view() looks only in the fragment now in
 * fragmentContainer, so after a tap that swaps screens a frame is run before any fields are typed
 * into. mainStarted() polls until the activity starts MainActivity and returns that intent.
 */
package com.zenlanor.uping.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.MainActivity;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.AccuntApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 to 6: signing in, signing up and resetting a forgotten password on the account screen. */
public class AccuntActivityTest extends AppTestCase {

    private AccuntActivity activity;

    private AccuntActivity open() {
        activity = Robolectric.buildActivity(AccuntActivity.class).setup().get();
        // One frame runs what setup posted to the main looper before the test looks at the screen.
        frame();
        return activity;
    }

    /** A view of the screen on top: register and find-password lie over login. */
    private View view(int id) {
        // getView is used directly, so this may be called only once the fragment's view exists.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private Intent mainStarted() throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the result is kept in the
        // array, because the lambda cannot assign a local variable.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void loginWithTheRightPasswordOpensMainAndKeepsTheToken() throws Exception {
        String mobile = newMobile();
        UserToken account = signUp(mobile, "secret1");
        open();
        type(R.id.et_mobile, mobile);
        type(R.id.et_password, "secret1");
        view(R.id.btn_login).performClick();
        mainStarted();
        assertEquals(account.getUserId(), AppProvide.dataCenter().getUserID());
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysWithTheirMessage() throws Exception {
        String mobile = newMobile();
        signUp(mobile, "secret1");
        open();
        view(R.id.btn_login).performClick();
        // The empty-field message is checked without waiting, so it is shown before any request
        // goes out.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(R.id.et_mobile, mobile);
        type(R.id.et_password, "wrong");
        view(R.id.btn_login).performClick();
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected login stores no token.
        assertNull(AppProvide.dataCenter().getUserToken());
        // The answer for a wrong password offers the reset.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FindPWFragment);
    }

    @Test
    public void registerWithTheSmsCodeOpensMainAsANewUser() throws Exception {
        String mobile = newMobile();
        open();
        view(R.id.tv_register).performClick();
        // One frame lets the register screen replace login in fragmentContainer before its fields
        // are typed into.
        frame();
        type(R.id.et_mobile, mobile);
        view(R.id.btn_get_code).performClick();
        // The server holds the sms code only once the app's request reaches it, so the wait polls
        // for it.
        waitUntil(() -> server("checkCode", mobile) != null);
        type(R.id.et_code, (String) server("checkCode", mobile));
        type(R.id.et_password, "secret1");
        view(R.id.btn_submit).performClick();
        // The started intent marks the user as new with isRegister.
        assertTrue(mainStarted().getBooleanExtra("isRegister", false));
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // Code 1 means the server accepts the new account's password.
        assertEquals(1, RestUtils.createApi(AccuntApi.class).login(mobile, "secret1").toBlocking().first().getCode());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String mobile = newMobile();
        signUp(mobile, "secret1");
        open();
        view(R.id.tv_find_password).performClick();
        frame();
        type(R.id.et_mobile, mobile);
        view(R.id.btn_get_code).performClick();
        waitUntil(() -> server("checkCode", mobile) != null);
        type(R.id.et_code, (String) server("checkCode", mobile));
        type(R.id.et_password, "secret2");
        view(R.id.btn_submit).performClick();
        mainStarted();
        assertEquals("密码已找回，请注意保管！", ShadowToast.getTextOfLatestToast());
        AccuntApi api = RestUtils.createApi(AccuntApi.class);
        // The old password now gets 1003 and the new one gets 1; the reset also leaves the app
        // with a kept token.
        assertEquals(1003, api.login(mobile, "secret1").toBlocking().first().getCode());
        assertEquals(1, api.login(mobile, "secret2").toBlocking().first().getCode());
        assertNotEquals(null, AppProvide.dataCenter().getUserToken());
    }
}
