/*
 * Checks that the message tab opens the conversation list as a separate screen instead of
 * switching pages, so the previously chosen tab stays selected. The tab bar is taken as the third
 * child of the pager's parent.
 */
package com.obtevik.czly.activity.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.rong.imkit.ConversationListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTabTest extends BackendTestSupport {

    @Test
    public void messageTabOpensConversationListAndKeepsTheCurrentTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.vPager).getParent()).getChildAt(2);
        ViewPager pager = main.findViewById(R.id.vPager);
        for (int tab : new int[]{1, 4}) {
            click(tabs.getChildAt(tab));
            while (shadowOf(main).getNextStartedActivity() != null) ;

            // Intents from the first tap were drained, so the next started intent comes from the
            // message tab; it is resolved through the package manager to get the activity name.
            click(tabs.getChildAt(2));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ConversationListActivity.class.getName(),
                    main.getPackageManager().resolveActivity(next, 0).activityInfo.name);
            // Tab 4 shows pager page 3, while tab 1 shows page 1.
            assertEquals(tab == 4 ? 3 : tab, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(tab).isSelected());
            assertFalse(tabs.getChildAt(2).isSelected());
        }
    }
}
