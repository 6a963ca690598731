/*
 * Drives Gifts together with AppPrefs. After the screen is resumed, each showAD click must raise
 * the point count both on screen and in preferences. At 3 and 6 points a dialog appears and the
 * matching prize mark turns visible. Other tests check that the marks are rebuilt from saved
 * points on a fresh open, and that the two info buttons and the menu item each show their own
 * message.
 */
package com.velbefen.SeftAlgnaaBook;

import static android.view.View.*;
import static org.junit.Assert.*;

import android.view.Menu;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class GiftsTest {

    /**
     * Reads the message view of the most recently shown dialog.
     */
    private static String msg() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static int vis(Gifts g, int id) {
        return g.findViewById(id).getVisibility();
    }

    private static String points(Gifts g) {
        return ((TextView) g.findViewById(R.id.points_count)).getText().toString();
    }

    @Test
    public void eachWatchedAdAddsAPointAndPrizesShowAtThreeAndSix() {
        // Stopped after create, so the first click happens before start and resume. The assertions
        // right after it require that such a click adds no point.
        ActivityController<Gifts> c = Robolectric.buildActivity(Gifts.class).create();
        Gifts g = c.get();
        AppPrefs p = new AppPrefs(g);
        g.findViewById(R.id.showAD).performClick();
        assertEquals("0", points(g));
        assertEquals(0, p.getPoints());
        c.start().postCreate(null).resume().visible();
        Screens.idle();
        for (int i = 1; i <= 6; i++) {
            Screens.click(g, R.id.showAD);
            assertEquals(String.valueOf(i), points(g));
            assertEquals(i, p.getPoints());
            // Integer division gives the dialog count: 1 or 2 points give 0 dialogs, 3 to 5 give
            // 1, and 6 gives 2.
            assertEquals(i / 3, ShadowDialog.getShownDialogs().size());
            assertEquals(i >= 3 ? VISIBLE : INVISIBLE, vis(g, R.id.prizeDone1));
            assertEquals(i >= 6 ? VISIBLE : INVISIBLE, vis(g, R.id.prizeDone2));
            if (i == 3) assertEquals(g.getString(R.string.prize_msg_1), msg());
        }
        // After the loop, the latest dialog is the one shown at 6 points.
        assertEquals(g.getString(R.string.prize_msg_2), msg());
    }

    @Test
    public void prizeMarksAreRestoredFromSavedPoints() {
        AppPrefs p = new AppPrefs(org.robolectric.RuntimeEnvironment.getApplication());
        // Each row holds the saved points and the expected visibility of prizeDone1 and
        // prizeDone2. Rows 4 and 7 check values between and past the thresholds.
        int[][] cases = {{2, INVISIBLE, INVISIBLE}, {3, VISIBLE, INVISIBLE}, {4, VISIBLE, INVISIBLE}, {6, VISIBLE, VISIBLE}, {7, VISIBLE, VISIBLE}};
        for (int[] c : cases) {
            p.setPoints(c[0]);
            Gifts g = Screens.open(Gifts.class);
            assertEquals(String.valueOf(c[0]), points(g));
            assertEquals(c[1], vis(g, R.id.prizeDone1));
            assertEquals(c[2], vis(g, R.id.prizeDone2));
        }
    }

    @Test
    public void infoDialogsAndMenuItem() {
        Gifts g = Screens.open(Gifts.class);
        Screens.click(g, R.id.prizeInfo1);
        assertEquals(g.getString(R.string.prize_info_1), msg());
        Screens.click(g, R.id.prizeInfo2);
        assertEquals(g.getString(R.string.prize_info_2), msg());
        Menu m = new MenuBuilder(g);
        g.onCreateOptionsMenu(m);
        // The item is taken from a standalone MenuBuilder and passed in directly. The idle
        // afterwards lets the dialog show before its text is read.
        g.onOptionsItemSelected(m.findItem(R.id.gifts_info));
        Screens.idle();
        assertEquals(g.getString(R.string.gifts_info_msg), msg());
    }
}
