/*
 * Tests the garage list: paging through cars when it is opened to choose one for the violation
 * lookup, deleting a car by long press, and a delete the server rejects. Test data is set up
 * directly on the server with post, which calls the app's own network helper and returns its
 * reply. imageFile writes small files that the photo helpers in this and the other tests put into
 * the picker and upload. viewWithText walks a view tree to find a label and is shared with the
 * task tests.
 */
package com.obtevik.czly.activity.my;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.activity.service.WeiZhangActivity;
import com.obtevik.czly.adapter.CarListAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static com.obtevik.czly.activity.my.MyAddCarActivityTest.CarRow;
import static com.obtevik.czly.activity.my.MyAddCarActivityTest.itemAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCarListActivityTest extends BackendTestSupport {

    @Test
    public void listsCarsPageByPageAndPicksOneForTheViolationLookup() throws Exception {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        // Uploads one file and uses its returned filename as the picture for all ten cars.
        String pic = JSON.parseObject(post("ucenter&op=uploadimg", new HashMap<>(), imageFile("car.png")).getInfo()).getString("filename");
        for (int i = 0; i < 10; i++) {
            Map<String, String> car = new HashMap<>();
            car.put("vehiclebrand", "1");
            car.put("vehiclemodels", "10101");
            car.put("vehiclecolor", "红色");
            car.put("vehicletype", "1");
            // The plates run from 苏B10000 to 苏B10009.
            car.put("car_number", "苏B1000" + i);
            car.put("pic_url1", pic);
            post("ucenter&op=savecar", car, null);
        }
        WeiZhangActivity lookup = Robolectric.buildActivity(WeiZhangActivity.class).setup().get();
        // Opened from the lookup's 选择车辆, the garage returns the tapped car to the lookup instead
        // of opening it for editing.
        click(viewWithText(lookup.getWindow().getDecorView(), "选择车辆"));
        MyCarListActivity garage = Robolectric.buildActivity(MyCarListActivity.class,
                shadowOf(lookup).getNextStartedActivity()).setup().get();
        RecyclerView rv = garage.findViewById(R.id.recyclerView);
        CarListAdapter cars = (CarListAdapter) rv.getAdapter();
        // The first page holds ten rows, the ten new cars.
        waitUntil(() -> cars.getData().size() == 10);
        // Laying out position 10, one past the loaded rows, scrolls to the end, which asks for the
        // next page.
        itemAt(rv, 10);
        waitUntil(() -> {
            // Each check advances the main looper by 100 ms so that delayed load-more work can
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cars.getData().size() == 11;
        });
        // The eleventh row is the car that was on the account before, listed after the ten newer
        // ones.
        assertEquals("苏A8M256", new CarRow(rv, 10).number);
        click(itemAt(rv, 10).findViewById(R.id.carItemLayout));
        assertTrue(garage.isFinishing());
        // The chosen plate comes back split: the province in numberTv and the rest in numberEt.
        assertEquals("苏", ((TextView) lookup.findViewById(R.id.numberTv)).getText().toString());
        assertEquals("A8M256", ((TextView) lookup.findViewById(R.id.numberEt)).getText().toString());
    }

    @Test
    public void longPressDeletesCarFromListAndMyCard() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = main.findViewById(R.id.carItemLayout);
        // The home card must be showing before the delete, so that its hiding afterwards proves
        // the home screen was updated.
        waitUntil(() -> card.getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.carListLayout));
        MyCarListActivity garage = Robolectric.buildActivity(MyCarListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = garage.findViewById(R.id.recyclerView);
        longPressFirstCarAndConfirm(rv);
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // With its only car gone, the list shows its empty text.
        assertNotNull(viewWithText(rv, "暂无车辆，赶快去添加吧！"));
        // The home screen swaps the car card for the add-car button.
        waitUntil(() -> main.findViewById(R.id.addCarBtn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void failedDeleteKeepsTheRow() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        MyCarListActivity garage = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        RecyclerView rv = garage.findViewById(R.id.recyclerView);
        waitUntil(() -> itemAt(rv, 0) != null && itemAt(rv, 0).findViewById(R.id.carItemLayout) != null);
        String id = ((CarListAdapter) rv.getAdapter()).getData().get(0).getId();
        // Deleting the car on the server first makes the screen's own delete of the same id fail.
        post("ucenter&op=delcar", new HashMap<>(Collections.singletonMap("carid", id)), null);
        longPressFirstCarAndConfirm(rv);
        waitUntil(() -> "删除失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        // The failed delete leaves the row in the adapter.
        assertEquals(1, ((CarListAdapter) rv.getAdapter()).getData().size());
    }

    private static void longPressFirstCarAndConfirm(RecyclerView rv) {
        waitUntil(() -> itemAt(rv, 0) != null && itemAt(rv, 0).findViewById(R.id.carItemLayout) != null);
        // performLongClick returns true only if a long-click listener handled the press.
        assertTrue(itemAt(rv, 0).findViewById(R.id.carItemLayout).performLongClick());
        // tv2 holds the confirm message, and btn2 confirms.
        assertEquals("是否删除改车辆?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv2)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
    }

    /** A file of a few bytes in the app's pictures folder. */
    public static File imageFile(String name) throws Exception {
        // Writes or overwrites the file on every call, so calling it again restores a deleted file
        // with the same bytes.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return f;
    }

    /** Sends "act&op=..." with the app's own network helper (to set data up) and waits for the reply. */
    static BaseBean post(String actOp, Map<String, String> params, File file) {
        AtomicReference<BaseBean> reply = new AtomicReference<>();
        // The URL is the car-list URL with its act/op part swapped; for example, ucenter&op=mycar
        // becomes ucenter&op=savecar.
        String url = MyApplication.getServerUrl().getCarListUrl().replace("ucenter&op=mycar", actOp);
        MyOkHttpInterface callback = new MyOkHttpInterface() {
            public void onSuccess(BaseBean bean) { reply.set(bean); }
            // An error reply throws AssertionError carrying the server's message.
            public void onError(int code, String msg) { throw new AssertionError(msg); }
        };
        if (file == null) MyOkHttpHelper.httpPost(RuntimeEnvironment.getApplication(), url, params, callback);
        else MyOkHttpHelper.upload(RuntimeEnvironment.getApplication(), url, params, file, callback);
        // Holds the test until onSuccess has stored a reply.
        waitUntil(() -> reply.get() != null);
        return reply.get();
    }

    /**
     * Depth-first search from v that returns the first TextView whose whole text equals text, or
     * null.
     */
    static View viewWithText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
