/*
 * Drives the news detail screen through Robolectric with BackendTestSupport: opening an article
 * from the home feed, its blocks, comments and badge counts, commenting after login, favouriting,
 * liking, and a missing article. openFromHome and open load a screen and wait for the article
 * text, and the other tests start from them. badge reads the count a view paints, and favColor
 * reads the favourite icon's colour. Toasts and dialogs are read back through Robolectric's shadow
 * records, and each asynchronous step is awaited with waitUntil before its result is checked.
 */
package com.obtevik.czly.activity.news;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.ShowImageActivity;
import com.obtevik.czly.activity.login.LoginActivity;
import com.obtevik.czly.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obtevik.czly.fragment.HomeFragmentTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsDetailActivityTest extends BackendTestSupport {

    /** Opens article 508 (first row of the home feed), as the user does. */
    public static NewsDetailActivity openFromHome() {
        // Builds the main screen and waits until the home feed holds more than one row, so row 0
        // is bound to loaded data. It then taps that row and builds the detail screen from the
        // intent the tap queued on the main activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        waitUntil(() -> feed.getChildCount() > 1);
        click(feed.getChildAt(0).findViewById(R.id.newsLayout));
        return open(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Builds the detail screen from any intent and blocks until the article list shows its "养车宝典"
     * text, so callers always get a loaded article. It is used for the first open and for
     * reopening with the same intent to read state kept by the backend.
     */
    private static NewsDetailActivity open(Intent intent) {
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        waitUntil(() -> screen(detail.findViewById(R.id.mRecyclerView)).contains("养车宝典"));
        return detail;
    }

    /** The count a badge view paints over its icon, "" when it paints none. */
    public static String badge(View view) {
        // Draws the view onto an offscreen bitmap of its own size so the canvas shadow records
        // every string painted; the view must already be laid out, since createBitmap rejects a
        // zero width or height. Fewer than two text draws count as no badge; otherwise the last
        // string drawn is returned, e.g. four draws return event 3.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        int n = shadowOf(canvas).getTextHistoryCount();
        return n < 2 ? "" : shadowOf(canvas).getDrawnTextEvent(n - 1).text;
    }

    /**
     * Reads the colour of the drawable above the label (index 1 of left, top, right, bottom). It
     * must be a GradientDrawable or the cast fails, and the tests compare it with the colours seen
     * before and after a favourite.
     */
    private static int favColor(NewsDetailActivity detail) {
        TextView fav = detail.findViewById(R.id.favBtn);
        return ((GradientDrawable) fav.getCompoundDrawables()[1]).getColor().getDefaultColor();
    }

    @Test
    public void articleShowsItsBlocksNoCommentsAndItsLikes() {
        NewsDetailActivity detail = openFromHome();
        assertTrue(screen(detail.findViewById(R.id.toolbar)).contains("夏季空调异味怎么办？三步搞定"));
        RecyclerView blocks = detail.findViewById(R.id.mRecyclerView);
        // Exact match: the blocks show only these two text lines, while child 1 holds the image
        // checked below.
        assertEquals("养车宝典：夏季空调异味怎么办？三步搞定。\n定期保养能延长车辆寿命，遇到问题请到正规维修店检查。\n", screen(blocks));
        ImageView image = blocks.getChildAt(1).findViewById(R.id.itemIv);
        // The picture loads asynchronously, so the test waits for a drawable before tapping it.
        waitUntil(() -> image.getDrawable() != null);
        assertEquals("暂无评论", ((TextView) detail.findViewById(R.id.emptyCommentTv)).getText().toString());
        // With no comments yet, the like badge reads 25 and the comment badge draws no count.
        assertEquals("25", badge(detail.findViewById(R.id.zanBTv)));
        assertEquals("", badge(detail.findViewById(R.id.pjBTv)));

        click(image);
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), big.getComponent().getClassName());
        // The viewer gets the image URLs in the "list" extra; only the end of the first path is
        // compared, which leaves the host out of the check.
        assertTrue(big.getStringArrayListExtra("list").get(0).endsWith("/files/a508-1.png"));
    }

    @Test
    public void commentingAsksForLoginThenShowsTheCommentAndCount() {
        NewsDetailActivity detail = openFromHome();
        // When not logged in, the comment button only shows a toast and opens the login screen.
        click(detail.findViewById(R.id.pjBtn));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        logIn(DEMO_PHONE, DEMO_PASSWORD);
        click(detail.findViewById(R.id.joinBtn));
        Dialog box = ShadowDialog.getLatestDialog();
        // An empty comment is refused with a toast and the dialog stays open, so the same dialog
        // takes the real text next.
        click(box.findViewById(R.id.btn));
        assertEquals("请输入您的评论", ShadowToast.getTextOfLatestToast());
        assertTrue(box.isShowing());

        ((EditText) box.findViewById(R.id.editText)).setText("空调滤芯也要换");
        click(box.findViewById(R.id.btn));
        assertFalse(box.isShowing());
        // Comments appear in the second list (recyclerView), apart from the article blocks in
        // mRecyclerView; the wait ends once the posted text shows there.
        waitUntil(() -> screen(detail.findViewById(R.id.recyclerView)).contains("空调滤芯也要换"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(detail.findViewById(R.id.recyclerView)).contains("测试车主"));
        assertEquals(View.GONE, detail.findViewById(R.id.emptyCommentTv).getVisibility());
        // Posting hides the empty label, and the comment badge goes from no count to 1.
        assertEquals("1", badge(detail.findViewById(R.id.pjBTv)));

        // the reloaded article keeps its picture's tap
        click(((RecyclerView) detail.findViewById(R.id.mRecyclerView)).getChildAt(1).findViewById(R.id.itemIv));
        assertEquals(ShowImageActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, with room below the article
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // so that a long comment wraps
    public void commentPreviewShowsAllThreeNewestCommentsBelowTheArticle() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        NewsDetailActivity detail = openFromHome();
        // The middle text repeats five characters 60 times, 300 in all, so it wraps over several
        // lines. Each round waits for its own text before the next, so the comments are posted one
        // at a time.
        for (String text : new String[]{"第一条", "很长的评论".repeat(60), "第三条"}) {
            click(detail.findViewById(R.id.joinBtn));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText(text);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn));
            waitUntil(() -> screen(detail.findViewById(R.id.recyclerView)).contains(text));
        }
        // All three comments, the wrapped one included, get a laid-out row in the preview list.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void favouriteTogglesIconToastAndTheStoredFlag() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        NewsDetailActivity detail = openFromHome();
        // The screen starts in the unfavourited colour; the tap is confirmed by its toast before
        // the colour is read again.
        assertEquals(0xFFBDBDBD, favColor(detail));
        click(detail.findViewById(R.id.favBtn));
        waitUntil(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0xFFF5A623, favColor(detail));
        // Reopening with the same intent shows the flag is reloaded on open, not only kept in the
        // first screen.
        NewsDetailActivity again = open(detail.getIntent());
        assertEquals(0xFFF5A623, favColor(again));

        // Tapping again on the reopened screen reverses the flag, and a third open reads it
        // cleared.
        click(again.findViewById(R.id.favBtn));
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0xFFBDBDBD, favColor(again));
        assertEquals(0xFFBDBDBD, favColor(open(detail.getIntent())));
    }

    @Test
    public void likeCountsOnceThenTheStandInRefuses() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        NewsDetailActivity detail = openFromHome();
        // One like raises the badge from 25 to 26; the second tap is refused with a toast and the
        // count stays at 26.
        click(detail.findViewById(R.id.zanBtn));
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("26", badge(detail.findViewById(R.id.zanBTv)));
        click(detail.findViewById(R.id.zanBtn));
        waitUntil(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("26", badge(detail.findViewById(R.id.zanBTv)));
    }

    @Test
    public void missingArticleShowsTheStandInsMessageAndItsCommentsLinkWaits() {
        // Article 999 has no data, so a toast message shows instead of blocks.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("action_id", "999")).setup().get();
        waitUntil(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With no article loaded, the more-comments link starts nothing.
        click(detail.findViewById(R.id.moreTv));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
