/*
 * Tests the traffic violation query: entering a plate with the on-screen keypads or picking a
 * saved car, then filling engine number and VIN and submitting. The form checks its fields in
 * order, records the plate in its history and starts the result list. The result list loads the
 * records, shows a message when the query fails, and takes a new pull to refresh once the first
 * one ends. key and find locate keypad keys by the label they show.
 */
package com.obtevik.czly.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.activity.my.MyCarListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeiZhangActivityTest extends BackendTestSupport {

    /** Taps the key with this label on the open keypad (bottom sheet). */
    private static void key(String label) {
        // Always searches the newest dialog, so it keeps working if a tap replaces the keypad with
        // another dialog.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
    }

    /** The view showing exactly this text. */
    private static View find(View v, String label) {
        // Searches depth first: the first TextView (buttons included) whose whole text equals the
        // label wins. Partial matches don't count, and null comes back when no view matches.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView; otherwise returns the current text as
        // a String.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** J33: a plate picked on the keypads (province 鄂), engine number and VIN give its violations. */
    @Test
    public void keypadPlateQueryShowsThatPlatesViolations() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.homeBtn2));
        Activity services = Robolectric.buildActivity(ServiceListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        click(services.findViewById(R.id.sBtn3));
        WeiZhangActivity form = Robolectric.buildActivity(WeiZhangActivity.class,
                shadowOf(services).getNextStartedActivity()).setup().get();

        // Tapping the plate field opens the keypad. The province key fills numberTv and the six
        // keys after it fill numberEt, as the checks after okBtn show.
        click(form.findViewById(R.id.numberTv));
        key("鄂");
        for (String k : new String[]{"A", "6", "D", "9", "0", "8"}) key(k);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        assertEquals("鄂", text(form.getWindow().getDecorView(), R.id.numberTv));
        assertEquals("A6D908", text(form.getWindow().getDecorView(), R.id.numberEt));

        click(form.findViewById(R.id.submitBtn));
        // With the plate set, a missing engine number is reported before a missing VIN.
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.fdjEt)).setText("jl4g18k0725");
        click(form.findViewById(R.id.submitBtn));
        assertEquals("请输入车辆识别码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.sbmEt)).setText("LSGKB54H2JV018833");
        click(form.findViewById(R.id.submitBtn));

        RecyclerView history = form.findViewById(R.id.recyclerView);
        // An accepted submit records the full plate, province and number joined, at row 0 of the
        // history list.
        assertEquals("鄂A6D908", text(history.getChildAt(0), R.id.carNumberTv));

        Intent query = shadowOf(form).getNextStartedActivity();
        WeiZhangListActivity result = Robolectric.buildActivity(WeiZhangListActivity.class, query).setup().get();
        // The result screen is titled with the plate from the query intent.
        assertEquals("鄂A6D908", text(result.getWindow().getDecorView(), R.id.titleTv));
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        // The first child need not be a record row until data arrives, so the wait also requires
        // its fine view.
        waitUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.fakTv) != null);
        View row = rows.getChildAt(0);
        assertEquals("200元", text(row, R.id.fakTv));
        assertEquals("扣3分", text(row, R.id.koufTv));
        assertEquals("武汉  中南路与武珞路交叉口", text(row, R.id.areaTv));

        // a pull to refresh ends with the reply, so the next pull is taken
        SmartRefreshLayout pull = result.findViewById(R.id.refreshLayout);
        // autoRefresh returns true when it starts a refresh, and waitUntil keeps calling it until
        // another one is accepted.
        assertTrue(pull.autoRefresh());
        waitUntil(pull::autoRefresh);
    }

    /** No plate yet asks for one; a saved car fills the plate; a wrong engine number shows the server's message and no records. */
    @Test
    public void savedCarWithWrongEngineNumberShowsNoRecords() {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        WeiZhangActivity form = Robolectric.buildActivity(WeiZhangActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.fdjEt)).setText("DKV000000");
        ((EditText) form.findViewById(R.id.sbmEt)).setText("LSVNV4182N2184321");
        click(form.findViewById(R.id.submitBtn));
        // Without a plate the submit is refused first, even though engine number and VIN are
        // filled, and no query screen starts.
        assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        // The car picker is found by its label rather than by an id.
        click(find(form.getWindow().getDecorView(), "选择车辆"));
        Intent pick = shadowOf(form).getNextStartedActivity();
        MyCarListActivity cars = Robolectric.buildActivity(MyCarListActivity.class, pick).setup().get();
        RecyclerView carRows = cars.findViewById(R.id.recyclerView);
        waitUntil(() -> carRows.getChildCount() > 0 && carRows.getChildAt(0).findViewById(R.id.carItemLayout) != null);
        click(carRows.getChildAt(0).findViewById(R.id.carItemLayout));
        // The plate fields change as soon as the car row is tapped, without the test passing any
        // result back.
        assertEquals("苏", text(form.getWindow().getDecorView(), R.id.numberTv));
        assertEquals("A8M256", text(form.getWindow().getDecorView(), R.id.numberEt));

        click(form.findViewById(R.id.submitBtn));
        Intent query = shadowOf(form).getNextStartedActivity();
        // The query carries the whole plate in car_number.
        assertEquals("苏A8M256", query.getStringExtra("car_number"));
        WeiZhangListActivity result = Robolectric.buildActivity(WeiZhangListActivity.class, query).setup().get();
        // This engine number and VIN are rejected, and the message shows as a toast.
        waitUntil(() -> "车辆识别代码或发动机号不正确".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        // With no records, the list's only row shows its empty text.
        assertEquals("未获取到违章记录", text(rows.getChildAt(0), R.id.refreshTv));
    }
}
