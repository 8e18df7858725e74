/*
 * Tests the settings screen against the backend: logout, account cancellation, the update check
 * for an equal version and for a network failure, the invite share and three static pages. tapRow
 * finds a row by its title in the recycled list. loggedInMain keeps a logged-in main screen alive
 * so its views can be checked after a settings action. The failure test rewrites the server base
 * URL by reflection and restores it afterwards, so later tests use the real address again.
 */
package com.obtevik.czly.activity.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.backend.BackendServer;
import com.obtevik.czly.activity.BrowserActivity;
import com.obtevik.czly.activity.login.LoginActivity;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.network.ServerUrl;
import com.obtevik.czly.utils.PreferUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends BackendTestSupport {

    /** Taps the settings row with this title. */
    private static void tapRow(SettingActivity settings, String title) {
        // Rows are recycled, so each position is scrolled to and laid out in a fixed 1000 by 4000
        // box; findViewHolderForAdapterPosition has a holder only for laid-out rows.
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Matches the row's tv1 text exactly and clicks its itemLayout; the test fails when no
            // row has the title.
            if (title.equals(((TextView) row.findViewById(R.id.tv1)).getText().toString())) {
                click(row.findViewById(R.id.itemLayout));
                return;
            }
        }
        fail("no row " + title);
    }

    private static MainActivity loggedInMain() {
        // Sets is_first_open before the main screen is built, then logs in while main is alive so
        // its views follow the login.
        PreferUtil.addPreferValue("is_first_open", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        return main;
    }

    @Test
    public void logoutShowsTheLoginButtonOnMyTab() {
        MainActivity main = loggedInMain();
        // Waiting for the car row to show first means the later GONE check proves the logout hid
        // it.
        waitUntil(() -> main.findViewById(R.id.carItemLayout).getVisibility() == View.VISIBLE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.logoutBtn));
        // Logout finishes the settings screen and starts login; that login screen is built before
        // the main screen is checked.
        assertTrue(settings.isFinishing());
        Robolectric.buildActivity(LoginActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        assertFalse(PreferUtil.isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginBtn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.userNickTv).getVisibility());
        waitUntil(() -> main.findViewById(R.id.carItemLayout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.addCarBtn).getVisibility());
    }

    @Test
    public void cancelledAccountIsLoggedOutAndRefusedBySmsLogin() {
        loggedInMain();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tapRow(settings, "用户注销");
        // btn2 of the confirm dialog cancels the account, after which the login screen opens and
        // the user is logged out.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        Intent next = shadowOf(settings).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertFalse(PreferUtil.isLogin());

        // the SMS login is the path that checks the flag
        click(login.findViewById(R.id.getSMSCodeTv));
        // The countdown text shows the code request was accepted, and the code is then read from
        // the server's record.
        waitUntil(() -> ((TextView) login.findViewById(R.id.getSMSCodeTv)).getText().toString().contains("秒"));
        ((EditText) login.findViewById(R.id.smsEt)).setText(BackendServer.lastSmsCode(DEMO_PHONE));
        click(login.findViewById(R.id.loginBtn));
        Dialog refused = ShadowDialog.getLatestDialog();
        // The refusal appears in a dialog's tv2 rather than a toast, and the user stays logged
        // out.
        assertEquals("该帐号已注销，请重新注册！", ((TextView) refused.findViewById(R.id.tv2)).getText().toString());
        assertFalse(PreferUtil.isLogin());
    }

    @Test
    public void updateCheckWithTheSameVersionSaysItIsTheLatest() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tapRow(settings, "版本更新");
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv2) != null);
        // With an equal version, the dialog shows version_updating2.
        assertEquals(settings.getString(R.string.version_updating2),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv2)).getText().toString());
    }

    /** A closed port stands for a network error. */
    @Test
    public void updateCheckThatFailsClosesTheWaitDialog() throws ReflectiveOperationException {
        // Swaps BASE_URL on the application's ServerUrl, through reflection, for a loopback
        // address on port 1, where the connection fails. The finally block restores the saved
        // value.
        Field base = ServerUrl.class.getDeclaredField("BASE_URL");
        base.setAccessible(true);
        Object url = base.get(MyApplication.getServerUrl());
        base.set(MyApplication.getServerUrl(), "http://127.0.0.1:1/api/index.php?act=");
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            tapRow(settings, "版本更新");
            // The wait dialog is taken right after the tap, before the request fails. Any toast
            // marks the failure, and the dialog must be closed by then.
            Dialog wait = ShadowDialog.getLatestDialog();
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertFalse(wait.isShowing());
        } finally {
            base.set(MyApplication.getServerUrl(), url);
        }
    }

    @Test
    public void inviteFriendsSharesTheDownloadLink() {
        // Grants READ_PHONE_STATE before the main screen starts, then waits until the main screen
        // has stored app_update_url.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PreferUtil.addPreferValue("is_first_open", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> !PreferUtil.getPreferValue("app_update_url").isEmpty());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tapRow(settings, "邀请好友");
        Intent share = shadowOf(settings).getNextStartedActivity();
        // The share is an ACTION_SEND intent whose text ends with the server URL plus the apk
        // path.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                System.getProperty("server.url") + "/download/czly-release.apk"));
    }

    @Test
    public void staticPagesOpenInTheBrowserAtTheH5Url() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each page title is paired with the article id the browser must load as aid.
        String[][] pages = {{"关于我们", "257"}, {"用户协议", "332"}, {"隐私政策", "333"}};
        for (String[] page : pages) {
            // The same settings screen is reused, and each tap's intent is read before the next
            // tap.
            tapRow(settings, page[0]);
            BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().get();
            assertEquals(page[0], ((TextView) browser.findViewById(R.id.titleTv)).getText().toString());
            // The browser title equals the row title, and the web view loads the h5 address built
            // from server.url and the id.
            assertEquals(System.getProperty("server.url") + "/api/index.php?act=article&op=article_content_h5&aid=" + page[1],
                    shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
