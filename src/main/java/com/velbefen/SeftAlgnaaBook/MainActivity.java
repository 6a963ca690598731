/*
 * The main screen: one button for each of the app's screens, laid out right to left.
 */
package com.velbefen.SeftAlgnaaBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

/**
 * Every button set in onCreate starts one screen without finishing this one. The entries list and
 * the favourites both open QuotesActivity and differ only in the "mode" extra.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The mode string travels unchanged as the "mode" extra; MainActivityTest checks that
     * "allQuotes" and "isFavorite" arrive as sent.
     */
    private void openQuotes(String mode) {
        Intent intent = new Intent(this, QuotesActivity.class);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    /**
     * The entry of the day: the day of the year, counted over the stored entries, gives its id.
     */
    private void openQuoteOfDay(View view) {
        // An empty clause leaves "ORDER BY _id" as it is, so every row is loaded only to be
        // counted.
        int count = new MainScreenHelper(this).getQuotes("").size();
        Intent intent = new Intent(this, QuoteActivity.class);
        intent.putExtra("mode", "qteday");
        // DAY_OF_YEAR starts at 1. With 15 entries, day 40 gives 40 % 15 = 10, plus 1 is id 11, so
        // the ids cycle through 1 to count over the year.
        intent.putExtra("id", Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % count + 1);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        findViewById(R.id.btnCategories).setOnClickListener(v -> startActivity(new Intent(this, CategoryActivity.class)));
        findViewById(R.id.btnAuthors).setOnClickListener(v -> startActivity(new Intent(this, AuteursActivity.class)));
        findViewById(R.id.btnAllQuotes).setOnClickListener(v -> openQuotes("allQuotes"));
        findViewById(R.id.btnFavorites).setOnClickListener(v -> openQuotes("isFavorite"));
        findViewById(R.id.btnQuoteOfDay).setOnClickListener(this::openQuoteOfDay);
        findViewById(R.id.btnSettings).setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        findViewById(R.id.btnAbout).setOnClickListener(v -> startActivity(new Intent(this, AboutAuthor.class)));
    }
}
