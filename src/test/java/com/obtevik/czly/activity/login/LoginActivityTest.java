/*
 * Tests password and SMS login against the test backend. passwordLogin switches to the password
 * form, fills in phone and password, and taps login without waiting. smsCodeSent requests a code
 * and waits until the button shows a countdown; after that, the code the backend issued can be
 * read with BackendServer.lastSmsCode. Success is judged by the screen finishing, the toast and
 * the saved login state.
 */
package com.obtevik.czly.activity.login;

import android.widget.EditText;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.backend.BackendServer;
import com.obtevik.czly.utils.PreferUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends BackendTestSupport {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static LoginActivity passwordLogin(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.loginSwitchBtn));
        ((EditText) login.findViewById(R.id.phoneEt)).setText(DEMO_PHONE);
        ((EditText) login.findViewById(R.id.pwdEt)).setText(password);
        click(login.findViewById(R.id.loginBtn));
        return login;
    }

    /** Asks for a login code on the SMS screen and waits for the countdown. */
    private static LoginActivity smsCodeSent(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
        click(login.findViewById(R.id.getSMSCodeTv));
        waitUntil(() -> text(login, R.id.getSMSCodeTv).contains("秒"));
        return login;
    }

    @Test
    public void passwordLoginFromMyTabShowsNicknameAndMaskedPhone() {
        // Setting is_first_open to 1 keeps the first-run consent dialog from appearing over the
        // main screen.
        PreferUtil.addPreferValue("is_first_open", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.loginBtn));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(login.findViewById(R.id.loginSwitchBtn));
        assertEquals("密码登录", text(login, R.id.login_desc1));
        ((EditText) login.findViewById(R.id.phoneEt)).setText(DEMO_PHONE);
        ((EditText) login.findViewById(R.id.pwdEt)).setText(DEMO_PASSWORD);
        click(login.findViewById(R.id.loginBtn));
        // The login screen finishes only on success, so finishing shows that the reply was
        // accepted.
        waitUntil(login::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("测试车主", text(main, R.id.userNickTv));
        // The phone number is shown with its middle four digits masked, keeping the first three
        // and the last four.
        assertEquals("138****8000", text(main, R.id.userNameTv));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyPasswordSendsNothing() {
        LoginActivity login = passwordLogin("wrong1");
        // Any toast ends the wait, and its text must then be the server's message for a bad
        // password.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(PreferUtil.isLogin());

        // Toasts are reset so the null check below can show that an empty password gives no toast.
        ShadowToast.reset();
        LoginActivity empty = passwordLogin("");
        // An empty password moves focus to the password field instead of sending a request.
        assertTrue(empty.findViewById(R.id.pwdEt).isFocused());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void smsLoginWithTheSentCode() {
        LoginActivity login = smsCodeSent(DEMO_PHONE);
        assertEquals(login.getString(R.string.sms_code_send_success), ShadowToast.getTextOfLatestToast());
        // The countdown reads 59 right after the code is sent.
        assertTrue(text(login, R.id.getSMSCodeTv).startsWith("59"));
        ((EditText) login.findViewById(R.id.smsEt)).setText(BackendServer.lastSmsCode(DEMO_PHONE));
        click(login.findViewById(R.id.loginBtn));
        waitUntil(login::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(DEMO_PHONE, PreferUtil.getPreferValue("user_name"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginActivity login = smsCodeSent(DEMO_PHONE);
        String code = BackendServer.lastSmsCode(DEMO_PHONE);
        ((EditText) login.findViewById(R.id.smsEt)).setText(code.equals("0000") ? "1111" : "0000");
        click(login.findViewById(R.id.loginBtn));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(PreferUtil.isLogin());
    }
}
