/*
 * Runs the profile screen that the My tab's avatar opens, under Robolectric against the test
 * backend, for three cases: an avatar upload that works, an avatar upload the server refuses, and
 * a nickname edit. openFromMyTab builds MainActivity, logs in, taps the avatar and builds
 * UserInfoActivity from the intent that tap started. pickAvatar gives the picture picker one real
 * PNG through a MediaStore provider, then passes the picker's result back to UserInfoActivity.
 * chatNames swaps OkGo's client for one that records chat refresh names. restoreOkGoClient puts
 * the old client back after each test so later tests do not inherit the interceptor.
 */
package com.obtevik.czly.activity.setting;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.lzy.okgo.OkGo;
import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.backend.BackendServer;
import com.obtevik.czly.utils.PreferUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends BackendTestSupport {

    /** The device's gallery, as the picker reads it: one landscape PNG. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by pickAvatar before the provider is registered. query ignores its projection,
         * selection and sort order, so every query returns exactly one row, with id 1 and this
         * path.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{1L, path});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes change nothing and report no rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Kept so the tests can check the My tab after UserInfoActivity has changed the profile.
     */
    private MainActivity main;

    private UserInfoActivity openFromMyTab() {
        PreferUtil.addPreferValue("is_first_open", "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        click(main.findViewById(R.id.userIconIv));
        // The tap on the avatar only records the intent it starts. Building UserInfoActivity from
        // that intent gives it the same extras the app passes.
        return Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the avatar row, picks the gallery's image in the picker and hands the result back. */
    private static void pickAvatar(UserInfoActivity info) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The source is 60x40. The first test expects a 400x400 image back, so the size it
            // checks comes from the picker's processing and not from this file.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = png.getPath();
        // Registered under MediaStore's authority, so the picker's image query reaches Gallery.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(info.findViewById(R.id.itemLayout1));
        // Keeps the intent this activity started for a result. receiveResult below uses it to
        // match the request code.
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, started.intent).setup().get();
        // Finds the picker's grid by its position in the picker's layout: the content view, then
        // its first child, then that child's second child, then that child's first child. A
        // different picker layout breaks these casts.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1)).getChildAt(0);
        // The picker loads the gallery asynchronously, so the click waits until the adapter holds
        // the single row.
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // Delivers the picker's result code and data to UserInfoActivity as its activity result.
        shadowOf(info).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws the app
    public void pickedAvatarIsUploadedAndShownOnMyTab() throws Exception {
        pickAvatar(openFromMyTab());
        waitUntil(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The URL the app stored after the upload. It must point into the backend's /files/up
        // area.
        String icon = PreferUtil.getPreferValue("user_icon");
        assertTrue(icon.startsWith(System.getProperty("server.url") + "/files/up"));
        BufferedImage uploaded = ImageIO.read(new URL(icon)); // the picker's 400x400 crop
        assertEquals(400, uploaded.getWidth());
        assertEquals(400, uploaded.getHeight());
        View myAvatar = main.findViewById(R.id.userIconIv);
        // The avatar view's tag holds the image loader's request. Its private model field is read
        // by reflection to check that the My tab loads the new URL.
        java.lang.reflect.Field model = myAvatar.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(icon, model.get(myAvatar.getTag()));
    }

    @Test
    public void failedUploadSaysSo() throws Exception {
        // The login happens before the reset, so only the upload itself runs without a session.
        UserInfoActivity info = openFromMyTab();
        BackendServer.reset(); // the session is gone, so the stand-in refuses the upload
        pickAvatar(info);
        waitUntil(() -> "头像更新失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** OkGo's client before chatNames wrapped it, put back after the test. */
    private OkHttpClient plainClient;

    /** The member_name of each chat profile refresh that the app sends from now on. */
    private List<String> chatNames() throws ReflectiveOperationException {
        // The interceptor adds names on OkHttp's threads while the test thread reads them in
        // waitUntil, hence a thread-safe list.
        List<String> names = new CopyOnWriteArrayList<>();
        // Remembered so that restoreOkGoClient can reinstate it.
        plainClient = OkGo.getInstance().getClient();
        setOkGoClient(plainClient.newBuilder().addInterceptor(chain -> {
            // Only chat profile refreshes are inspected; every other request passes through
            // untouched.
            if (chain.request().url().toString().endsWith("op=reflush")) {
                // Assumes these requests carry a form body. Each member_name field is added,
                // duplicates included.
                FormBody form = (FormBody) chain.request().body();
                for (int i = 0; i < form.size(); i++) if (form.name(i).equals("member_name")) names.add(form.value(i));
            }
            return chain.proceed(chain.request());
        }).build());
        return names;
    }

    @After
    public void restoreOkGoClient() throws ReflectiveOperationException {
        // Null when the test never called chatNames, and then nothing is replaced.
        if (plainClient != null) setOkGoClient(plainClient);
    }

    private static void setOkGoClient(OkHttpClient okHttpClient) throws ReflectiveOperationException {
        // OkGo's client field is private, so it is replaced by reflection on the shared instance.
        java.lang.reflect.Field client = OkGo.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(OkGo.getInstance(), okHttpClient);
    }

    @Test
    public void nicknameIsSavedAndShownOnMyTabButNotWhenEmpty() throws Exception {
        // Installed before the screen opens, so refreshes sent anywhere in the flow are recorded.
        List<String> chatNames = chatNames();
        UserInfoActivity info = openFromMyTab();
        click(info.findViewById(R.id.itemLayout2));
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        UpdateContentActivity edit = Robolectric.buildActivity(UpdateContentActivity.class, started.intent).setup().get();
        EditText field = edit.findViewById(R.id.contentEt);
        // Whitespace only. Submitting it must keep the editor open and move focus back to the
        // field.
        field.setText("  ");
        click(edit.findViewById(R.id.submitBtn));
        assertFalse(edit.isFinishing());
        assertTrue(field.isFocused());

        // The inner space is expected to disappear: "新 昵称" is saved and shown as "新昵称".
        field.setText("新 昵称");
        click(edit.findViewById(R.id.submitBtn));
        shadowOf(info).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil(() -> "昵称更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新昵称", ((TextView) main.findViewById(R.id.userNickTv)).getText().toString());
        waitUntil(() -> chatNames.contains("新昵称"));
        // A fresh login reloads the profile, so the stored nickname is the server's value and not
        // only the local write.
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        assertEquals("新昵称", PreferUtil.getPreferValue("user_nickname"));
    }
}
