/*
 * Lists authors on a right-to-left screen and opens QuotesActivity for the tapped author. The
 * authors list is the same instance the adapter shows. The search listener refills it in place and
 * re-sets the adapter so the rows redraw, and click positions always index the rows on screen.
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
import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class AuteursActivity extends AppCompatActivity {
    private final ArrayList<BookEntry> authors = new ArrayList<BookEntry>();
    private MainScreenHelper dataSource;
    private ListView listView;
    private AuthorAdapter adapter;
    /**
     * Assigned only in onCreateOptionsMenu, so it stays null until the menu is built.
     */
    SearchView searchView;

    /**
     * Sends the author's title as "name" together with mode "isAuthor" as extras to
     * QuotesActivity.
     */
    private void onAuthorItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookEntry item = authors.get(position);
        Intent intent = new Intent(getApplicationContext(), QuotesActivity.class);
        intent.putExtra("name", item.getTitle());
        intent.putExtra("mode", "isAuthor");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auteurs);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // Both window flags are added around setting the status bar colour, and keep-screen-on
        // holds while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        dataSource = new MainScreenHelper(this);
        // The first fill uses an empty query through the same searchAuthors call that the search
        // box uses.
        List<BookEntry> initialAuthors = dataSource.searchAuthors("");
        authors.addAll(initialAuthors);
        adapter = new AuthorAdapter(this, R.layout.author_items, authors);
        listView = findViewById(R.id.listView1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onAuthorItemClick(parent, view, position, id));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_auteurs, menu);
        MenuItem item = menu.findItem(R.id.search);
        searchView = (SearchView) item.getActionView();
        String searchHint = getResources().getString(R.string.search);
        searchView.setQueryHint(searchHint);
        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                authors.clear();
                List<BookEntry> searchResults =
                        dataSource.searchAuthors(searchView.getQuery());
                authors.addAll(searchResults);
                listView.setAdapter(adapter);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        };
        searchView.setOnQueryTextListener(listener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ((item.getItemId() == android.R.id.home)) {
            finish();
        }
        return true;
    }
}
