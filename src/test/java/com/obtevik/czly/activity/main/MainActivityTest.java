/*
 * Tests the main screen's start-up and exit behaviour. This covers the first-run consent dialog
 * with its privacy link and its agree and disagree buttons, the double-back exit, and the update
 * check that downloads a package when a newer version is reported. The is_first_open preference
 * decides whether the consent dialog shows. The update test sets the backend.app.version system
 * property and clears it in finally, so other tests do not see the changed value.
 */
package com.obtevik.czly.activity.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BrowserActivity;
import com.obtevik.czly.utils.PreferUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends BackendTestSupport {

    @Test
    public void firstRunConsentLinkOpensPrivacyPageAndAgreeIsRemembered() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv2));
        Intent page;
        // Setup may start other screens first, so started intents are skipped until the browser
        // one appears.
        do {
            page = shadowOf(main).getNextStartedActivity();
        } while (!page.getComponent().getClassName().equals(BrowserActivity.class.getName()));
        // The privacy page URL is expected to start from the server.url system property.
        assertEquals(System.getProperty("server.url") + "/api/index.php?act=article&op=article_content_h5&aid=331",
                page.getStringExtra("url"));

        click(dialog.findViewById(R.id.btn2));
        assertFalse(dialog.isShowing());
        // Resetting the dialog record lets the null check below show whether a second start brings
        // the consent dialog back.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstRunConsentDisagreeLeavesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
        assertTrue(main.isFinishing());
        // Disagreeing leaves the first-open flag set, so the consent dialog appears again on the
        // next start.
        assertTrue(PreferUtil.isFirstOpen());
    }

    @Test
    public void backOnceShowsHintAndTwiceWithinTwoSecondsLeaves() {
        PreferUtil.addPreferValue("is_first_open", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.logout), ShadowToast.getTextOfLatestToast());
        // After 2.1 seconds of idle time, the next press falls outside the two-second window and
        // only shows the hint again; the third press comes at once and moves the task back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void newerVersionAtStartOpensUpdateDialogAndDownloadsTheApk() {
        System.setProperty("backend.app.version", "2");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            PreferUtil.addPreferValue("is_first_open", "1");
            Robolectric.buildActivity(MainActivity.class).setup();
            // The update dialog is identified by its commit button, since another dialog may be
            // latest when the wait begins.
            waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_commit) != null);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_commit));
            waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn2) != null);
            Dialog done = ShadowDialog.getLatestDialog();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.version_install_str),
                    ((TextView) done.findViewById(R.id.contentTv)).getText().toString());
            // Every shown dialog is scanned, and the one holding the size view is the download
            // progress dialog, whose text must end at 100%.
            Dialog loading = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.findViewById(R.id.txtSize) != null) loading = d;
            }
            assertTrue(((TextView) loading.findViewById(R.id.txtSize)).getText().toString().endsWith("100%"));
        } finally {
            System.clearProperty("backend.app.version");
        }
    }
}
