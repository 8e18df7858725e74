package com.obtevik.czly.activity;

import android.content.Intent;
import android.os.Looper;

import com.obtevik.czly.BackendTestSupport;
import com.obtevik.czly.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the base class as well, so that the app's server address is set even when this class runs first.
 * Frames don't move the clock here (they would, 15 ms each), so only idleFor counts the 3 s.
 */
public class WelcomeActivityTest extends BackendTestSupport {

    @Test
    public void splashHandsOnToMainActivityAfterThreeSeconds() {
        ShadowChoreographer.setPaused(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 2900 ms is 100 ms short of the 3 s delay, so nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // 200 ms more makes 3100 ms, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("welcome", next.getStringExtra("flag"));
        // The splash finishes itself, so Back does not return to it.
        assertTrue(welcome.isFinishing());
    }
}
