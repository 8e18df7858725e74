/*
 * Tests the my-tasks screen, whose tab 0 lists tasks in progress and tab 1 lists done tasks. The
 * first test seeds both states through post: it uploads a photo, saves it against a task taken
 * from the my_task list, then joins ad 603, and checks each tab's row text and where its buttons
 * lead. The second completes a task through the upload screen and checks the nine-photo limit; the
 * third recreates the screen. The list and row helpers find a tab's RecyclerView through the
 * fragment manager and wait for its first row.
 */
package com.obtevik.czly.activity.my;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.ShowImageActivity;
import com.obtevik.czly.activity.ad.CarADDetailActivity;
import com.obtevik.czly.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.obtevik.czly.activity.my.MyAddCarActivityTest.itemAt;
import static com.obtevik.czly.activity.my.MyCarListActivityTest.post;
import static com.obtevik.czly.activity.my.MyCarListActivityTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyTaskActivityTest extends BackendTestSupport {

    @Test
    public void showsBothTabsOpensATasksAdAndADoneTasksPhotos() throws Exception {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        Map<String, String> doneTask = new HashMap<>();
        doneTask.put("is_join", "0");
        // The first task listed for is_join 0 is the one marked done, by saving an uploaded photo
        // against its id.
        doneTask.put("id", JSON.parseArray(post("ucenter&op=my_task", doneTask, null).getList()).getJSONObject(0).getString("id"));
        doneTask.put("pics", JSON.parseObject(post("ucenter&op=uploadimg", new HashMap<>(),
                MyCarListActivityTest.imageFile("done.png")).getInfo()).getString("filename"));
        post("ucenter&op=save_pic", doneTask, null);
        // Joining ad 603 gives the in-progress task shown on tab 0.
        post("activity&op=join", new HashMap<>(Collections.singletonMap("aid", "603")), null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.myTaskTv));
        MyTaskActivity tasks = Robolectric.buildActivity(MyTaskActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View doing = row(tasks, 0);
        assertEquals("农夫山泉后窗贴广告招募车主|任务进行中|去完成", texts(doing));
        // tvLayout opens the task's ad, passing its id as action_id.
        click(doing.findViewById(R.id.tvLayout));
        Intent ad = shadowOf(tasks).getNextStartedActivity();
        assertEquals(CarADDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("603", ad.getStringExtra("action_id"));

        click(viewWithText(tasks.findViewById(R.id.tab_layout), "已完成"));
        // Tapping 已完成 selects pager page 1.
        assertEquals(1, ((ViewPager) tasks.findViewById(R.id.vPager)).getCurrentItem());
        View done = row(tasks, 1);
        assertEquals("饿了么车身贴广告招募车主|任务已完成|查看照片", texts(done));
        click(done.findViewById(R.id.subBtn));
        Intent photos = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), photos.getComponent().getClassName());
        // The viewer gets the photo's full URL: server.url, then /files/, then the uploaded
        // filename.
        assertEquals(System.getProperty("server.url") + "/files/" + doneTask.get("pics"),
                photos.getStringArrayListExtra("list").get(0));
    }

    @Test
    public void completingATaskUploadsUpToNinePhotosAndMovesItToDone() throws Exception {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        MyTaskActivity tasks = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        // subBtn on an in-progress row opens the upload screen.
        click(row(tasks, 0).findViewById(R.id.subBtn));
        MyTaskUploadActivity upload = Robolectric.buildActivity(MyTaskUploadActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        assertEquals("完成任务", ((TextView) upload.findViewById(R.id.titleTv)).getText().toString());
        RecyclerView grid = upload.findViewById(R.id.recyclerView);
        // The empty grid holds only the add tile.
        click(grid.getChildAt(0).findViewById(R.id.addBtn));
        String[] names = new String[10];
        for (int i = 0; i < names.length; i++) names[i] = "t" + i + ".png";
        // Ten files are offered and all ten ticked, one past the limit.
        MyAddCarActivityTest.pickImages(upload, 10, names);
        assertEquals("你最多可以选择9张图片", ShadowToast.getTextOfLatestToast());
        // Nine photos plus the add tile, which stays at index 9.
        assertEquals(9 + 1, grid.getAdapter().getItemCount());
        // Tapping the add tile once nine photos are in gives the limit toast.
        click(itemAt(grid, 9).findViewById(R.id.addBtn));
        assertEquals("每次最多上传9张照片！", ShadowToast.getTextOfLatestToast());

        // a picked photo gone before submit is skipped like a failed upload
        assertTrue(MyCarListActivityTest.imageFile("t4.png").delete());
        // Submits with t4 gone from disk, so eight of the nine files can be uploaded.
        click(upload.findViewById(R.id.submitBtn));
        waitUntil(upload::isFinishing);
        assertEquals("照片提交成功！", ShadowToast.getTextOfLatestToast());
        // The completed task leaves the in-progress tab empty.
        waitUntil(() -> viewWithText(list(tasks, 0), "暂无未开始的任务,快去参加吧！") != null);
        click(row(tasks, 1).findViewById(R.id.subBtn));
        // The done task holds the eight uploaded photos: 9 picked − 1 missing.
        assertEquals(8, shadowOf(tasks).getNextStartedActivity().getStringArrayListExtra("list").size());
    }

    private static RecyclerView list(MyTaskActivity activity, int tab) {
        // Relies on the fragment manager listing the tab fragments in tab order, with index 0 the
        // in-progress tab.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** The first task row of a tab, once loaded. */
    private static View row(MyTaskActivity activity, int tab) {
        RecyclerView rv = list(activity, tab);
        // A row counts as loaded once its subBtn exists.
        waitUntil(() -> itemAt(rv, 0) != null && itemAt(rv, 0).findViewById(R.id.subBtn) != null);
        return itemAt(rv, 0);
    }

    private static String texts(View row) {
        // Title, status and button text joined by | so that one compare checks all three.
        return String.join("|", ((TextView) row.findViewById(R.id.titleTv)).getText(),
                ((TextView) row.findViewById(R.id.statusTv)).getText(), ((TextView) row.findViewById(R.id.subBtn)).getText());
    }

    @Test
    public void recreatedScreenShowsItsFirstTab() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        ActivityController<MyTaskActivity> controller = Robolectric.buildActivity(MyTaskActivity.class).setup();
        // The first instance's loads are let finish before it is recreated.
        waitForReplies();
        MyTaskActivity tasks = controller.recreate().get();
        // The recreated screen shows tab 0, whose row offers 去完成.
        assertEquals("去完成", ((TextView) row(tasks, 0).findViewById(R.id.subBtn)).getText().toString());
    }
}
