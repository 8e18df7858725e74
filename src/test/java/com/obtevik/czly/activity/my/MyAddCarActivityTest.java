/*
 * Drives the add-car screen through Robolectric the way a user would. Each test logs in, opens the
 * screen from the garage list, then fills in or edits fields and checks the toast that each
 * incomplete submit shows. Robolectric starts no second activity by itself. So the brand picker,
 * photo picker and photo viewer are each built from the intent the caller recorded, driven, and
 * their result fed back by hand with receiveResult. The static helpers itemAt, CarRow and
 * pickImages are shared with the garage and task tests.
 */
package com.obtevik.czly.activity.my;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.ShowImageActivity;
import com.obtevik.czly.adapter.CarListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyAddCarActivityTest extends BackendTestSupport {

    @Test
    public void addsCarFieldByFieldFromTheGarage() throws Exception {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        // The garage is kept for the whole test so that, after the submit, its list can be checked
        // for the new car.
        MyCarListActivity garage = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        click(garage.findViewById(R.id.rightBtn));
        // The add screen is built from the intent that the garage's right button recorded;
        // Robolectric does not run it otherwise.
        MyAddCarActivity add = Robolectric.buildActivity(MyAddCarActivity.class,
                shadowOf(garage).getNextStartedActivity()).setup().get();
        // The submitExpecting calls step through the fields in the order the screen checks them:
        // brand, model, colour, number, type, then photos.
        submitExpecting(add, "请选择车辆品牌");
        click(add.findViewById(R.id.brandLayout));
        pickRows(add, "宝马");
        // Once a brand is picked, the screen opens the model picker by itself, titled 选择型号; this
        // one is left unanswered, and the model is picked later through modelLayout.
        Intent modelPicker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("选择型号", modelPicker.getStringExtra("title"));
        submitExpecting(add, "请选择车辆型号");
        click(add.findViewById(R.id.modelLayout));
        // Two taps on one picker: the first row, 华晨宝马, brings up the level that lists X3.
        pickRows(add, "华晨宝马", "X3");
        assertEquals("宝马", text(add, R.id.brandTv));
        assertEquals("X3", text(add, R.id.modelTv));
        submitExpecting(add, "请填写车身颜色");
        ((EditText) add.findViewById(R.id.colorEt)).setText("黑色");
        submitExpecting(add, "请填写车牌号码");
        // The number field opens a key-pad dialog; the first key becomes the province part in
        // numberTv and the rest go to numberEt, as the asserts after okBtn show.
        click(add.findViewById(R.id.numberTv));
        for (String key : new String[]{"沪", "B", "1", "2", "3", "4", "5"}) {
            tapKey(key);
        }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        assertEquals("沪", text(add, R.id.numberTv));
        assertEquals("B12345", text(add, R.id.numberEt));
        submitExpecting(add, "请选择车辆类型");
        click(add.findViewById(R.id.typeLayout));
        // tv2 is an option in the type dialog; which type it stands for is not checked here.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv2));
        submitExpecting(add, "请上传至少车辆一张照片");

        RecyclerView grid = add.findViewById(R.id.recyclerView);
        // With no photos the grid holds only the add tile, at child 0.
        click(grid.getChildAt(0).findViewById(R.id.addBtn));
        pickImages(add, 2, "a.png", "b.png");
        // Two picked photos plus the add tile give 2 + 1 = 3 items.
        assertEquals(3, grid.getAdapter().getItemCount());
        click(add.findViewById(R.id.submitBtn));
        // The save answers asynchronously, so the test waits for the screen to finish instead of
        // checking at once.
        waitUntil(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        RecyclerView cars = garage.findViewById(R.id.recyclerView);
        // The garage ends with two rows, the car already on the account and the new one, and the
        // new one comes first.
        waitUntil(() -> ((CarListAdapter) cars.getAdapter()).getData().size() == 2);
        CarRow first = new CarRow(cars, 0);
        assertEquals("沪B12345", first.number);
        // The model cell joins colour and model with two spaces.
        assertEquals("黑色  X3", first.model);
    }

    @Test
    public void editKeepsTheSavedValuesAndSavesTheChange() throws Exception {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        MyCarListActivity garage = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        RecyclerView cars = garage.findViewById(R.id.recyclerView);
        // Waits until row 0 is laid out and bound, not just created, before tapping it.
        waitUntil(() -> itemAt(cars, 0) != null && itemAt(cars, 0).findViewById(R.id.carItemLayout) != null);
        click(itemAt(cars, 0).findViewById(R.id.carItemLayout));
        // Tapping a garage row opens the same screen in edit mode, filled from that car.
        MyAddCarActivity edit = Robolectric.buildActivity(MyAddCarActivity.class,
                shadowOf(garage).getNextStartedActivity()).setup().get();
        // All seven shown fields are compared in one joined string, in the order name, brand,
        // model, colour, province, number, type.
        assertEquals("我的帕萨特|大众|帕萨特|白色|苏|A8M256|轿车", String.join("|", text(edit, R.id.nameEt),
                text(edit, R.id.brandTv), text(edit, R.id.modelTv), text(edit, R.id.colorEt),
                text(edit, R.id.numberTv), text(edit, R.id.numberEt), text(edit, R.id.typeTv)));
        RecyclerView grid = edit.findViewById(R.id.recyclerView);
        // One saved photo plus the add tile.
        assertEquals(2, grid.getAdapter().getItemCount());

        ((EditText) edit.findViewById(R.id.colorEt)).setText("灰色");
        click(edit.findViewById(R.id.modelLayout));
        pickRows(edit, "一汽-大众", "迈腾");
        // Child 1 is the add tile, which sits after the single saved photo.
        click(grid.getChildAt(1).findViewById(R.id.addBtn));
        pickImages(edit, 3, "c.png", "d.png", "e.png");
        // Four photos (1 saved + 3 new) fill the grid with no add tile, so the count is 4; the
        // viewer's 3/4 title below confirms four photos.
        assertEquals(4, grid.getAdapter().getItemCount());
        // a new photo, then the saved one, each viewed and deleted on its own
        deletePhoto(edit, 2, "3/4", "d.png");
        // After d.png goes, the saved photo, c.png and e.png remain, so the saved photo is shown
        // as 1/3.
        deletePhoto(edit, 0, "1/3", "car-1-1.png");
        // Two photos plus the add tile, which is back.
        assertEquals(3, grid.getAdapter().getItemCount());
        click(edit.findViewById(R.id.submitBtn));
        waitUntil(edit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The garage row is re-read until it shows the new colour and model, since the list is
        // reloaded after the save.
        waitUntil(() -> "灰色  迈腾".equals(new CarRow(cars, 0).model));
        assertEquals(1, ((CarListAdapter) cars.getAdapter()).getData().size());
        List<String> saved = ((CarListAdapter) cars.getAdapter()).getData().get(0).getPic();
        assertEquals(2, saved.size());
        // The car's first stored picture is no longer the deleted photo.
        assertFalse(saved.get(0).endsWith("car-1-1.png"));
    }

    /** Without photos submit asks for one; a picked photo gone before submit, or one the server refuses, stops the submit and says so. */
    @Test
    public void photoMissingOrRefusedAtSubmitIsReported() throws Exception {
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        MyCarListActivity garage = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        RecyclerView cars = garage.findViewById(R.id.recyclerView);
        waitUntil(() -> itemAt(cars, 0) != null && itemAt(cars, 0).findViewById(R.id.carItemLayout) != null);
        click(itemAt(cars, 0).findViewById(R.id.carItemLayout));
        MyAddCarActivity edit = Robolectric.buildActivity(MyAddCarActivity.class,
                shadowOf(garage).getNextStartedActivity()).setup().get();
        RecyclerView grid = edit.findViewById(R.id.recyclerView);
        // Deleting the only photo closes the viewer and leaves just the add tile.
        assertTrue(deletePhoto(edit, 0, "1/1", "car-1-1.png").isFinishing());
        assertEquals(1, grid.getAdapter().getItemCount());
        submitExpecting(edit, "请上传至少车辆一张照片");

        click(grid.getChildAt(0).findViewById(R.id.addBtn));
        pickImages(edit, 1, "gone.png");
        // The file is removed after it was picked, so the path held by the grid points at nothing
        // when submit runs.
        assertTrue(MyCarListActivityTest.imageFile("gone.png").delete());
        submitExpecting(edit, "第1张照片不存在，请重新选择");
        // After this refusal no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Recreated empty at the same path, the file exists again, so submit goes on to upload it;
        // that upload fails and the screen stays open.
        new FileOutputStream(MyCarListActivityTest.imageFile("gone.png")).close();
        click(edit.findViewById(R.id.submitBtn));
        waitUntil(() -> "第1张照片上传失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    /**
     * Reads the shown text of the view with that id; a view that is not a TextView throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the grid's photo at that position, checks the viewer shows that file as "i/n", and deletes it there. */
    private static ShowImageActivity deletePhoto(MyAddCarActivity edit, int position, String title, String file) {
        // The viewer receives the whole photo list and opens at the tapped position, so
        // list.get(position) must be the named file.
        click(((RecyclerView) edit.findViewById(R.id.recyclerView)).getChildAt(position).findViewById(R.id.itemIv));
        Intent shown = shadowOf(edit).getNextStartedActivity();
        assertTrue(shown.getStringArrayListExtra("list").get(position).endsWith(file));
        ShowImageActivity photo = Robolectric.buildActivity(ShowImageActivity.class, shown).setup().get();
        assertEquals(title, text(photo, R.id.titleTv));
        assertEquals("删除", text(photo, R.id.rightBtn));
        click(photo.findViewById(R.id.rightBtn));
        // btn2 is the confirming button of the dialog that the delete button opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        // Returned so that callers can check whether the viewer closed after the delete.
        return photo;
    }

    private static void submitExpecting(Activity activity, String toast) {
        click(activity.findViewById(R.id.submitBtn));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the key by its label among the laid-out children of the key-pad dialog's list; a key
     * that is not laid out is not found and fails the test.
     */
    private static void tapKey(String key) {
        RecyclerView keys = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        for (int i = 0; i < keys.getChildCount(); i++) {
            TextView b = keys.getChildAt(i).findViewById(R.id.btn);
            if (b.getText().toString().equals(key)) {
                click(b);
                return;
            }
        }
        throw new AssertionError("no key " + key);
    }

    /** Taps the named rows in turn on the BrandActivity the screen opened and hands its result back. */
    private static void pickRows(Activity caller, String... names) {
        // Takes the intent that the caller last started for a result; each call consumes one.
        Intent next = shadowOf(caller).getNextStartedActivityForResult().intent;
        BrandActivity brands = Robolectric.buildActivity(BrandActivity.class, next).setup().get();
        RecyclerView rv = brands.findViewById(R.id.recyclerView);
        for (String name : names) {
            // Rows come from the server, and a tap can bring in the next level, so each name is
            // awaited before it is tapped.
            waitUntil(() -> row(rv, name) != null);
            click(row(rv, name).findViewById(R.id.content));
        }
        // Tapping the last needed row ends the picker.
        assertTrue(brands.isFinishing());
        // The result is handed back by hand, and the main looper is idled so that onActivityResult
        // has run before the caller's next check.
        shadowOf(caller).receiveResult(next, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rv, String name) {
        // Walks every adapter position, laying each out through itemAt, and returns the first row
        // whose tvText equals the name, or null.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = itemAt(rv, i);
            TextView tv = v == null ? null : v.findViewById(R.id.tvText);
            if (tv != null && tv.getText().toString().equals(name)) return v;
        }
        return null;
    }

    /** The row at that position, scrolled into view, or null. */
    static View itemAt(RecyclerView rv, int position) {
        // Robolectric draws nothing, so an explicit measure and layout at a fixed 480×800 is
        // needed for the RecyclerView to bind the holder at that position; a position that is not
        // bound gives null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** Texts of a row of 我的车库. */
    static class CarRow {
        /**
         * Both are read once in the constructor; a later rebind of the row does not change them.
         */
        final String number, model;

        CarRow(RecyclerView rv, int position) {
            // Throws NullPointerException if the row at that position is not bound yet.
            View v = itemAt(rv, position);
            number = ((TextView) v.findViewById(R.id.numberTv)).getText().toString();
            model = ((TextView) v.findViewById(R.id.modelTv)).getText().toString();
        }
    }

    /**
     * Puts image files in the device's MediaStore, then in the picker the screen opened ticks the
     * first count of them and taps 完成, and hands the picker's result back.
     */
    public static void pickImages(Activity caller, int count, String... names) throws Exception {
        // One row per name, with _ID i + 1 and the file's absolute path as DATA; for example,
        // a.png and b.png give rows (1, …/a.png) and (2, …/b.png).
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
        for (int i = 0; i < names.length; i++) {
            cursor.addRow(new Object[]{i + 1, MyCarListActivityTest.imageFile(names[i]).getAbsolutePath()});
        }
        // Every query to the media authority returns this same cursor, whatever the URI or
        // selection, so the picker lists exactly these files.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return cursor; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Granted before the picker is built, so that it can read the media rows during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        Intent next = shadowOf(caller).getNextStartedActivityForResult().intent;
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, next).setup().get();
        // The picker's views are reached by child index: child 1 of the root holds the photo
        // GridView, and child 2 of the root's child 0 is the button tapped as 完成.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        // Waits until every cursor row shows in the grid before ticking any.
        waitUntil(() -> grid.getAdapter().getCount() >= names.length);
        for (int i = 0; i < count; i++) {
            // Ticks positions 0 to count − 1; a tick past the picker's limit is refused with a
            // toast, as the nine-photo task test shows.
            grid.performItemClick(null, i, i);
        }
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
        shadowOf(caller).receiveResult(next, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
