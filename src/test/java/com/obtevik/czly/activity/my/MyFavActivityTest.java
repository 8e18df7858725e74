/*
 * Tests the favourites screen. Favourites land under the tab for their type, each row opens the
 * matching detail screen, an unfavourite made on another screen empties the open tab, and a
 * recreated screen starts on its first tab. Tabs are switched by tapping their label in the tab
 * layout. The shown list is found by page position, because the pager's slide never runs under
 * Robolectric.
 */
package com.obtevik.czly.activity.my;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.ad.CarADDetailActivity;
import com.obtevik.czly.activity.login.LoginActivity;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.activity.news.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.obtevik.czly.activity.news.NewsDetailActivityTest.openFromHome;
import static com.obtevik.czly.fragment.HomeFragmentTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyFavActivityTest extends BackendTestSupport {

    /**
     * Depth-first search for the first TextView whose whole text equals text; the loop condition
     * skips views that are not groups.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list of the tab now selected (Robolectric draws nothing, so the pager's slide never runs). */
    private static RecyclerView shownList(MyFavActivity fav) {
        ViewPager pager = fav.findViewById(R.id.vPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals currentItem × width is the one shown; for example,
            // tab 1 of a 480-wide pager sits at left 480.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) return page.findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no page shown");
    }

    private static RecyclerView openTab(MyFavActivity fav, String tab, String expected) {
        click(withText(fav.findViewById(R.id.tab_layout), tab));
        // Waits for the expected text in the new tab's list before returning it, since each tab
        // loads its own data.
        waitUntil(() -> screen(shownList(fav)).contains(expected));
        return shownList(fav);
    }

    @Test
    public void favouritesShowUnderTheirTypesTabsAndOpen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.myFavTv));
        // When logged out, 我的收藏 leads to the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn(DEMO_PHONE, DEMO_PASSWORD);
        // Favourites the article opened from home, which is then listed under the first tab.
        click(openFromHome().findViewById(R.id.favBtn));
        waitUntil(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

        click(main.findViewById(R.id.myFavTv));
        MyFavActivity fav = Robolectric.buildActivity(MyFavActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(() -> screen(shownList(fav)).contains("夏季空调异味怎么办？三步搞定"));
        click(shownList(fav).getChildAt(0).findViewById(R.id.newsLayout));
        Intent article = shadowOf(fav).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // Each row passes its favourite's id as action_id.
        assertEquals("508", article.getStringExtra("action_id"));

        RecyclerView ads = openTab(fav, "车身广告", "美团外卖全车贴广告招募车主");
        // The ad tab does not list the article.
        assertTrue(!screen(ads).contains("夏季空调"));
        click(ads.getChildAt(0).findViewById(R.id.newsLayout));
        Intent ad = shadowOf(fav).getNextStartedActivity();
        assertEquals(CarADDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("601", ad.getStringExtra("action_id"));

        // Unfavouriting the ad there empties this tab (the event names the ad's type, not the article's).
        CarADDetailActivity detail = Robolectric.buildActivity(CarADDetailActivity.class, ad).setup().get();
        // Waits for the ad detail to load before unfavouriting, so that favBtn acts on a loaded
        // ad.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.adTitleTv)).length() > 0);
        click(detail.findViewById(R.id.favBtn));
        // The favourites screen, still open behind, updates its ad tab without being reopened.
        waitUntil(() -> screen(shownList(fav)).contains("暂无车身广告,快去收藏吧！"));

        openTab(fav, "车主活动", "暂无车主活动,快去收藏吧！");
        openTab(fav, "成功案例", "暂无成功案例,快去收藏吧！");
        openTab(fav, "车身广告", "暂无车身广告,快去收藏吧！"); // two tabs away: its page was kept
    }

    @Test
    public void recreatedScreenShowsItsFirstTab() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        ActivityController<MyFavActivity> controller = Robolectric.buildActivity(MyFavActivity.class).setup();
        // The first instance's loads are let finish before it is recreated.
        waitForReplies();
        MyFavActivity fav = controller.recreate().get();
        // The recreated screen shows the news tab, which has no favourites for this account.
        waitUntil(() -> screen(shownList(fav)).contains("暂无新闻资讯,快去收藏吧！"));
    }
}
