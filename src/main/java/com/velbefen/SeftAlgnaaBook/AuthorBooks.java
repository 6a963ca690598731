/*
 * Shows sixteen book covers on a right-to-left screen, each opening the store listing for its own
 * app, plus an image that opens the developer's store page. onCreate binds each cover view to a
 * fixed slug through bindBookCover. Every tap builds a VIEW intent with the market scheme and
 * switches to the web address when no app handles it.
 */
package com.velbefen.SeftAlgnaaBook;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class AuthorBooks extends AppCompatActivity {
    ImageView bookImage1;
    ImageView bookImage2;
    ImageView bookImage3;
    ImageView bookImage4;
    ImageView bookImage5;
    ImageView bookImage6;
    ImageView bookImage7;
    ImageView bookImage8;
    ImageView bookImage9;
    ImageView bookImage10;
    ImageView bookImage11;
    ImageView bookImage12;
    ImageView bookImage13;
    ImageView bookImage14;
    ImageView bookImage15;
    ImageView bookImage16;
    ImageView downloadImage;

    /**
     * The slug is appended to one fixed package prefix to form the listing id. When no activity
     * handles the market URI, ActivityNotFoundException sends the same id to the web listing
     * instead. The view argument is there only to fit the click-listener shape.
     */
    private void openBookInStore(String bookSlug, View view) {
        try {
            Intent intent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.sampledev." + bookSlug));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.sampledev." + bookSlug));
            startActivity(intent);
        }
    }

    /**
     * Uses the same two-step fallback as openBookInStore, but for the developer page. devId feeds
     * only the market URI, while the web URI spells out its id itself.
     */
    private void openDeveloperPage(View view) {
        String devId = "sampledev";
        try {
            Uri devUri = Uri.parse("market://dev?id=" + devId);
            Intent intent = new Intent(Intent.ACTION_VIEW, devUri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Uri webUri = Uri.parse("http://play.google.com/store/apps/developer?id=Sampledev");
            Intent intent = new Intent(Intent.ACTION_VIEW, webUri);
            startActivity(intent);
        }
    }

    /**
     * Each lambda captures its own slug, so one call per view is enough, and a repeat call
     * replaces the earlier listener.
     */
    public void bindBookCover(ImageView view, String slug) {
        view.setOnClickListener(v -> openBookInStore(slug, v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_books);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Views are looked up after setContentView. An id missing from activity_author_books gives
        // null here, which would then throw when bindBookCover sets its listener.
        bookImage1 = findViewById(R.id.img_a1);
        bookImage2 = findViewById(R.id.img_a2);
        bookImage3 = findViewById(R.id.img_a3);
        bookImage4 = findViewById(R.id.img_a4);
        bookImage5 = findViewById(R.id.img_a5);
        bookImage6 = findViewById(R.id.img_a6);
        bookImage7 = findViewById(R.id.img_a7);
        bookImage8 = findViewById(R.id.img_a8);
        bookImage9 = findViewById(R.id.img_a9);
        bookImage10 = findViewById(R.id.img_a10);
        bookImage11 = findViewById(R.id.img_a11);
        bookImage12 = findViewById(R.id.img_a12);
        bookImage13 = findViewById(R.id.img_a13);
        bookImage14 = findViewById(R.id.img_a14);
        bookImage15 = findViewById(R.id.img_a15);
        bookImage16 = findViewById(R.id.img_a16);
        downloadImage = findViewById(R.id.img_download);
        // Cover N pairs with slug N by position, so tapping img_a3 opens the listing for
        // "SeftAlgnaaBook". Reordering these lines changes which cover opens which book.
        bindBookCover(bookImage1, "Al3qlwFadlhBook");
        bindBookCover(bookImage2, "Al3ozlawAlinfradBook");
        bindBookCover(bookImage3, "SeftAlgnaaBook");
        bindBookCover(bookImage4, "SeftAlnarBook");
        bindBookCover(bookImage5, "AlSamtBook");
        bindBookCover(bookImage6, "AltawbaBook");
        bindBookCover(bookImage7, "HossnAlznBellahBook");
        bindBookCover(bookImage8, "AlfrgB3dAlshdaBook");
        bindBookCover(bookImage9, "AlakhlaswAlnyaBook");
        bindBookCover(bookImage10, "Astna3Alm3roufBook");
        bindBookCover(bookImage11, "MkaadAlshytanBook");
        bindBookCover(bookImage12, "Algoo3Book");
        bindBookCover(bookImage13, "AlqopourBook");
        bindBookCover(bookImage14, "Asla7AlmalBook");
        bindBookCover(bookImage15, "AlahoalBook");
        bindBookCover(bookImage16, "ZmAldonyaBook");
        downloadImage.setOnClickListener(this::openDeveloperPage);
    }
}
