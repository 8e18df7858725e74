/*
 * Follows the mall path from the home screen. The mall button starts the goods list, the first
 * product's row starts its detail, and on the detail the test exercises a comment, the picture
 * viewer and sign-up. A second test opens a product id the backend does not know and checks that
 * the buttons needing a loaded detail start nothing. Each screen is built from the intent the
 * previous screen recorded as started.
 */
package com.obtevik.czly.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.ad.CarADJoinActivity;
import com.obtevik.czly.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obtevik.czly.fragment.HomeFragmentTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsListActivityTest extends BackendTestSupport {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** J36: 首页 商城 shows the goods grid; a product's detail signs the user up. */
    @Test
    public void mallGridOpensProductDetailAndSignsUp() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.homeBtn3));
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // More than one child means at least two rows are bound, which the check on the second
        // row's badge needs.
        waitUntil(() -> rv.getChildCount() > 1);
        View first = rv.getChildAt(0);
        assertEquals("精致洗车券", text(first, R.id.nameTv));
        assertEquals("5折", text(first, R.id.disCountTv));
        assertEquals("¥29", text(first, R.id.moneyTv));
        assertEquals("¥58", text(first, R.id.lineMoneyTv));
        // Only the first product carries the recommended badge; the second row's badge is gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.recTv).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.recTv).getVisibility());

        click(first.findViewById(R.id.itemLayout));
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The decor view is searched because the text helper takes a View rather than an activity.
        View root = detail.getWindow().getDecorView();
        waitUntil(() -> !text(root, R.id.adTitleTv).isEmpty());
        assertEquals("精致洗车券", text(root, R.id.adTitleTv));
        assertEquals("南京市建邺区江东中路100号车主乐园服务中心", text(root, R.id.localTv));
        assertEquals("¥29", text(root, R.id.adMoneyTv));
        TextView original = detail.findViewById(R.id.lineMoneyTv);
        assertEquals("¥58", original.getText().toString());
        // The original price is struck through with the paint flag, not by changing the text
        // itself.
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // after a comment the detail reloads; its one picture still opens alone in the viewer
        click(detail.findViewById(R.id.pjBtn));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("很划算");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn));
        // Posting reloads the detail, and the new comment appearing in the list shows that the
        // reload finished.
        waitUntil(() -> screen(detail.findViewById(R.id.recyclerView)).contains("很划算"));
        // Child 1 of the remark layout holds the picture block; the viewer intent must carry a
        // one-item list and start index 0.
        click(((ViewGroup) detail.findViewById(R.id.remarkLay)).getChildAt(1).findViewById(R.id.imageView));
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, big.getStringArrayListExtra("list").size());
        assertEquals(0, big.getIntExtra("curr", -1));

        click(detail.findViewById(R.id.joinBtn));
        waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sign-up starts the owners screen with the action id this product's detail holds.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CarADJoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("534", next.getStringExtra("action_id"));
    }

    /** A product that failed to load: chat, comments and owners wait for its detail. */
    @Test
    public void missingProductsButtonsWaitForItsDetail() {
        // With no login and an unknown id, the load ends in the not-found toast, and none of the
        // three taps may start a screen.
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("action_id", "999")).setup().get();
        waitUntil(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[]{R.id.chatBtn, R.id.moreTv, R.id.ownerLayout}) click(detail.findViewById(id));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
