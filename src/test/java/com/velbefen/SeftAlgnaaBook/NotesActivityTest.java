/*
 * Drives NotesActivity against the notes.txt file in the app's files directory and the AppPrefs
 * values it reads. open creates a new screen and idles the main looper. Reopening is how each test
 * checks what was stored: the text after save and clear, the toolbar state, and each format
 * choice. Points set in preferences before a toolbar tap decide whether the tools row opens or a
 * dialog offers Gifts.
 */
package com.velbefen.SeftAlgnaaBook;

import static android.content.DialogInterface.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file the activity reads, so setting points here controls the
     * toolbar check.
     */
    private final AppPrefs prefs = new AppPrefs(ctx);

    /**
     * Idling lets work posted during creation finish before any assertion.
     */
    private static NotesActivity open() {
        NotesActivity a = Screens.open(NotesActivity.class);
        Screens.idle();
        return a;
    }

    private static EditText note(NotesActivity a) {
        return a.findViewById(R.id.edtNote);
    }

    /**
     * The cast to AlertDialog gives access to getButton for the confirm and cancel buttons.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String msg(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Selects the toolbar item through a standalone MenuBuilder, then idles so any resulting
     * dialog is shown.
     */
    private static void toolbar(NotesActivity a) {
        Menu m = new MenuBuilder(a);
        a.onCreateOptionsMenu(m);
        a.onOptionsItemSelected(m.findItem(R.id.notes_toolbar));
        Screens.idle();
    }

    /**
     * Resolves a colour resource to the int that getCurrentTextColor returns.
     */
    private int color(int res) {
        return ctx.getColor(res);
    }

    @Test
    public void firstOpenEmptySaveReloadAndClearAfterConfirming() throws Exception {
        File f = new File(ctx.getFilesDir(), "notes.txt");
        // The file holds "old" before the first open. The asserts that follow require an empty
        // editor and a zero-length file afterwards.
        try (FileOutputStream o = new FileOutputStream(f)) { o.write("old".getBytes()); }
        NotesActivity a = open();
        assertEquals("", note(a).getText().toString());
        assertEquals(0, f.length());
        note(a).setText("hello");
        Screens.click(a, R.id.btn_save);
        // The text is read from the toast's own view as a TextView.
        assertEquals("تم الحفظ", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("hello", new String(Files.readAllBytes(f.toPath())));
        NotesActivity b = open();
        assertEquals("hello", note(b).getText().toString());
        Screens.click(b, R.id.imgDelete);
        assertEquals(ctx.getString(R.string.notes_clear_msg), msg(dialog()));
        // Tapping delete only asks for confirmation; the text stays until a choice is made.
        assertEquals("hello", note(b).getText().toString());
        dialog().getButton(BUTTON_NEGATIVE).performClick();
        Screens.idle();
        // Cancelling keeps the text both on screen and in the file, as the fresh open on the next
        // line shows.
        assertEquals("hello", note(b).getText().toString());
        assertEquals("hello", note(open()).getText().toString());
        Screens.click(b, R.id.imgDelete);
        // Confirming empties both the field and the stored file.
        dialog().getButton(BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("", note(b).getText().toString());
        assertEquals("", note(open()).getText().toString());
    }

    @Test
    public void copyShareAndInfo() {
        NotesActivity a = open();
        note(a).setText("abc");
        Screens.click(a, R.id.imgCopy);
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", cm.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.click(a, R.id.imgShare);
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        // The chooser wraps an ACTION_SEND whose text starts with the note and a newline. Anything
        // after that is not checked.
        assertTrue(s.getStringExtra(Intent.EXTRA_TEXT).startsWith("abc\n"));
        Screens.click(a, R.id.imgInfo);
        assertEquals(ctx.getString(R.string.notes_info_msg), msg(dialog()));
    }

    @Test
    public void toolbarOpensAtThreePointsElseOffersGifts() {
        // Two points is below the three the toolbar needs, so the tools row stays GONE and the
        // error dialog shows. Its negative button leads to Gifts.
        prefs.setPoints(2);
        NotesActivity a = open();
        toolbar(a);
        assertEquals(GONE, a.findViewById(R.id.linearTools2).getVisibility());
        assertEquals(ctx.getString(R.string.notes_error_msg), msg(dialog()));
        dialog().getButton(BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertEquals(Gifts.class, Screens.next(a).getClass());
        // Raised without reopening, so the same screen must read the points at tap time. The next
        // open shows the tools row still visible.
        prefs.setPoints(3);
        toolbar(a);
        assertEquals(VISIBLE, a.findViewById(R.id.linearTools2).getVisibility());
        assertEquals(VISIBLE, open().findViewById(R.id.linearTools2).getVisibility());
    }

    @Test
    public void formatChoicesAreRestoredOnTheNextOpen() {
        prefs.setPoints(3);
        NotesActivity a = open();
        toolbar(a);
        // The two arrays are parallel, so the i-th swatch must give the i-th colour, and each pick
        // is checked on a fresh screen.
        int[] swatch = {R.id.imgRed, R.id.imgOrange, R.id.imgYellow, R.id.imgGreen, R.id.imgBlue, R.id.imgPurple};
        int[] col = {R.color.red, R.color.orange, R.color.yellow, R.color.green, R.color.blue, R.color.purple};
        for (int i = 0; i < 6; i++) {
            // imgFontColor shows the colour row, and picking a swatch hides it again.
            Screens.click(a, R.id.imgFontColor);
            assertEquals(VISIBLE, a.findViewById(R.id.linearColors).getVisibility());
            Screens.click(a, swatch[i]);
            assertEquals(GONE, a.findViewById(R.id.linearColors).getVisibility());
            assertEquals(color(col[i]), note(open()).getCurrentTextColor());
        }
        Screens.click(a, R.id.imgBold);
        assertEquals(Typeface.BOLD, note(open()).getTypeface().getStyle());
        Screens.click(a, R.id.imgItalic);
        assertEquals(Typeface.ITALIC, note(open()).getTypeface().getStyle());
        Screens.click(a, R.id.imgUnderline);
        assertTrue((note(open()).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // px is the current size in pixels. One increase gives px + 2, and two decreases after it
        // give px - 2.
        float px = note(a).getTextSize();
        Screens.click(a, R.id.imgFontIncrease);
        assertEquals(px + 2, note(open()).getTextSize(), 0.01);
        Screens.click(a, R.id.imgFontDecrease);
        Screens.click(a, R.id.imgFontDecrease);
        assertEquals(px - 2, note(open()).getTextSize(), 0.01);
        // Clearing the format resets the style, underline, size and colour, with black as the
        // colour afterwards.
        Screens.click(a, R.id.imgClearFormat);
        EditText e = note(open());
        assertEquals(Typeface.NORMAL, e.getTypeface() == null ? 0 : e.getTypeface().getStyle());
        assertEquals(0, e.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertEquals(px, e.getTextSize(), 0.01);
        assertEquals(color(R.color.black), e.getCurrentTextColor());
        // Each pair holds a button and the horizontal gravity it must store: imgLeft gives END and
        // imgRight gives START, each combined with TOP.
        int[][] align = {{R.id.imgCenter, Gravity.CENTER_HORIZONTAL}, {R.id.imgLeft, Gravity.END}, {R.id.imgRight, Gravity.START}};
        for (int[] g : align) {
            Screens.click(a, g[0]);
            assertEquals(Gravity.TOP | g[1], note(open()).getGravity());
        }
    }

    @Test
    public void nightToggleStoresWhiteThenBlack() {
        prefs.setPoints(3);
        NotesActivity a = open();
        toolbar(a);
        // The first toggle stores colour code 8, so the next open shows white text on the
        // quote_font background.
        Screens.click(a, R.id.imgNight);
        assertEquals(8, prefs.getTextColor());
        NotesActivity b = open();
        assertEquals(color(R.color.colorWhite), note(b).getCurrentTextColor());
        assertEquals(color(R.color.quote_font), ((ColorDrawable) note(b).getBackground()).getColor());
        // The second toggle turns night mode off, and the next open shows black text.
        Screens.click(b, R.id.imgNight);
        assertFalse(prefs.isNightMode());
        assertEquals(color(R.color.black), note(open()).getCurrentTextColor());
    }
}
