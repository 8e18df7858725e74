/*
 * Checks the 车身广告 tab of MainActivity against the test backend. It covers the campaign list and
 * its paging, opening a campaign and coming back home, a page the system rebuilt, and the
 * success-case sub tab. openAdTab builds the main screen and taps the second bottom tab before
 * each test. page() finds the fragment of a given class among those shown. Lists fill over the
 * network, so each check first waits for the adapter's data to reach the expected count.
 */
package com.obtevik.czly.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.ad.CarADDetailActivity;
import com.obtevik.czly.activity.ad.CarADSuccessDetailActivity;
import com.obtevik.czly.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CarADTabsTest extends BackendTestSupport {

    private MainActivity main;

    /** Opens the main screen and taps the 车身广告 tab of the bottom bar. */
    @Before
    public void openAdTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 1 of the bottom bar is the 车身广告 tab.
        click(bottomTabs().getChildAt(1));
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    private ViewGroup bottomTabs() {
        // The bottom bar is the third child of the pager's parent, so a layout change there breaks
        // every test.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.vPager).getParent()).getChildAt(2);
    }

    /** The screen and its pages stay subscribed to the app's event bus until destroyed. */
    private View page(Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that class. The view is null if the fragment
        // has none yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // Fails the test when no fragment of that class is added.
        throw new AssertionError(type + " not shown");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last item lets the list ask for the next page. The 600 ms idle runs the
        // work posted to the main looper.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void adTabListsCampaignsPageByPage() {
        RecyclerView list = page(CarADOneFragment.class).findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 campaigns.
        waitUntil(() -> adapter.getData().size() == 10);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("美团外卖全车贴广告招募车主", text(first, R.id.adTitleTv));
        assertEquals("每车800元 · 30天 · 南京", text(first, R.id.adDesc));
        assertEquals("车主招募中", text(first, R.id.adStatusTv));

        click(first.findViewById(R.id.signBtn));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CarADDetailActivity.class.getName(), next.getComponent().getClassName());
        // The campaign's id, "601", travels as the action_id extra.
        assertEquals("601", next.getStringExtra("action_id"));

        scrollToEnd(list);
        // The second page brings 2 more, for 12 in all.
        waitUntil(() -> adapter.getData().size() == 12);
        scrollToEnd(list);
        // After 12 data rows, position 12 is the load-more footer. The second scroll brings it
        // into view.
        View footer = list.getLayoutManager().findViewByPosition(12);
        // The end view shows only when the backend has no more pages.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_load_end_view).getVisibility());

        // the ad's home button brings back 首页 with its tab, so tapping 车身广告 opens it again
        click(Robolectric.buildActivity(CarADDetailActivity.class, next).setup().get().findViewById(R.id.rightIBtn));
        ViewPager pager = main.findViewById(R.id.vPager);
        // The home button returns the pager to 首页 at index 0.
        assertEquals(0, pager.getCurrentItem());
        click(bottomTabs().getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
    }

    /** The system rebuilds a page with the no-argument constructor (after a rotation, say); it still lists the campaigns. */
    @Test
    public void rebuiltAdPageListsTheCampaigns() {
        // instantiate builds the fragment through its no-argument constructor with no arguments,
        // as the system does when it rebuilds a page.
        Fragment page = Fragment.instantiate(main, CarADOneFragment.class.getName());
        // commitNow adds it at once, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
    }

    @Test
    public void successCaseSubTabListsTheCases() {
        View adPage = page(HomeCarADFragment.class);
        // The tab layout's first child holds the tab views; child 1 is the success-case tab.
        ViewGroup subTabs = (ViewGroup) ((ViewGroup) adPage.findViewById(R.id.tab_layout)).getChildAt(0);
        click(subTabs.getChildAt(1));
        assertEquals(1, ((ViewPager) adPage.findViewById(R.id.vp_pager)).getCurrentItem());

        RecyclerView list = page(CarADTwoFragment.class).findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The backend has 5 success cases.
        waitUntil(() -> adapter.getData().size() == 5);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("美团外卖南京车身广告投放案例", text(first, R.id.adTitleTv));

        // For cases, the image opens the detail screen; the id is "801".
        click(first.findViewById(R.id.adIv));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CarADSuccessDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("801", next.getStringExtra("action_id"));
    }
}
