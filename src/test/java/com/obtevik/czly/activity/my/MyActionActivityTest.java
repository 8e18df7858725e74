/*
 * Tests the my-activities list opened from the profile tab. For the demo account the list is empty
 * until the user joins an activity on its detail screen; after that, the list shows that
 * activity's title. openMyActions builds a fresh main screen each time, so the list is loaded
 * again after the join.
 */
package com.obtevik.czly.activity.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.action.ActionDetailActivity;
import com.obtevik.czly.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyActionActivityTest extends BackendTestSupport {

    private static TextView firstRow(RecyclerView rv, int id) {
        // The helper returns null while the list has no rows, so the wait below can poll before
        // the reply arrives.
        return rv.getChildCount() == 0 ? null : rv.getChildAt(0).findViewById(id);
    }

    /** Opens 我的 → 我的活动 from a fresh main screen and waits for the list or its empty text. */
    private static RecyclerView openMyActions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.vPager).getParent()).getChildAt(2);
        click(tabs.getChildAt(4));
        click(main.findViewById(R.id.myActTv));
        MyActionActivity mine = Robolectric.buildActivity(MyActionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("我的活动", ((TextView) mine.findViewById(R.id.titleTv)).getText().toString());
        RecyclerView rv = mine.findViewById(R.id.recyclerView);
        // The wait ends on either a row with a title or the empty row with its text; because &&
        // binds tighter than ||, the text check applies only to the empty row.
        waitUntil(() -> firstRow(rv, R.id.aTitleTv) != null || firstRow(rv, R.id.refreshTv) != null
                && "暂无车主活动！".contentEquals(firstRow(rv, R.id.refreshTv).getText()));
        return rv;
    }

    /** J37: 我的活动 is empty until the user joins an activity, then lists it. */
    @Test
    public void myActivitiesListsTheJoinedActivity() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        assertNull(firstRow(openMyActions(), R.id.aTitleTv));

        Intent open = new Intent().putExtra("action_id", "531");
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class, open).setup().get();
        // The join tap waits until the title is loaded, so the detail is in place before signing
        // up.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.adTitleTv)).length() > 0);
        click(detail.findViewById(R.id.joinBtn));
        waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("免费汽车安全检测日", firstRow(openMyActions(), R.id.aTitleTv).getText().toString());
    }
}
