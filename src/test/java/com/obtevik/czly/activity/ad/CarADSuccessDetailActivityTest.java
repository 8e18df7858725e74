/*
 * Tests the detail screen of a completed ad case. After the title loads, the test checks the
 * picture count, the remark blocks and the empty-comment hint. It then posts a comment through the
 * dialog, likes the case and favourites it. Each action is confirmed by waiting for its toast,
 * because replies from the test backend arrive asynchronously.
 */
package com.obtevik.czly.activity.ad;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

public class CarADSuccessDetailActivityTest extends BackendTestSupport {

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void successCaseShowsItsBlocksAndTakesCommentLikeAndFavourite() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        CarADSuccessDetailActivity detail = Robolectric.buildActivity(CarADSuccessDetailActivity.class,
                new Intent().putExtra("action_id", "801")).setup().get();
        TextView title = detail.findViewById(R.id.adTitleTv);
        waitUntil(() -> title.length() > 0);
        assertEquals("美团外卖南京车身广告投放案例", title.getText().toString());
        ViewGroup banner = detail.findViewById(R.id.banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.adRemarkLay)).getChildCount());
        assertEquals("暂无评论", ((TextView) detail.findViewById(R.id.emptyCommentTv)).getText().toString());

        // The latest dialog before the tap is remembered, so assertNotSame proves that the comment
        // tap opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(detail.findViewById(R.id.pjBtn));
        Dialog box = ShadowDialog.getLatestDialog();
        assertNotSame(before, box);
        ((EditText) box.findViewById(R.id.editText)).setText("贴得很漂亮");
        click(box.findViewById(R.id.btn));
        waitForToast("评论成功");
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        // The adapter is checked for null first, because the list may have none until comments are
        // loaded.
        waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        View row = comments.getLayoutManager().findViewByPosition(0);
        assertEquals("贴得很漂亮", ((TextView) row.findViewById(R.id.commentTv)).getText().toString());

        // Like and favourite start unset for this case, so each first tap gives its success toast.
        click(detail.findViewById(R.id.zanBtn));
        waitForToast("点赞成功");
        click(detail.findViewById(R.id.favBtn));
        waitForToast("已收藏");
    }
}
