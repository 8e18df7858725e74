/*
 * Tests the owner-activity detail screen against the test server's seeded data. It opens a detail
 * from the list, checks that joining while logged out sends the user to login, and that joining
 * after login succeeds and opens the list of signed-up owners. Further cases check that a second
 * join shows the server's refusal in a dialog, and that an unknown id leaves every action button
 * inert.
 */
package com.obtevik.czly.activity.action;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.ad.CarADJoinActivity;
import com.obtevik.czly.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ActionDetailActivityTest extends BackendTestSupport {

    /**
     * Reads a TextView's text by id; used to wait for and check fields that the screen fills in
     * after its request returns.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J35: a listed activity's detail; joining asks for login first, then signs up and lists the owners. */
    @Test
    public void detailJoinAsksLoginThenOpensSignedUpOwners() {
        ActionListActivity list = Robolectric.buildActivity(ActionListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Waits until the list has a real row with a tappable item layout before clicking the
        // first one.
        waitUntil(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.itemLayout) != null);
        click(rv.getChildAt(0).findViewById(R.id.itemLayout));
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The title stays empty until the detail request is answered.
        waitUntil(() -> !text(detail, R.id.adTitleTv).isEmpty());
        assertEquals("周末自驾游：宁镇山水一日行", text(detail, R.id.adTitleTv));
        assertEquals("栖霞山停车场", text(detail, R.id.localTv));

        // While logged out, joining only shows the "请登录" toast and starts the login screen.
        click(detail.findViewById(R.id.joinBtn));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Logs in through a separate login screen. The same detail screen then uses the saved
        // login on its next tap.
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        click(detail.findViewById(R.id.joinBtn));
        waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful join opens the owners list for this activity; the first owner shown is the
        // seeded test owner and car.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CarADJoinActivity.class.getName(), next.getComponent().getClassName());
        CarADJoinActivity owners = Robolectric.buildActivity(CarADJoinActivity.class, next).setup().get();
        RecyclerView orv = owners.findViewById(R.id.recyclerView);
        waitUntil(() -> orv.getChildCount() > 0 && orv.getChildAt(0).findViewById(R.id.userNameTv) != null);
        assertEquals("测试车主", ((TextView) orv.getChildAt(0).findViewById(R.id.userNameTv)).getText().toString());
        assertEquals("苏A8M256", ((TextView) orv.getChildAt(0).findViewById(R.id.carNumberTv)).getText().toString());
    }

    /** A second sign-up is refused: the server's message shows in a prompt dialog. */
    @Test
    public void joiningTwiceShowsTheServersMessage() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        // Opens the detail directly by id, without going through the list.
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class,
                new Intent().putExtra("action_id", "530")).setup().get();
        waitUntil(() -> !text(detail, R.id.adTitleTv).isEmpty());
        click(detail.findViewById(R.id.joinBtn));
        waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.findViewById(R.id.joinBtn));
        // The refusal message sits somewhere in the dialog's view tree, so the tree is searched
        // instead of a fixed id.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && shows(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已报名，请勿重复报名"));
    }

    /** An activity that failed to load: chat, comments, owners, join and favourite wait for its detail. */
    @Test
    public void missingActivitysButtonsWaitForItsDetail() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class,
                new Intent().putExtra("action_id", "999")).setup().get();
        // Id 999 has no activity; this toast shows that the load failed.
        waitUntil(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[]{R.id.chatBtn, R.id.moreTv, R.id.ownerLayout, R.id.joinBtn, R.id.favBtn}) {
            // Each click also runs the looper, so any screen started by a button would already be
            // recorded.
            click(detail.findViewById(id));
        }
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Depth-first search for a TextView whose text equals the given string. contentEquals compares
     * the characters, so styled text still matches.
     */
    private static boolean shows(View v, String s) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }
}
