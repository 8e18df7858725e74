/*
 * Tests the full comment list of an article against the test backend. The test logs in, opens an
 * article from the home screen and taps its more-comments link. It then builds
 * CarADCommentActivity from the intent the article recorded as started, so the comment screen gets
 * the same extras a real tap would send. It posts comments through the dialog, checks paging, and
 * checks the count the article shows after the comment screen returns.
 */
package com.obtevik.czly.activity.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.news.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.obtevik.czly.activity.news.NewsDetailActivityTest.badge;
import static com.obtevik.czly.activity.news.NewsDetailActivityTest.openFromHome;
import static com.obtevik.czly.fragment.HomeFragmentTest.screen;
import static com.obtevik.czly.fragment.HomeFragmentTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarADCommentActivityTest extends BackendTestSupport {

    @Test
    public void allCommentsStartEmptyThenPageByPage() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        NewsDetailActivity detail = openFromHome();
        click(detail.findViewById(R.id.moreTv));
        Intent toComments = shadowOf(detail).getNextStartedActivity();
        CarADCommentActivity comments = Robolectric.buildActivity(CarADCommentActivity.class, toComments).setup().get();
        RecyclerView rows = comments.findViewById(R.id.recyclerView);
        // Before anything is posted, the list must show its empty text, which shows that the first
        // load has finished.
        waitUntil(() -> screen(rows).contains("哇！我是第一个，太好啦！"));

        for (int i = 1; i <= 21; i++) {
            click(comments.findViewById(R.id.rightBtn));
            Dialog box = ShadowDialog.getLatestDialog();
            ((EditText) box.findViewById(R.id.editText)).setText("第" + i + "条");
            click(box.findViewById(R.id.btn));
            // The adapter keeps only the first page of 20 while posting, so the expected size
            // stops growing at 20: i = 5 expects 5, and i = 21 expects min(21, 20) = 20.
            int expected = Math.min(i, 20);
            String newest = "第" + i + "条";
            waitUntil(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == expected
                    && screen(rows).contains(newest));
        }
        // 20 a page, newest first: the second page holds the first comment.
        assertTrue(screen(rows).startsWith("测试车主"));
        // Scrolling to the end loads the second page, which brings the data to 21 and puts the
        // oldest comment last.
        scrollToEnd(rows);
        assertEquals(21, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        assertTrue(screen(rows).contains("第1条\n"));

        // Back on the article, which reloads with the new count.
        shadowOf(detail).receiveResult(toComments, Activity.RESULT_OK, null);
        // The article's badge must show the total of 21 posted comments after the returned result
        // makes it reload.
        waitUntil(() -> "21".equals(badge(detail.findViewById(R.id.pjBTv))));
    }
}
