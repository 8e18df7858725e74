/*
 * Tests the screen that lists owners who joined a campaign or activity, reached the way a user
 * reaches it. A detail screen is opened by id, the helper waits for its title, its owners row is
 * tapped, and the started intent is used to build CarADJoinActivity. The same path is used from
 * both the ad detail and the activity detail screen.
 */
package com.obtevik.czly.activity.ad;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.action.ActionDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CarADJoinActivityTest extends BackendTestSupport {

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the detail screen of the item, waits for it, taps 已报名车主 and opens what it starts. */
    private CarADJoinActivity ownersFrom(Class<? extends Activity> detailType, String aid) {
        Activity detail = open(detailType, new Intent().putExtra("action_id", aid));
        waitUntil(() -> ((TextView) detail.findViewById(R.id.adTitleTv)).length() > 0);
        while (shadowOf(detail).getNextStartedActivity() != null) ;
        // Intents started while loading were drained just above, so the next started intent is the
        // one this tap caused.
        click(detail.findViewById(R.id.ownerLayout));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CarADJoinActivity.class.getName(), next.getComponent().getClassName());
        return open(CarADJoinActivity.class, next);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ownersOfAnAdAreListedNewestFirst() {
        CarADJoinActivity owners = ownersFrom(CarADDetailActivity.class, "601");
        RecyclerView list = owners.findViewById(R.id.recyclerView);
        // Rows are checked only after the adapter holds both owners, because the reply arrives
        // asynchronously.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("李师傅", text(first, R.id.userNameTv));
        assertEquals("苏E88Q16", text(first, R.id.carNumberTv));
        // The first row must be the latest sign-up, since owners are listed newest first.
        assertEquals("2024-06-20 09:02", text(first, R.id.timeTv));
        assertEquals("老王开车", text(list.getLayoutManager().findViewByPosition(1), R.id.userNameTv));
    }

    @Test
    public void ownersOfAnActivityNobodyJoinedShowTheEmptyText() {
        CarADJoinActivity owners = ownersFrom(ActionDetailActivity.class, "529");
        RecyclerView list = owners.findViewById(R.id.recyclerView);
        // When nobody has joined, the list shows its empty text in the refresh view instead of
        // owner rows.
        waitUntil(() -> "哇！我是第一个，太好啦！".equals(text(list, R.id.refreshTv)));
    }
}
