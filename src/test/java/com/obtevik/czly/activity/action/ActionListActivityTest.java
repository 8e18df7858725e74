/*
 * Tests that the home screen's 车主活动 button opens the owner-activity list. It checks that the title
 * is set, that rows load from the server, and that the 推荐 tag appears only on recommended
 * activities.
 */
package com.obtevik.czly.activity.action;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ActionListActivityTest extends BackendTestSupport {

    /** J34: 首页 车主活动 lists the activities, the recommended ones tagged 推荐. */
    @Test
    public void homeOpensActivityListWithRecommendedTags() {
        // No login is needed here, because the list is reached straight from the home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.homeBtn4));
        ActionListActivity list = Robolectric.buildActivity(ActionListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("车主活动", ((TextView) list.findViewById(R.id.titleTv)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Waits for at least two rows, since the request is answered off the main thread.
        waitUntil(() -> rv.getChildCount() > 1);

        View first = rv.getChildAt(0), second = rv.getChildAt(1);
        assertEquals("周末自驾游：宁镇山水一日行", ((TextView) first.findViewById(R.id.aTitleTv)).getText().toString());
        assertEquals("南京", ((TextView) first.findViewById(R.id.localTv)).getText().toString());
        // The first seeded activity is recommended, so its tag is visible; the second is not, so
        // its tag is gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.recTv).getVisibility());
        assertEquals("车友会夏日烧烤派对", ((TextView) second.findViewById(R.id.aTitleTv)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.recTv).getVisibility());
    }
}
