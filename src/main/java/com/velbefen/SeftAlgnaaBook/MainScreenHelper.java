/*
 * Opens the app's SQLite database through SQLiteOpenHelper, builds and fills it once by running
 * the statements of a bundled SQL asset, and answers the screens' reads and writes on the quotes
 * table. The five entry lookups pass a clause and its arguments to the private query method, which
 * reads the eight shared columns of each row into a BookEntry. The author and category lists run
 * grouped queries of their own. updateQuote is the write path and rewrites a whole row, found by
 * its _id.
 */
package com.velbefen.SeftAlgnaaBook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The book's entries in one SQLite table. The table and its rows are created from assets/book.sql
 * on first use. The author's name is the entry's title, and the favourite flag ("0"/"1") is kept in
 * the language column.
 */
public class MainScreenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "book.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * The order here is the order query reads by index: column 0 (_id) as an int, then columns 1
     * to 7 as strings, in the BookEntry constructor's argument order.
     */
    private static final String COLUMNS = "_id, title, quote, category, author_image, language, subtitle, source";
    /**
     * Kept for onCreate, which reads the asset. SQLiteOpenHelper runs onCreate only on the first
     * getReadableDatabase or getWritableDatabase call that finds no database file.
     */
    private final Context context;

    MainScreenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream stream = context.getAssets().open("book.sql")) {
            String script = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            // One statement a line, each ending with a semicolon.
            for (String statement : script.split(";\\s*\n")) {
                // Blank pieces, such as the text after the last separator or a blank line, are
                // skipped and never reach execSQL.
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // onCreate cannot throw IOException, so the error is rethrown unchecked and surfaces
            // from the database call that triggered the creation.
            throw new IllegalStateException("assets/book.sql cannot be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each author whose name contains the query, with the number of entries as summary.
     */
    List<BookEntry> searchAuthors(CharSequence query) {
        // The query is wrapped in % so LIKE matches any part of the name. An empty query gives
        // "%%", which matches every non-null title, and that is how clearing the search restores
        // the full list.
        List<BookEntry> authors = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT title, COUNT(*), MIN(author_image) FROM quotes WHERE title LIKE ? GROUP BY title ORDER BY title",
                new String[]{"%" + query + "%"})) {
            while (cursor.moveToNext()) {
                BookEntry author = new BookEntry();
                author.setTitle(cursor.getString(0));
                // COUNT(*) is read as a string. For example, "3" is the count the authors screen
                // shows beside a name.
                author.setSummary(cursor.getString(1));
                // MIN picks one image when an author's rows differ and skips NULL images.
                author.setAuthorImage(cursor.getString(2));
                authors.add(author);
            }
        }
        return authors;
    }

    /**
     * Each category with its number of entries; the category's name names its image.
     */
    List<Category> getCategories() {
        List<Category> categories = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT category, COUNT(*) FROM quotes GROUP BY category ORDER BY category", null)) {
            while (cursor.moveToNext()) {
                Category category = new Category();
                category.setName(cursor.getString(0));
                category.setCount(cursor.getString(1));
                // The name is read twice because the same string also serves as the image key.
                category.setImage(cursor.getString(0));
                categories.add(category);
            }
        }
        return categories;
    }

    List<BookEntry> getQuotesByCategory(String category) {
        return query("WHERE category = ? ORDER BY _id", category);
    }

    List<BookEntry> getQuotesByAuthor(String author) {
        return query("WHERE title = ? ORDER BY _id", author);
    }

    List<BookEntry> getFavoriteQuotes() {
        // Matches the string "1" in the language column, so rows stored with '0' stay out of the
        // favourites.
        return query("WHERE language = ? ORDER BY _id", "1");
    }

    /**
     * The entries in order, with the given clause (such as " LIMIT 160") appended.
     */
    List<BookEntry> getQuotes(String limit) {
        // The clause is pasted straight into the SQL after "ORDER BY _id", so it must be empty or
        // start with a space. "" gives every row, and " LIMIT 160" gives the first 160 by _id.
        return query("ORDER BY _id" + limit);
    }

    BookEntry getQuoteById(int id) {
        List<BookEntry> quotes = query("WHERE _id = ?", String.valueOf(id));
        // Returns null when no row has that id, so callers must check the result before using it.
        return quotes.isEmpty() ? null : quotes.get(0);
    }

    /**
     * Writes the entry back by its index, the favourite flag included.
     */
    void updateQuote(BookEntry quote) {
        ContentValues values = new ContentValues();
        values.put("title", quote.getTitle());
        values.put("quote", quote.getQuote());
        values.put("category", quote.getCategory());
        values.put("author_image", quote.getAuthorImage());
        values.put("language", quote.getLanguage());
        values.put("subtitle", quote.getSubtitle());
        values.put("source", quote.getSource());
        // Every column except _id is overwritten from the entry, so null fields are written as
        // NULL. If no row has that index, nothing changes.
        getWritableDatabase().update("quotes", values, "_id = ?", new String[]{String.valueOf(quote.getIndex())});
    }

    private List<BookEntry> query(String clause, String... args) {
        List<BookEntry> quotes = new ArrayList<>();
        // The clause follows "FROM quotes ", and args bind to its ? marks in order. getQuotes
        // passes none.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM quotes " + clause, args)) {
            while (cursor.moveToNext()) {
                quotes.add(new BookEntry(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7)));
            }
        }
        return quotes;
    }
}
