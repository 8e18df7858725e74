/*
 * Tests the article list screen, opened both from the main screen's entries and with hand-built
 * intents. Each list is built through open, which returns once rows arrive or the loading text is
 * gone. The tests then check titles, paging, the id a row passes on, and the text shown when
 * nothing loads.
 */
package com.obtevik.czly.activity.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.obtevik.czly.fragment.HomeFragmentTest.screen;
import static com.obtevik.czly.fragment.HomeFragmentTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsListActivityTest extends BackendTestSupport {

    /**
     * Waits until the adapter holds data or the loading text is gone, so it returns for a filled
     * list as well as an empty or failed one.
     */
    private static NewsListActivity open(Intent intent) {
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() > 0 || !screen(rows).contains("加载中..."));
        return list;
    }

    @Test
    public void categoryListsPageThroughTheirArticles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.keepFitMoreTv));
        NewsListActivity keepFit = open(shadowOf(main).getNextStartedActivity());
        RecyclerView rows = keepFit.findViewById(R.id.recyclerView);
        assertTrue(screen(keepFit.findViewById(R.id.toolbar)).contains("养车宝典"));
        assertTrue(screen(rows).contains("夏季空调异味怎么办？三步搞定"));
        scrollToEnd(rows);
        // After scrolling to the end, getItemCount counts the 13 articles plus one item beyond the
        // data. The lists below are checked with getData().size(), which counts articles only.
        assertEquals(13 + 1, rows.getAdapter().getItemCount());

        // The same main activity is reused, and each tap queues a new intent that
        // getNextStartedActivity reads in order.
        click(main.findViewById(R.id.headNewsMoreTv));
        RecyclerView news = open(shadowOf(main).getNextStartedActivity()).findViewById(R.id.recyclerView);
        assertTrue(screen(news).contains("新能源车下乡活动启动"));
        assertEquals(5, ((BaseQuickAdapter<?, ?>) news.getAdapter()).getData().size());

        click(main.findViewById(R.id.myHelpTv));
        NewsListActivity help = open(shadowOf(main).getNextStartedActivity());
        assertTrue(screen(help.findViewById(R.id.recyclerView)).contains("如何修改绑定手机号"));
        RecyclerView helpRows = help.findViewById(R.id.recyclerView);
        click(helpRows.getChildAt(0).findViewById(R.id.newsLayout));
        // Tapping the first help row passes that article's id, 521, as action_id.
        assertEquals("521", shadowOf(help).getNextStartedActivity().getStringExtra("action_id"));
    }

    @Test
    public void emptyOrFailedCategoryShowsItsText() {
        // Category 123 returns no articles, so the list shows only its empty text.
        String empty = screen(open(new Intent().putExtra("title", "x").putExtra("action_id", "123")).findViewById(R.id.recyclerView));
        assertEquals("未获取到相关文章\n", empty);
        // No category: the stand-in refuses the request.
        String failed = screen(open(new Intent().putExtra("title", "x")).findViewById(R.id.recyclerView));
        assertEquals("未获取到相关文章\n", failed);
        // After a failure, the loading text must be replaced rather than left on screen.
        assertFalse(failed.contains("加载中"));
    }
}
