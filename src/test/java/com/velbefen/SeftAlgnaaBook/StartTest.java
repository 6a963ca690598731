/*
 * Checks the splash screen's delay and destination over two launches in one test. The first launch
 * must open IntroSliders after 4000 ms of looper time, and not earlier. A later launch opens
 * MainActivity, and the stored launch count reads 3 afterwards.
 */
package com.velbefen.SeftAlgnaaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheIntroOnTheFirstLaunchAndTheMainScreenLater() {
        // Time is taken before creation, so idling to 3900 ms after it, less the time setup
        // already used, stays short of the delay; the next 100 ms reaches 4000.
        long created = SystemClock.uptimeMillis();
        SplashActivity first = Screens.open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 3900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(first).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(IntroSliders.class, Screens.next(first).getClass());

        SplashActivity second = Screens.open(SplashActivity.class);
        // Four seconds covers the whole delay for the second launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class, Screens.next(second).getClass());
        assertEquals(3, new prefs.AppPrefs(second).getLaunchCount());
    }
}
