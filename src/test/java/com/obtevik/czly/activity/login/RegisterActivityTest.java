/*
 * Tests registration reached from the login screen. fill opens RegisterActivity from the login
 * screen's register link, requests a code for a fixed phone, waits for the countdown, and fills in
 * the code, password and plate. It returns the controller so a test can drive the lifecycle. Tests
 * then tap register and check the login state, the main screen's user fields, and the refusals for
 * a missing plate or a changed phone.
 */
package com.obtevik.czly.activity.login;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.backend.BackendServer;
import com.obtevik.czly.utils.PreferUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends BackendTestSupport {

    private static final String PHONE = "13700001111";

    /** Opens Register from Login, gets a code and fills in the form with this plate. */
    private static ActivityController<RegisterActivity> fill(LoginActivity login, String plate) {
        click(login.findViewById(R.id.registerTv));
        // The controller is returned rather than only the activity, so the caller can pause, stop
        // and destroy the screen later.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        RegisterActivity reg = controller.get();
        ((EditText) reg.findViewById(R.id.phoneEt)).setText(PHONE);
        click(reg.findViewById(R.id.getSMSCodeTv));
        waitUntil(() -> ((TextView) reg.findViewById(R.id.getSMSCodeTv)).getText().toString().contains("秒"));
        ((EditText) reg.findViewById(R.id.smsEt)).setText(BackendServer.lastSmsCode(PHONE));
        ((EditText) reg.findViewById(R.id.pwdEt)).setText("abc123");
        ((EditText) reg.findViewById(R.id.carNumEt)).setText(plate);
        return controller;
    }

    @Test
    public void registeringLogsTheNewAccountIn() {
        PreferUtil.addPreferValue("is_first_open", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityController<RegisterActivity> controller = fill(login, "苏B12345");
        RegisterActivity reg = controller.get();
        click(reg.findViewById(R.id.registerBtn));
        waitUntil(reg::isFinishing);
        // The closed screen is destroyed while its code countdown still ticks.
        controller.pause().stop().destroy();
        // Three seconds of idle time let pending countdown ticks run against the destroyed screen
        // before the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("恭喜您，注册成功！", ShadowToast.getTextOfLatestToast());
        // Registering also finishes the login screen that opened the form, and it saves the login
        // state.
        assertTrue(login.isFinishing());
        assertTrue(PreferUtil.isLogin());
        assertEquals("137****1111", ((TextView) main.findViewById(R.id.userNameTv)).getText().toString());
        // The nickname is awaited because it arrives in a later reply; the expected value ends
        // with the phone's last four digits.
        waitUntil(() -> "车主1111".equals(((TextView) main.findViewById(R.id.userNickTv)).getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.addCarBtn).getVisibility());
    }

    @Test
    public void missingPlateKeepsTheScreen() {
        RegisterActivity reg = fill(Robolectric.buildActivity(LoginActivity.class).setup().get(), "").get();
        click(reg.findViewById(R.id.registerBtn));
        // An empty plate stops the form locally: focus moves to the plate field and the user stays
        // logged out.
        assertTrue(reg.findViewById(R.id.carNumEt).isFocused());
        assertFalse(reg.isFinishing());
        assertFalse(PreferUtil.isLogin());
    }

    @Test
    public void correctedPhoneIsTheOneSubmitted() {
        RegisterActivity reg = fill(Robolectric.buildActivity(LoginActivity.class).setup().get(), "苏B12345").get();
        ((EditText) reg.findViewById(R.id.phoneEt)).setText("13700002222");
        click(reg.findViewById(R.id.registerBtn));
        // The code was sent to the number before the correction, so the shown one is refused.
        waitUntil(() -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));
        // A refused registration leaves the user logged out.
        assertFalse(PreferUtil.isLogin());
    }
}
