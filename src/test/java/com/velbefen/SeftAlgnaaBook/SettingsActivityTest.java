/*
 * Robolectric tests that choices made in SettingsActivity reach the reading screen. The font
 * spinner, speech-rate bar and night switch are set in settings, then QuoteActivityTest.open shows
 * their effect; night mode is also checked the other way round. The reset card is tested through
 * its dialog: only the positive button writes the default font, speed and night mode to AppPrefs
 * and to the visible controls.
 */
package com.velbefen.SeftAlgnaaBook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The typeface shadow's family name holds the asset path the font was loaded from, e.g.
     * fonts/font3.ttf.
     */
    private static String font(TextView v) {
        return ((ShadowLegacyTypeface) Shadow.extract(v.getTypeface())).getFontDescription().getFamilyName();
    }

    @Test
    public void pickedFontIsTheReadingScreenFont() {
        // Before any choice is made, the reading screen uses Roboto-Regular.
        assertEquals("fonts/Roboto-Regular.ttf", font(QuoteActivityTest.open(0).findViewById(R.id.textQuote)));
        SettingsActivity s = Screens.open(SettingsActivity.class);
        // Spinner position 3 is fonts/font3.ttf. Idling lets the selection listener run, so the
        // preview and later reading screens use it.
        s.<Spinner>findViewById(R.id.fonts_spinner).setSelection(3);
        Screens.idle();
        assertEquals("fonts/font3.ttf", font(s.findViewById(R.id.font_preview)));
        QuoteActivity q = QuoteActivityTest.open(0);
        assertEquals("fonts/font3.ttf", font(q.findViewById(R.id.textQuote)));
        assertEquals("fonts/font3.ttf", font(q.findViewById(R.id.textPartTwo)));
    }

    @Test
    public void savedSpeechRateIsTheReadingScreenRate() {
        SettingsActivity s = Screens.open(SettingsActivity.class);
        SeekBar seek = s.findViewById(R.id.seekSpeed);
        // Progress 75 is shown as 75%, and the next engine gets rate 150 in its private mParams
        // bundle, i.e. double the bar value.
        seek.setProgress(75);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals("75%", s.<TextView>findViewById(R.id.ttsSpeedValue).getText().toString());
        QuoteActivityTest.open(0);
        Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(150, params.getInt("rate"));
    }

    @Test
    public void nightSwitchIsSharedWithTheReadingScreen() {
        // Turning the switch on makes the next reading screen white. Turning night off there
        // leaves the switch unchecked in a new settings screen, so both screens share one stored
        // value.
        Screens.click(Screens.open(SettingsActivity.class), R.id.switchNightMode);
        QuoteActivity q = QuoteActivityTest.open(0);
        assertEquals(ContextCompat.getColor(q, R.color.colorWhite), q.<TextView>findViewById(R.id.textQuote).getCurrentTextColor());
        Screens.click(q, R.id.imgNight);
        assertFalse(Screens.open(SettingsActivity.class).<SwitchCompat>findViewById(R.id.switchNightMode).isChecked());
    }

    @Test
    public void introCardOpensTheIntro() {
        SettingsActivity s = Screens.open(SettingsActivity.class);
        Screens.click(s, R.id.card_intro);
        // Screens.next opens whatever activity the card's tap started.
        assertEquals(IntroSliders.class, Screens.next(s).getClass());
    }

    /**
     * Taps the reset card, presses one button of the dialog it shows, then idles so the button's
     * work finishes.
     */
    private static void answer(SettingsActivity s, int button) {
        Screens.click(s, R.id.card_default);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Screens.idle();
    }

    @Test
    public void defaultsAreRestoredOnlyAfterConfirming() {
        AppPrefs p = new AppPrefs(org.robolectric.RuntimeEnvironment.getApplication());
        p.setNightMode(true);
        p.setFontKey("font3");
        p.setSpeed(80);
        SettingsActivity s = Screens.open(SettingsActivity.class);
        // The negative button leaves all three stored values as set above.
        answer(s, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(p.isNightMode());
        assertEquals("font3", p.getFontKey());
        assertEquals(80, p.getSpeed());
        // The positive button restores font0, speed 50 and day mode. The settings screen's own
        // switch, seek bar and percentage label update without reopening.
        answer(s, DialogInterface.BUTTON_POSITIVE);
        assertFalse(p.isNightMode());
        assertEquals("font0", p.getFontKey());
        assertEquals(50, p.getSpeed());
        assertEquals(s.getString(R.string.fifty_percent), s.<TextView>findViewById(R.id.ttsSpeedValue).getText().toString());
        assertFalse(s.<SwitchCompat>findViewById(R.id.switchNightMode).isChecked());
        assertEquals(50, s.<SeekBar>findViewById(R.id.seekSpeed).getProgress());
    }
}
