package com.obtevik.czly;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.obtevik.czly.activity.login.LoginActivity;
import com.obtevik.czly.backend.BackendServer;
import com.obtevik.czly.utils.PreferUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the backend stand-in: it starts the stand-in in-process before the
 * application (so that ServerUrl points at it) and resets its data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestSupport {

    protected static final String DEMO_PHONE = "13800138000";
    protected static final String DEMO_PASSWORD = "123456";

    @BeforeClass
    public static void startBackend() {
        // Each test class gets its own free port, and the property is set before any test builds
        // the application.
        System.setProperty("server.url", BackendServer.startOnFreePort());
    }

    /**
     * Screens of earlier tests are never destroyed and stay subscribed to the app's EventBus, so each
     * test gets a new bus; the stand-in's data goes back to its seed.
     */
    @Before
    public void resetBackend() throws ReflectiveOperationException {
        // Clearing EventBus's static default instance makes the next getDefault() build a new bus;
        // this depends on the library's private field name.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        BackendServer.reset();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // A 10 s limit, so a condition that never holds fails with "timed out" instead of hanging
        // the run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause gives network threads time to post their replies to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more pass runs whatever the step that met the condition posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until every request sent so far has had its reply handled. */
    protected static void waitForReplies() {
        // Counts calls in flight on OkGo's client; the final pass in waitUntil then runs replies
        // already posted to the main thread.
        waitUntil(() -> OkGo.getInstance().getClient().dispatcher().runningCallsCount() == 0);
    }

    /** Logs in through the login screen with a phone and password, as a user would. */
    protected static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.loginSwitchBtn));
        ((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
        ((EditText) login.findViewById(R.id.pwdEt)).setText(password);
        click(login.findViewById(R.id.loginBtn));
        // Login counts as done once PreferUtil reports it, not when the screen closes.
        waitUntil(PreferUtil::isLogin);
    }

    /** A tap; the looper then runs, as ButterKnife's click listeners take one tap per frame. */
    protected static void click(View view) {
        // Fails if no click listener handled the tap.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
