/*
 * Tests the account security screen: changing the password and changing the phone number, each
 * edited in a separate screen whose result the test hands back to SafeActivity. refusedLogin
 * confirms that an old credential is refused. phoneChange fills both SMS codes read from
 * BackendServer and keeps the started request in the field started for its caller. The phone tests
 * then check the masked number and the stored user name.
 */
package com.obtevik.czly.activity.setting;

import android.widget.EditText;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.login.LoginActivity;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.backend.BackendServer;
import com.obtevik.czly.utils.PreferUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SafeActivityTest extends BackendTestSupport {

    /**
     * The number the phone change switches to; its masked form appears once the change succeeds.
     */
    private static final String NEW_PHONE = "13600002222";

    /** A password login that is expected to fail: returns the toast it shows. */
    private static String refusedLogin(String phone, String password) {
        // Clearing the toast record first makes the wait below end on this login's own toast.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login screen to the password form before it is filled.
        click(login.findViewById(R.id.loginSwitchBtn));
        ((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
        ((EditText) login.findViewById(R.id.pwdEt)).setText(password);
        click(login.findViewById(R.id.loginBtn));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A refused login must leave the user logged out.
        assertFalse(PreferUtil.isLogin());
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        // itemLayout2 opens the password editor for a result.
        click(safe.findViewById(R.id.itemLayout2));
        ShadowActivity.IntentForResult started = shadowOf(safe).getNextStartedActivityForResult();
        UpdateContentActivity edit = Robolectric.buildActivity(UpdateContentActivity.class, started.intent).setup().get();
        ((EditText) edit.findViewById(R.id.contentEt)).setText("654321");
        click(edit.findViewById(R.id.submitBtn));
        // Activities built apart are not linked, so the editor's result is handed to Safe by hand,
        // and the success toast is awaited only after that.
        shadowOf(safe).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil(() -> "密码更新成功".equals(ShadowToast.getTextOfLatestToast()));

        // The old password is refused, and the new one logs in.
        assertEquals("手机号或密码错误", refusedLogin(DEMO_PHONE, DEMO_PASSWORD));
        logIn(DEMO_PHONE, "654321");
    }

    /**
     * Set by phoneChange and read afterwards by the test, which uses it to deliver the editor's
     * result back to Safe.
     */
    private ShadowActivity.IntentForResult started;

    /** Opens 更换手机号 from Safe, gets both codes, types them (the first one wrong if asked) and submits. */
    private UpdatePhoneActivity phoneChange(SafeActivity safe, boolean wrongCode1) {
        click(safe.findViewById(R.id.itemLayout1));
        started = shadowOf(safe).getNextStartedActivityForResult();
        UpdatePhoneActivity up = Robolectric.buildActivity(UpdatePhoneActivity.class, started.intent).setup().get();
        // The first code goes to the current number before any phone is typed. Countdown text
        // containing "秒" shows the request was accepted.
        click(up.findViewById(R.id.getSMSCodeTv));
        waitUntil(() -> text(up, R.id.getSMSCodeTv).contains("秒"));
        ((EditText) up.findViewById(R.id.phoneEt)).setText(NEW_PHONE);
        click(up.findViewById(R.id.getSMSCodeTv2));
        waitUntil(() -> text(up, R.id.getSMSCodeTv2).contains("秒"));
        // Codes are read from the server's record for each number.
        String right = BackendServer.lastSmsCode(DEMO_PHONE);
        ((EditText) up.findViewById(R.id.contentEt)).setText(!wrongCode1 ? right : right.equals("0000") ? "1111" : "0000");
        ((EditText) up.findViewById(R.id.smsCodeEt)).setText(BackendServer.lastSmsCode(NEW_PHONE));
        click(up.findViewById(R.id.submitBtn));
        return up;
    }

    @Test
    public void changedPhoneShowsMaskedAndLogsIn() {
        PreferUtil.addPreferValue("is_first_open", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        // The phone is masked, keeping the first three and last four digits with four asterisks
        // between.
        assertEquals("138****8000", text(safe, R.id.tv1));
        UpdatePhoneActivity up = phoneChange(safe, false);
        // A successful change finishes the editor.
        waitUntil(up::isFinishing);
        assertEquals("手机号更新成功", ShadowToast.getTextOfLatestToast());
        shadowOf(safe).receiveResult(started.intent, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        assertEquals("136****2222", text(safe, R.id.tv1));
        // The main screen, built before the change and still alive, shows the new masked number
        // too.
        assertEquals("136****2222", text(main, R.id.userNameTv));

        // The old number no longer logs in, while the new number works with the unchanged
        // password.
        assertEquals("手机号或密码错误", refusedLogin(DEMO_PHONE, DEMO_PASSWORD));
        logIn(NEW_PHONE, DEMO_PASSWORD);
    }

    @Test
    public void wrongCodeIsRefused() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        UpdatePhoneActivity up = phoneChange(safe, true);
        waitUntil(() -> "手机号更新失败".equals(ShadowToast.getTextOfLatestToast()));
        // On a wrong code the editor stays open, and the stored user_name keeps the old number.
        assertFalse(up.isFinishing());
        assertEquals(DEMO_PHONE, PreferUtil.getPreferValue("user_name"));
    }
}
