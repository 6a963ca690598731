/*
 * Every count and name checked here comes from the seed rows the database helper loads: three
 * categories and three authors. The screens are opened with Screens.open and rows are read through
 * the adapter. Each tap is followed to the screen it starts, and the entry list there is checked.
 * The last test adds 340 rows before opening the full list, runs AsyncTasks inline, and checks
 * paging, uniqueness across pages, and that the interstitial log line appears once over two taps.
 */
package com.velbefen.SeftAlgnaaBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashSet;
import java.util.Set;

/** Categories, authors and the entry lists they lead to (jobs 4, 5 and 6). */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Builds a fresh row view from the adapter (null convertView) rather than reading an on-screen
     * child, so any position can be read. trim drops surrounding spaces.
     */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    /** Taps a row and opens the entry list it leads to. */
    private static ListView tapRow(Activity screen, ListView list, int position) {
        // Fires the list's item-click listener. Screens.next then starts the requested activity,
        // and its quotesList is returned.
        shadowOf(list).performItemClick(position);
        return Screens.next(screen).findViewById(R.id.quotesList);
    }

    @Test
    public void categoriesShowTheirCountsAndOpenTheirEntries() {
        CategoryActivity screen = Screens.open(CategoryActivity.class);
        ListView list = screen.findViewById(R.id.categoryList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("الأخلاق", rowText(list, 0, R.id.CatName));
        assertEquals("2", rowText(list, 0, R.id.txtCounter));

        // The first category's 2 entries must all show that category.
        ListView entries = tapRow(screen, list, 0);
        assertEquals(2, entries.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("الأخلاق", rowText(entries, i, R.id.txtCategory));
        }
    }

    @Test
    public void authorsShowTheirCountsFilterAsOneTypesAndOpenTheirEntries() {
        AuteursActivity screen = Screens.open(AuteursActivity.class);
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("سليم الحكيم", rowText(list, 0, R.id.txtName));
        assertEquals("3", rowText(list, 0, R.id.AuthCounter));

        // This call sets the searchView field. setQuery with submit false still fires the text
        // listener that filters the list.
        screen.onCreateOptionsMenu(new MenuBuilder(screen));
        SearchView search = screen.searchView;
        search.setQuery("نور", false);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("نور الهدى", rowText(list, 0, R.id.txtName));
        search.setQuery("لا أحد", false);
        assertEquals(0, list.getAdapter().getCount());
        // An empty query becomes "%%" in searchAuthors, which matches every name again.
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getCount());

        // Position 2 is the third author in title order, the one the filter found above.
        ListView entries = tapRow(screen, list, 2);
        assertEquals(2, entries.getAdapter().getCount());
        assertEquals("نور الهدى", rowText(entries, 0, R.id.txtTitle));
    }

    @Test
    public void favouritesShowTheEmptyStateWhenThereAreNone() {
        // No seed row has the favourite flag, so the list is empty and both empty-state views are
        // shown.
        Activity screen = Screens.open(QuotesActivity.class, new Intent().putExtra("mode", "isFavorite"));
        assertEquals(0, ((ListView) screen.findViewById(R.id.quotesList)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.NoQuotes).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LinearNoQuote).getVisibility());
    }

    @Test
    public void allEntriesLoadPagesOf160AndATapOpensTheEntryWithTheInterstitialOnce() {
        // Opening the helper first runs the seed. The added rows carry language '0', so none
        // becomes a favourite.
        SQLiteDatabase db = new MainScreenHelper(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (int i = 0; i < 340; i++) {
            db.execSQL("INSERT INTO quotes (title, quote, category, language) VALUES (?, ?, ?, '0')",
                    new Object[]{"كاتب", "نص " + i, "قسم"});
        }
        // Runs AsyncTasks on the calling thread, so each page has loaded before the next
        // assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        QuotesActivity screen = Screens.open(QuotesActivity.class, new Intent().putExtra("mode", "allQuotes"));
        ListView list = screen.findViewById(R.id.quotesList);
        // Subtracting 1 discounts the footer row placed after the entries.
        assertEquals(160, list.getCount() - 1);
        for (int page = 2; page <= 3; page++) {
            View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
            assertEquals(View.VISIBLE, footer.getVisibility());
            footer.performClick();
            Screens.idle();
            list = screen.findViewById(R.id.quotesList);
            // There are 346 rows in all (6 seed rows plus 340). Page 2 shows 320, and page 3 shows
            // min(346, 480) = 346.
            assertEquals(Math.min(346, 160 * page), list.getCount() - 1);
        }
        ListAdapter adapter = list.getAdapter();
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < list.getCount() - 1; i++) {
            // Set.add returns false for a repeated index, so no entry appears on two pages.
            assertTrue(seen.add(((BookEntry) adapter.getItem(i)).getIndex()));
        }

        ShadowLog.clear();
        // Opening the same row twice must show its text both times, while the literal tag "TAG"
        // logs "The ad was shown." only once across both taps.
        for (int tap = 0; tap < 2; tap++) {
            shadowOf(list).performItemClick(5);
            Activity entry = Screens.next(screen);
            assertEquals(((BookEntry) adapter.getItem(5)).getQuote(),
                    ((TextView) entry.findViewById(R.id.textQuote)).getText().toString());
        }
        assertEquals(1, ShadowLog.getLogsForTag("TAG").stream().filter(l -> l.msg.equals("The ad was shown.")).count());
    }
}
