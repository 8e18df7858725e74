/*
 * Checks the home page of MainActivity against the test backend. It covers the ad blocks, the
 * headlines, and the news feed with its paging and pull to refresh. It also checks that a refresh
 * without a network stops its spinner. screen() flattens the visible texts under a view into one
 * line each, in layout order, so assertions can match neighbouring texts joined by "\n".
 * scrollToEnd keeps scrolling and letting time pass until the list shows its end text.
 */
package com.obtevik.czly.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.activity.news.NewsDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends BackendTestSupport {

    /** The visible texts under a view, one per line. */
    public static String screen(View view) {
        StringBuilder sb = new StringBuilder();
        // A view that is not VISIBLE hides its whole subtree, even children that are themselves
        // visible, as on screen.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
            if (view instanceof ViewGroup) {
                // Depth-first in child order. A row with a title and then a date gives
                // "title\n2024-06-22 13:30\n".
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(screen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Scrolls the list to its end, time passing, until the footer says there is no more (pages come by network). */
    public static void scrollToEnd(RecyclerView list) {
        // Each round checks for the end text first. Otherwise it scrolls to the last item and
        // advances the main looper 300 ms, so the next page's reply and its binding can land
        // before the next check.
        waitUntil(() -> {
            if (screen(list).contains("没有更多数据了")) return true;
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return false;
        });
        // The test fails here if the end text never showed.
        assertTrue(screen(list).contains("没有更多数据了"));
    }

    @Test
    public void homeShowsAdsHeadlinesAndFeedThatPagesAndRefreshes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // Feed, headlines and both ad blocks come in four separate replies.
        waitUntil(() -> feed.getAdapter().getItemCount() >= 10
                && screen(main.findViewById(R.id.headNewsLayout2)).contains("停车")
                && screen(main.findViewById(R.id.scrollView)).contains("车主乐园：让你的爱车边开边赚钱")
                && screen(main.findViewById(R.id.scrollView)).contains("饿了么车身贴广告招募车主"));

        // The whole scroll view as text: ads, headlines and feed.
        String top = screen(main.findViewById(R.id.scrollView));
        assertTrue(top.contains("车主乐园：让你的爱车边开边赚钱"));
        // The "\n" requires the description to follow the title directly.
        assertTrue(top.contains("美团外卖全车贴广告招募车主\n每车800元"));
        assertTrue(top.contains("饿了么车身贴广告招募车主"));
        assertTrue(top.contains("新能源车下乡活动启动，多款车型享补贴"));
        assertTrue(top.contains("7月起多地调整停车收费标准"));
        assertTrue(top.contains("夏季空调异味怎么办？三步搞定\n2024-06-22 13:30\n"));
        // The pictures arrive from the stand-in through Glide.
        waitUntil(() -> ((ImageView) main.findViewById(R.id.homeAdIv)).getDrawable() != null
                && ((ImageView) main.findViewById(R.id.homeAdIv2)).getDrawable() != null);

        // Scrolled to the end: the next page (3 more of 13) and then the end of the list.
        scrollToEnd(feed);
        // This item is only on the later page.
        assertTrue(screen(feed).contains("爱车暴晒后如何快速降温\n"));

        // Pull to refresh starts again from the first page.
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // A refresh reloads only the first page, so the later page's item disappears.
        waitUntil(() -> !screen(feed).contains("爱车暴晒后如何快速降温"));
        assertTrue(screen(feed).contains("长途自驾前的检查清单"));

        // The first ad opens NewsDetailActivity with its id 501. The feed's first row carries id
        // 508.
        click(main.findViewById(R.id.homeAdIv));
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("501", ad.getStringExtra("action_id"));
        click(feed.getChildAt(0).findViewById(R.id.newsLayout));
        assertEquals("508", shadowOf(main).getNextStartedActivity().getStringExtra("action_id"));
    }

    @Test
    public void pullToRefreshWithoutNetworkStopsTheSpinner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        waitUntil(() -> screen(main.findViewById(R.id.headNewsLayout2)).contains("停车"));
        // With no active network the refresh cannot load.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Without the "正在刷新" header text, the refresh has ended.
        assertFalse(screen(refresh).contains("正在刷新"));
    }
}
