/*
 * Lists the categories read once from MainScreenHelper on a right-to-left screen with an ad view,
 * and opens QuotesActivity for the tapped category.
 */
package com.velbefen.SeftAlgnaaBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends AppCompatActivity {
    /**
     * Shared with the adapter, so a click position maps straight to its Category.
     */
    private final ArrayList<Category> categories = new ArrayList<Category>();

    /**
     * Sends the category's name as "category" with mode "isCategory", where the author screen uses
     * "name".
     */
    private void onCategoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        Category item = categories.get(position);
        Intent intent = new Intent(getApplicationContext(), QuotesActivity.class);
        intent.putExtra("category", item.getName());
        intent.putExtra("mode", "isCategory");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // Drawing system bar backgrounds must be on for setStatusBarColor to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        MainScreenHelper helper = new MainScreenHelper(this);
        // Read once here and never refreshed, so changes in the store show only when the activity
        // is created again.
        List<Category> allCategories = helper.getCategories();
        categories.addAll(allCategories);
        CategoryAdapter adapter = new CategoryAdapter(this, R.layout.category_items, categories);
        ListView listView = findViewById(R.id.categoryList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onCategoryItemClick(parent, view, position, id));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu appear.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_category, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported handled, and only home also finishes.
        if ((item.getItemId() == android.R.id.home)) {
            finish();
        }
        return true;
    }
}
