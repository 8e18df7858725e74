/*
 * Walks the life services screen opened from the main screen's second home button. It checks the
 * rows, the toast shown by two of the buttons, the article id a row passes on, and the third
 * button, which opens the violation query form.
 */
package com.obtevik.czly.activity.service;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.obtevik.czly.fragment.HomeFragmentTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceListActivityTest extends BackendTestSupport {

    @Test
    public void lifeServicesListArticlesAndTheirButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.homeBtn2));
        ServiceListActivity services = Robolectric.buildActivity(ServiceListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = services.findViewById(R.id.recyclerView);
        // The list is filled asynchronously, so rows are read only once the adapter has data.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() > 0);
        String shown = screen(services.getWindow().getDecorView());
        assertTrue(shown.contains("生活服务"));
        // Each row shows its title, time and view count on consecutive lines.
        assertTrue(shown.contains("违章查询与处理指南\n2024-06-17 14:30\n700人看过"));
        assertEquals(4, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());

        click(services.findViewById(R.id.sBtn1));
        assertEquals("功能即将上线，敬请期待！", ShadowToast.getTextOfLatestToast());
        // Resetting the toast record makes the next check prove that sBtn2 shows the toast itself,
        // not that the earlier one lingers.
        ShadowToast.reset();
        click(services.findViewById(R.id.sBtn2));
        assertEquals("功能即将上线，敬请期待！", ShadowToast.getTextOfLatestToast());

        click(rows.getChildAt(0).findViewById(R.id.newsLayout));
        // The first row carries article 525 as action_id.
        assertEquals("525", shadowOf(services).getNextStartedActivity().getStringExtra("action_id"));

        click(services.findViewById(R.id.sBtn3));
        Intent next = shadowOf(services).getNextStartedActivity();
        // The form is built from the intent that sBtn3 queued.
        WeiZhangActivity weiZhang = Robolectric.buildActivity(WeiZhangActivity.class, next).setup().get();
        assertTrue(screen(weiZhang.findViewById(R.id.toolbar)).contains("违章查询"));
    }
}
