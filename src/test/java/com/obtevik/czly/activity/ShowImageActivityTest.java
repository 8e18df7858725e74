/*
 * Tests the full-screen image viewer in both uses. For server image URLs, it checks the "i/n"
 * title counter, the hidden right button, and that a long press followed by confirmation saves the
 * image into MediaStore, while a tap closes the screen. For local files opened from the task
 * upload screen, it checks that deleting asks for confirmation and restarts the viewer with the
 * remaining paths. Further cases cover a leading "add" placeholder, a layout pass after a delete,
 * and pages rebuilt after recreation.
 */
package com.obtevik.czly.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.my.MyAddCarActivityTest;
import com.obtevik.czly.activity.my.MyCarListActivityTest;
import com.obtevik.czly.activity.my.MyTaskUploadActivity;
import com.obtevik.czly.adapter.SelectImageAdapter;
import com.obtevik.czly.views.HackyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics, so that saving decodes the downloaded image as a phone would. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowImageActivityTest extends BackendTestSupport {

    @Test
    public void swipesSavesWebImageAndDeletesLocalOne() throws Exception {
        // The base class sets this property to the local server's address before the tests run.
        String base = System.getProperty("server.url") + "/files/";
        Intent web = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
                .putExtra("list", new ArrayList<>(Arrays.asList(base + "task-2-1.png", base + "task-2-2.png")));
        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, web).setup().get();
        TextView title = show.findViewById(R.id.titleTv);
        assertEquals("1/2", title.getText().toString());
        assertEquals(View.GONE, show.findViewById(R.id.rightBtn).getVisibility());
        HackyViewPager pager = show.findViewById(R.id.view_pager);
        // Changing the page updates the title at once, with no looper run needed.
        pager.setCurrentItem(1);
        assertEquals("2/2", title.getText().toString());
        // The fragment manager lists both page fragments, so index 1 is the page now on screen.
        Fragment page = show.getSupportFragmentManager().getFragments().get(1);
        page.getView().performLongClick();
        assertEquals("确定保存该图片？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv2)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        // The download and the save finish off the main thread, so the test polls for the success
        // toast.
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(show.getContentResolver()).getInsertStatements().get(0).getUri());

        // A plain tap on a page closes the viewer.
        click(page.getView());
        assertTrue(show.isFinishing());

        // The upload screen below is used while logged in, which adds a second way into the
        // viewer: local picked files.
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        MyTaskUploadActivity upload = Robolectric.buildActivity(MyTaskUploadActivity.class).setup().get();
        RecyclerView grid = upload.findViewById(R.id.recyclerView);
        // Tapping the add button on the first grid cell starts the picker; the helper then returns
        // two picked files.
        click(grid.getChildAt(0).findViewById(R.id.addBtn));
        MyAddCarActivityTest.pickImages(upload, 2, "p1.png", "p2.png");
        // Tapping the second picture opens the viewer on it, hence the "2/2" title.
        click(grid.getChildAt(1).findViewById(R.id.itemIv));
        // The started intent is sent through a Parcel so that the viewer's list is separate from
        // the adapter's list it came from.
        ShowImageActivity local = Robolectric.buildActivity(ShowImageActivity.class,
                parceled(shadowOf(upload).getNextStartedActivity())).setup().get();
        assertEquals("2/2", ((TextView) local.findViewById(R.id.titleTv)).getText().toString());
        // On local files the right button is shown and means delete.
        click(local.findViewById(R.id.rightBtn));
        assertEquals("要删除这张照片吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv2)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        // The delete already changed the upload grid: two items remain, and the first data entry
        // is p1.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(((SelectImageAdapter) grid.getAdapter()).getData().get(0).getMedia().getPath().endsWith("p1.png"));
        // After the delete, the viewer starts itself again with only the remaining path.
        Intent rest = shadowOf(local).getNextStartedActivity();
        assertTrue(rest.getStringArrayListExtra("list").get(0).endsWith("p1.png"));
        assertEquals(1, rest.getStringArrayListExtra("list").size());
    }

    /** A placeholder entry ahead of the pictures: deleting the second picture drops that one from the list. */
    @Test
    public void deleteAfterAPlaceholderDropsThatPicture() throws Exception {
        // The "add" entry is skipped for the counter. With curr 1 the title reads 2/2, and the
        // delete removes p2, leaving "add" and p1.
        String p1 = MyCarListActivityTest.imageFile("s1.png").getAbsolutePath();
        String p2 = MyCarListActivityTest.imageFile("s2.png").getAbsolutePath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
                .putExtra("list", new ArrayList<>(Arrays.asList("add", p1, p2))).putExtra("curr", 1);
        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        assertEquals("2/2", ((TextView) show.findViewById(R.id.titleTv)).getText().toString());
        click(show.findViewById(R.id.rightBtn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        assertEquals(Arrays.asList("add", p1), shadowOf(show).getNextStartedActivity().getStringArrayListExtra("list"));
    }

    /** A photo that loads after the delete lays the closing screen out once more: no crash, and the new screen is the same. */
    @Test
    public void layoutAfterADeleteKeepsTheScreen() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        for (String name : Arrays.asList("l1.png", "l2.png", "l3.png")) {
            photos.add(MyCarListActivityTest.imageFile(name).getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
                .putExtra("list", new ArrayList<>(photos)).putExtra("curr", 2);
        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        click(show.findViewById(R.id.rightBtn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        // Forces another layout of the pager after the delete, as a late image load would, then
        // drains the looper.
        show.findViewById(R.id.view_pager).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        Intent reopened = shadowOf(show).getNextStartedActivity();
        // Deleting the third of three photos restarts the viewer on the first two, and curr
        // becomes 1, the new last index.
        assertEquals(photos.subList(0, 2), reopened.getStringArrayListExtra("list"));
        assertEquals(1, reopened.getIntExtra("curr", -1));
    }

    /** After a rotation the system rebuilds the pages; a web image still offers and saves itself. */
    @Test
    public void rebuiltPageStillSavesItsWebImage() {
        Intent web = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
                .putExtra("list", new ArrayList<>(Arrays.asList(System.getProperty("server.url") + "/files/task-2-1.png")));
        // recreate() destroys and rebuilds the activity, so the page fragment tested here is the
        // one the system restored.
        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, web).setup().recreate().get();
        show.getSupportFragmentManager().getFragments().get(0).getView().performLongClick();
        assertEquals("确定保存该图片？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv2)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The intent as the started screen gets it on a phone: a copy, its lists not shared with the caller's. */
    private static Intent parceled(Intent intent) {
        // Writing and then reading back makes a deep copy, the same as the intent that crosses
        // processes on a device.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read must start at the beginning; after the write, the position is at the end.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }
}
