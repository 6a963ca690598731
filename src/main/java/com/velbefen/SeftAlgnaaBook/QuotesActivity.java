/*
 * Lists book entries chosen by the "mode" extra: one category, one author, the favorites, or all
 * entries paged 160 at a time behind a load-more footer. Tapping a row opens QuoteActivity with
 * the row position, the whole list and an empty mode, so that screen indexes the list. An
 * interstitial ad is requested in onCreate and shown on a row tap once it has loaded; it is
 * cleared when shown, so each load shows at most once. Load more runs in LoadMoreTask, which
 * queries in the background and appends the rows on the UI thread.
 */
package com.velbefen.SeftAlgnaaBook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QuotesActivity extends AppCompatActivity {

    /**
     * Row offset for load-more. It starts at 0 and grows by 160, the page size, per click.
     */
    private int offset;
    /**
     * The same list object goes to every adapter and to QuoteActivity as a serializable extra, so
     * rows appended to it are what the list shows and what a tap sends.
     */
    private final ArrayList<BookEntry> quotes = new ArrayList<>();
    private BookListAdapter adapter;
    private MainScreenHelper database;
    private InterstitialAd interstitialAd;
    private ListView quotesList;

    /**
     * The position works as a list index because the only extra view is a footer placed after the
     * rows.
     */
    private void onItemClick(AdapterView adapterView, View view, int position, long l) {
        final Intent intent = new Intent(getApplicationContext(), QuoteActivity.class);
        intent.putExtra("id", position);
        intent.putExtra("array", quotes);
        intent.putExtra("mode","");
        startActivity(intent);

        // interstitialAd is null until the ad loads, after a load failure and once it has been
        // shown; in those cases the tap only logs.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    private void onLoadMoreClick(View v) {
        QuotesActivity.LoadMoreTask loadMore = new QuotesActivity.LoadMoreTask();
        loadMore.execute();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        String adIntersId = getResources().getString(R.string.interstitial_ad_unit_id);

        // Reuses the banner's AdRequest; the callbacks set interstitialAd on load and clear it on
        // failure.
        InterstitialAd.load(this, adIntersId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(MyApplication.TAG, loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i(MyApplication.TAG, "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared on show, so a shown ad is never shown twice; this class
                                // requests no new one, so later taps only log.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });

        database = new MainScreenHelper(this);

        ImageView noQuotesImage = findViewById(R.id.NoQuotes);
        LinearLayout noQuoteLayout = findViewById(R.id.LinearNoQuote);

        adapter = new BookListAdapter(this, R.layout.quote_items, quotes);
        quotesList = findViewById(R.id.quotesList);

        // The footer button is built in code and added only in allQuotes mode, though its click
        // listener is set in every mode.
        final Button loadMore = new Button(this);
        loadMore.setBackgroundResource(R.drawable.white_rounded_bg);
        loadMore.setText(getResources().getText(R.string.btn_LoadMore));
        loadMore.setTextColor(Color.WHITE);
        loadMore.setTextSize(24);

        // The four mode checks are independent. A mode that matches none leaves the list empty,
        // and the empty-state views appear only for empty favorites.
        String mode = Objects.requireNonNull(getIntent().getExtras()).getString("mode");

        if (mode.equals("isCategory")) {
            String category = getIntent().getExtras().getString("category");
            List<BookEntry> list = database.getQuotesByCategory(category);
            quotes.addAll(list);
        }

        if (mode.equals("isAuthor")) {
            String authorName = getIntent().getExtras().getString("name");
            List<BookEntry> list = database.getQuotesByAuthor(authorName);
            quotes.addAll(list);
        }

        if (mode.equals("isFavorite")) {
            actionBar.setTitle(getResources().getText(R.string.title_activity_favorites));
            List<BookEntry> list = database.getFavoriteQuotes();
            quotes.addAll(list);
            if (quotes.isEmpty()) {
                noQuotesImage.setVisibility(View.VISIBLE);
                noQuoteLayout.setVisibility(View.VISIBLE);
            }
        }

        if (mode.equals("allQuotes")) {
            // " LIMIT 160" returns up to 160 rows; offset stays 0 here, so the first load-more
            // starts at row 160.
            List<BookEntry> list = database.getQuotes(" LIMIT 160");
            quotes.addAll(list);
            quotesList.addFooterView(loadMore);
        }

        quotesList.setAdapter(adapter);
        quotesList.setOnItemClickListener((adapterView, view, position, l) ->
                onItemClick(adapterView, view, position, l));

        loadMore.setOnClickListener(this::onLoadMoreClick);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quotes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }

    /**
     * doInBackground posts its work and returns at once, so onPostExecute can run before the new
     * rows appear; both hooks are empty.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The first click queries " LIMIT 160,160", which skips the first page and takes up to
            // 160. The next click queries " LIMIT 320,160". Only the list and views change on the
            // UI thread.
            offset = offset + 160;
            List<BookEntry> list = database.getQuotes(" LIMIT " + offset + ",160");
            // Views may only be touched on the UI thread, so the append and the adapter swap are
            // posted there. A new adapter is set instead of notifying the old one, and the first
            // visible position is saved and restored one row further on; for example, 12 becomes
            // 13 at the top.
            runOnUiThread(() -> {
                quotes.addAll(list);
                int pos = quotesList.getFirstVisiblePosition();
                adapter = new BookListAdapter(QuotesActivity.this, R.layout.quote_items, quotes);
                quotesList.setAdapter(adapter);
                quotesList.setSelectionFromTop(pos + 1, 0);
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }
}
