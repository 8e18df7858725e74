/*
 * Checks the My tab of MainActivity after login. It confirms that the login button gives way to
 * the avatar, nickname, masked phone and first car. It also checks that the tab still follows a
 * later login after its fragment is detached and attached again, which gives it a new view.
 */
package com.obtevik.czly.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.utils.PreferUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class HomeMyCenterFragmentTest extends BackendTestSupport {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** What Glide was asked to load into this view. */
    private static Object glideModel(View view) {
        try {
            // The view's tag holds the image loader's request, whose private model field is the
            // URL it was asked to load.
            java.lang.reflect.Field model = view.getTag().getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(view.getTag());
        } catch (ReflectiveOperationException e) {
            // Rethrown as an AssertionError so that callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void afterLoginShowsAvatarNicknameMaskedPhoneAndFirstCar() {
        PreferUtil.addPreferValue("is_first_open", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before login only the login button shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginBtn).getVisibility());
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        // The car card shows once the car list reply arrives.
        waitUntil(() -> main.findViewById(R.id.carItemLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.addCarBtn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loginBtn).getVisibility());
        assertEquals("测试车主", text(main, R.id.userNickTv));
        assertEquals("138****8000", text(main, R.id.userNameTv));
        assertEquals("苏A8M256", text(main, R.id.numberTv));
        assertEquals(System.getProperty("server.url") + "/files/avatar-10.png", glideModel(main.findViewById(R.id.userIconIv)));
    }

    @Test
    public void myTabWhoseViewWasRecreatedStillFollowsLogin() {
        PreferUtil.addPreferValue("is_first_open", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        HomeMyCenterFragment my = null;
        // If more than one fragment is a HomeMyCenterFragment, the last one is kept.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeMyCenterFragment) my = (HomeMyCenterFragment) f;
        }
        // Detaching and then attaching destroys and rebuilds the fragment's view. commitNow runs
        // each step at once.
        fm.beginTransaction().detach(my).commitNow();
        fm.beginTransaction().attach(my).commitNow();
        logIn(DEMO_PHONE, DEMO_PASSWORD);
        // The card is taken from the rebuilt view, not the first one.
        View card = my.getView().findViewById(R.id.carItemLayout);
        waitUntil(() -> card.getVisibility() == View.VISIBLE);
    }
}
