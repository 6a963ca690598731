/*
 * Checks each MainActivity button by the class and mode extra of the intent it starts. It then
 * opens the entry of the day from that same intent and confirms its text is one of the stored
 * entries. A second test walks the intro slides one click at a time, until the last click opens
 * the main screen and finishes the intro.
 */
package com.velbefen.SeftAlgnaaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Compares the component's class name, and consumes one started intent per click.
     */
    private static Intent clickAndNext(Activity main, int button, Class<?> expected) {
        Screens.click(main, button);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = Screens.open(MainActivity.class);
        clickAndNext(main, R.id.btnCategories, CategoryActivity.class);
        clickAndNext(main, R.id.btnAuthors, AuteursActivity.class);
        assertEquals("allQuotes", clickAndNext(main, R.id.btnAllQuotes, QuotesActivity.class).getStringExtra("mode"));
        assertEquals("isFavorite", clickAndNext(main, R.id.btnFavorites, QuotesActivity.class).getStringExtra("mode"));
        clickAndNext(main, R.id.btnSettings, SettingsActivity.class);
        clickAndNext(main, R.id.btnAbout, AboutAuthor.class);

        Intent day = clickAndNext(main, R.id.btnQuoteOfDay, QuoteActivity.class);
        assertEquals("qteday", day.getStringExtra("mode"));
        // The id depends on today's date, so the test only checks that the shown text belongs to
        // some stored entry.
        Activity quote = Screens.open(QuoteActivity.class, day);
        String shown = ((TextView) quote.findViewById(R.id.textQuote)).getText().toString();
        assertTrue(new MainScreenHelper(quote).getQuotes("").stream().anyMatch(q -> q.getQuote().equals(shown)));
    }

    @Test
    public void introStepsThroughItsSlidesThenOpensTheMainScreen() {
        IntroSliders intro = Screens.open(IntroSliders.class);
        String[] slides = intro.getResources().getStringArray(R.array.intro_slides);
        TextView text = intro.findViewById(R.id.slideText);
        // No activity may start before the last slide. The click on the last slide starts
        // MainActivity, which Screens.next returns.
        for (int i = 0; i < slides.length; i++) {
            assertEquals(slides[i], text.getText().toString());
            assertEquals(null, shadowOf(intro).getNextStartedActivity());
            Screens.click(intro, R.id.btnNext);
        }
        assertEquals(MainActivity.class, Screens.next(intro).getClass());
        assertTrue(intro.isFinishing());
    }
}
