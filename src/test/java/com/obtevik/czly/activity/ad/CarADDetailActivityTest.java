/*
 * Tests the ad campaign detail screen against the test backend. It covers loading a campaign by
 * its action_id extra, toggling favourite and like, signing up through the agreement dialog, and
 * what happens when the campaign is missing or the user is logged out. Helpers open the screen and
 * wait for its title, read view text, wait for a given toast, and tap a view and wait until a new
 * dialog appears. The tests chain these helpers so each server reply is awaited before the next
 * tap.
 */
package com.obtevik.czly.activity.ad;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CarADDetailActivityTest extends BackendTestSupport {

    /**
     * The screen is built from an intent that carries the id, and the helper blocks until the
     * title is filled in, which shows that the detail reply has been bound.
     */
    private CarADDetailActivity open(String aid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarADDetailActivity.class);
        CarADDetailActivity detail = Robolectric.buildActivity(CarADDetailActivity.class,
                intent.putExtra("action_id", aid)).setup().get();
        waitUntil(() -> text(detail, R.id.adTitleTv).length() > 0);
        return detail;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the view and returns the dialog it opens once the reply is in. */
    private static Dialog tapForDialog(android.view.View view) {
        // The dialog that is latest before the tap is kept, so the wait can tell a newly shown
        // dialog from the old one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(view);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailShowsTheCampaignAndTakesFavouriteAndLike() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        CarADDetailActivity detail = open("601");
        assertEquals("美团外卖全车贴广告招募车主", text(detail, R.id.adTitleTv));
        assertEquals("￥800", text(detail, R.id.adMoneyTv));
        assertEquals("美团外卖", text(detail, R.id.brandTv));
        assertEquals("轿车40辆, 面包车5辆", text(detail, R.id.carNumberTv));
        assertEquals("30天", text(detail, R.id.adTimeTv));
        assertEquals("2024-07-01起至2024-07-31止", text(detail, R.id.adTermTv));
        ViewGroup banner = detail.findViewById(R.id.banner);
        // The banner's first child is taken as its pager, and the pager adapter's pages are
        // counted.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.adRemarkLay)).getChildCount());
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // The demo account already has this campaign as a favourite, so the first tap removes it
        // and the second adds it back; the like succeeds only once.
        click(detail.findViewById(R.id.favBtn));
        waitForToast("已取消收藏");
        click(detail.findViewById(R.id.favBtn));
        waitForToast("已收藏");
        click(detail.findViewById(R.id.zanBtn));
        waitForToast("点赞成功");
        click(detail.findViewById(R.id.zanBtn));
        waitForToast("您已经点过赞了");
    }

    @Test
    public void signUpShowsTheAgreementJoinsAndRefusesASecondTime() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        // Setup may start activities, and the loop that follows drains them so later checks see
        // only the start caused by agreeing.
        CarADDetailActivity detail = open("603");
        while (shadowOf(detail).getNextStartedActivity() != null) ;

        Dialog agreement = tapForDialog(detail.findViewById(R.id.joinBtn));
        RecyclerView terms = agreement.findViewById(R.id.recyclerView);
        // The agreement dialog lists its terms in a recycler view, and the first row holds the
        // text checked here.
        assertEquals("报名车身广告即表示您同意：按约定张贴广告、保持广告完好至投放结束，并如实上传照片。",
                ((TextView) terms.getLayoutManager().findViewByPosition(0)).getText().toString());
        click(agreement.findViewById(R.id.okBtn));
        // The next screen being started shows that the sign-up reply arrived; peeking leaves that
        // intent in place for the checks below.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CarADJoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("603", next.getStringExtra("action_id"));

        // A second sign-up goes through the same agreement, but this time a prompt dialog with the
        // refusal message opens instead of a new screen.
        agreement = tapForDialog(detail.findViewById(R.id.joinBtn));
        Dialog prompt = tapForDialog(agreement.findViewById(R.id.okBtn));
        assertEquals("您已报名，请勿重复报名", ((TextView) prompt.findViewById(R.id.tv2)).getText().toString());
    }

    /** A campaign that failed to load: comments, chat and owners wait for its detail. */
    @Test
    public void missingCampaignsButtonsWaitForItsDetail() {
        // With no login and an unknown id, the detail request ends in a toast, and taps on the
        // buttons that need the loaded detail must start nothing.
        CarADDetailActivity detail = Robolectric.buildActivity(CarADDetailActivity.class,
                new Intent().putExtra("action_id", "999")).setup().get();
        waitForToast("内容不存在");
        for (int id : new int[]{R.id.moreTv, R.id.chatBtn, R.id.ownerLayout}) click(detail.findViewById(id));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void signUpWhenLoggedOutAsksToLogIn() {
        // No logIn call is made here, so the join tap gives the toast and the login screen at
        // once, with no wait.
        CarADDetailActivity detail = open("603");
        while (shadowOf(detail).getNextStartedActivity() != null) ;
        click(detail.findViewById(R.id.joinBtn));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
