/*
 * Shows the author page laid out right to left, and opens the AuthorBooks screen when the download
 * image is tapped.
 */
package com.velbefen.SeftAlgnaaBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutAuthor extends AppCompatActivity {

    private void openAuthorBooks(View view) {
        startActivity(new Intent(this, AuthorBooks.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_author);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        findViewById(R.id.img_download).setOnClickListener(this::openAuthorBooks);
    }
}
