/*
 * Robolectric tests of the reading screen QuoteActivity. Each test opens it through open, which
 * passes a position, the whole list from MainScreenHelper.getQuotes("") and an empty mode. It then
 * drives the views with Screens.click and checks texts, colours, stored preferences, started
 * intents, toasts and the text-to-speech shadow. Night mode, text size, favourites and points
 * written by one opening are read back by a later opening in the same test, so the order of opens
 * and clicks in each test matters. Helpers read the shown image resource through reflection and
 * fire the speech engine's init callback by hand.
 */
package com.velbefen.SeftAlgnaaBook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.Paint;
import android.speech.tts.TextToSpeech;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class QuoteActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the intent QuoteActivity reads: id is a position into the array extra, which carries
     * the whole unfiltered list. SettingsActivityTest reuses this to open the reading screen.
     */
    static QuoteActivity open(int pos) {
        Application c = RuntimeEnvironment.getApplication();
        return Screens.open(QuoteActivity.class, new Intent(c, QuoteActivity.class).putExtra("id", pos)
                .putExtra("array", new ArrayList<>(new MainScreenHelper(c).getQuotes(""))).putExtra("mode", ""));
    }

    /**
     * Reads the expected entry from the database with the same empty filter, so a position here
     * means the same entry as the one given to open.
     */
    private BookEntry entry(int pos) {
        return new MainScreenHelper(app).getQuotes("").get(pos);
    }

    private static TextView tv(QuoteActivity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Follows the image's drawable to its private paint, then to the shader's bitmap, and asks the
     * bitmap shadow which resource it was decoded from. This relies on the private field names
     * paint and mBitmap.
     */
    private static int imageRes(QuoteActivity a) {
        Paint p = ReflectionHelpers.getField(a.<ImageView>findViewById(R.id.imgcon).getDrawable(), "paint");
        return shadowOf((Bitmap) ReflectionHelpers.getField(p.getShader(), "mBitmap")).getCreatedFromResId();
    }

    @Test
    public void showsTheEntryFromTheListOrByIdWithItsImage() {
        QuoteActivity a = open(3);
        BookEntry e = entry(3);
        assertEquals(e.getQuote(), tv(a, R.id.textQuote).getText().toString());
        assertEquals(e.getTitle(), tv(a, R.id.textAuth).getText().toString());
        assertEquals(e.getSubtitle(), tv(a, R.id.textPartOne).getText().toString());
        assertEquals(e.getSource(), tv(a, R.id.textPartTwo).getText().toString());
        // An entry opened from the list shows the author mipmap.
        assertEquals(R.mipmap.author, imageRes(a));
        Drawable round = a.<ImageView>findViewById(R.id.imgcon).getDrawable();
        // Drawing into a 40x40 canvas records one oval and no rectangle, which shows the image is
        // drawn as a circle.
        round.setBounds(0, 0, 40, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        round.draw(canvas);
        assertEquals(1, shadowOf(canvas).getOvalPaintHistoryCount());
        assertEquals(0, shadowOf(canvas).getRectPaintHistoryCount());
        // In qteday mode with no array extra, id 2 shows the entry at list position 1, so here the
        // id is one above the position, and the image is a different resource.
        a = Screens.open(QuoteActivity.class, new Intent(app, QuoteActivity.class).putExtra("mode", "qteday").putExtra("id", 2));
        assertEquals(entry(1).getQuote(), tv(a, R.id.textQuote).getText().toString());
        assertNotEquals(R.mipmap.author, imageRes(a));
    }

    @Test
    public void nightButtonSwitchesThemeAndIsKept() {
        // white is the night text colour and dark is the day colour.
        int white = ContextCompat.getColor(app, R.color.colorWhite), dark = ContextCompat.getColor(app, R.color.quote_font);
        QuoteActivity a = open(0);
        assertEquals(dark, tv(a, R.id.textQuote).getCurrentTextColor());
        Screens.click(a, R.id.imgNight);
        assertEquals(white, tv(a, R.id.textQuote).getCurrentTextColor());
        // A fresh opening is already in night mode, so the choice is stored outside the activity.
        // The second tap turns night mode off and stores that too.
        a = open(0);
        assertEquals(white, tv(a, R.id.textQuote).getCurrentTextColor());
        Screens.click(a, R.id.imgNight);
        assertEquals(dark, tv(a, R.id.textQuote).getCurrentTextColor());
        assertEquals(dark, tv(open(0), R.id.textQuote).getCurrentTextColor());
    }

    @Test
    public void seekBarSizeIsSavedAndShownNextTime() {
        QuoteActivity a = open(0);
        SeekBar bar = a.findViewById(R.id.seekBar);
        // getTextSize returns pixels, so dividing by scaledDensity gives sp, which should equal
        // the bar value, here 35.
        float sp = a.getResources().getDisplayMetrics().scaledDensity;
        bar.setProgress(35);
        // setProgress alone does not end a drag, so onStopTrackingTouch is called directly; that
        // call is what applies and saves the size.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(35, tv(a, R.id.textQuote).getTextSize() / sp, 0.01);
        // Opening a different entry shows that the size comes from saved state and not from the
        // entry.
        a = open(1);
        assertEquals(35, a.<SeekBar>findViewById(R.id.seekBar).getProgress());
        assertEquals(35, tv(a, R.id.textQuote).getTextSize() / sp, 0.01);
    }

    /**
     * Counts the rows the list screen shows in isFavorite mode, so the stored favourites are
     * checked through the UI.
     */
    private int favouritesListed() {
        return Screens.open(QuotesActivity.class, new Intent(app, QuotesActivity.class).putExtra("mode", "isFavorite"))
                .<ListView>findViewById(R.id.quotesList).getAdapter().getCount();
    }

    /**
     * Casts the latest toast's view to TextView to read its text.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void starFlipsTheFlagAndTheFavouritesList() {
        MainScreenHelper db = new MainScreenHelper(app);
        QuoteActivity a = open(1);
        Screens.click(a, R.id.imgFav);
        // List position 1 is database id 2. The star sets that row's getLanguage value to "1", and
        // a second tap sets it back to "0".
        assertEquals("1", db.getQuoteById(2).getLanguage());
        assertEquals("تمت الاضافة الي المفضلة", toast());
        assertEquals(entry(1).getQuote(), db.getFavoriteQuotes().get(0).getQuote());
        assertEquals(1, favouritesListed());
        // A second tap on the same screen reverses every effect, leaving the favourites query and
        // list empty.
        Screens.click(a, R.id.imgFav);
        assertEquals("0", db.getQuoteById(2).getLanguage());
        assertEquals("تم الحذف من المفضلة", toast());
        assertTrue(db.getFavoriteQuotes().isEmpty());
        assertEquals(0, favouritesListed());
    }

    @Test
    public void shareSendsAndCopyClipsTheEntry() {
        QuoteActivity a = open(4);
        BookEntry e = entry(4);
        Screens.click(a, R.id.imgShare);
        // Share starts a chooser wrapping an ACTION_SEND intent. Its text is the quote, a blank
        // line, the share_quote_activity string, then the title.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(e.getQuote() + "\n\n" + a.getString(R.string.share_quote_activity) + e.getTitle(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Copy is a menu item rather than a view, so the menu is built into a MenuBuilder and its
        // item is passed to onOptionsItemSelected.
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        a.onOptionsItemSelected(menu.findItem(R.id.copy));
        // The clip joins the quote and the title with "- ", with no space before the dash.
        assertEquals(e.getQuote() + "- " + e.getTitle(),
                app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bannersOpenTheStoreElseTheWebListing() {
        QuoteActivity a = open(0);
        int[] banners = {R.id.quote_banner, R.id.quote_banner_2};
        String[] slugs = {a.getString(R.string.quote_banner_link_1), a.getString(R.string.quote_banner_link_2)};
        // Registers an activity that accepts http VIEW intents, so the web listing can resolve
        // once activity checking is on.
        ComponentName web = new ComponentName("web.browser", "web.browser.Browser");
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(web);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(web, http);
        // On the first pass checking is off, so the market intent starts. On the second pass
        // checking is on and only the http activity resolves, so each banner is expected to start
        // the http store listing instead.
        for (String prefix : new String[]{"market://details?id=", "http://play.google.com/store/apps/details?id="}) {
            shadowOf(app).checkActivities(prefix.startsWith("http"));
            for (int k = 0; k < 2; k++) {
                Screens.click(a, banners[k]);
                Intent view = shadowOf(a).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                // Each banner's link is the scheme prefix, then com.velbefen., then that banner's
                // own string resource.
                assertEquals(prefix + "com.velbefen." + slugs[k], view.getDataString());
                // No second intent follows, so each tap starts exactly one activity.
                assertNull(shadowOf(a).getNextStartedActivity());
            }
        }
    }

    /**
     * Stores the point balance before opening, because the speech button reads it. Also marks
     * Arabic as available to the engine shadow, then opens position 2.
     */
    private static QuoteActivity withPoints(int points) {
        new AppPrefs(RuntimeEnvironment.getApplication()).setPoints(points);
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("ar"));
        return open(2);
    }

    /**
     * Fires the engine's init listener with SUCCESS by hand, simulating the engine becoming ready.
     */
    private static TextToSpeech ready() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void speechBelowSixPointsOffersTheGiftsPage() {
        // Five points is one below six. The tap speaks nothing and shows a dialog whose negative
        // button opens Gifts.
        QuoteActivity a = withPoints(5);
        TextToSpeech tts = ready();
        Screens.click(a, R.id.imgSpeech);
        assertNull(shadowOf(tts).getLastSpokenText());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so any work posted by the button runs before the started activity
        // is read.
        Screens.idle();
        assertEquals(Gifts.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void speechWithSixPointsReadsTheEntryOnceTheEngineIsReady() {
        QuoteActivity a = withPoints(6);
        // The speech button stays disabled until onInit reports success.
        assertFalse("speech enabled before the engine is ready", a.findViewById(R.id.imgSpeech).isEnabled());
        TextToSpeech tts = ready();
        assertTrue(a.findViewById(R.id.imgSpeech).isEnabled());
        Screens.click(a, R.id.imgSpeech);
        assertEquals(entry(2).getQuote(), shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void stoppingSpeechOrOpeningNotesKeepsTheEngineForTheNextTap() {
        // Opening notes stops the engine but does not shut it down, so a later tap can still
        // speak.
        QuoteActivity a = withPoints(6);
        TextToSpeech tts = ready();
        Screens.click(a, R.id.imgNotes);
        assertTrue(shadowOf(tts).isStopped());
        assertFalse("engine released while the screen lives", shadowOf(tts).isShutdown());
        // A subclass that always reports isSpeaking is put into the private tts field. This makes
        // the speech tap stop the engine instead of speaking, and the engine must again not be
        // shut down.
        TextToSpeech speaking = new TextToSpeech(a, status -> { }) {
            @Override
            public boolean isSpeaking() {
                return true;
            }
        };
        ReflectionHelpers.setField(a, "tts", speaking);
        Screens.click(a, R.id.imgSpeech);
        assertTrue(shadowOf(speaking).isStopped());
        assertFalse("engine released while the screen lives", shadowOf(speaking).isShutdown());
    }
}
