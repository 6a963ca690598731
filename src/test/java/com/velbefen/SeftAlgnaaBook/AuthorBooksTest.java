/*
 * Opens AboutAuthor, follows its download image to AuthorBooks, and checks the VIEW address that
 * each tapped cover sends. By default these are market: addresses. Once Robolectric checks that
 * activities resolve, and only a fake browser answers the two web addresses, the same taps must
 * send the http Play Store addresses instead.
 */
package com.velbefen.SeftAlgnaaBook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthorBooksTest {

    /**
     * Each call consumes one started intent, so the assertions pair one tap with exactly one
     * intent.
     */
    private static String clickAndGetUri(Activity screen, int id) {
        Screens.click(screen, id);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData().toString();
    }

    @Test
    public void coversOpenTheirStoreListingsAndTheWebListingWithoutAStoreApp() {
        AboutAuthor about = Screens.open(AboutAuthor.class);
        Screens.click(about, R.id.img_download);
        Activity books = Screens.next(about);
        assertEquals(AuthorBooks.class, books.getClass());
        assertEquals("market://details?id=com.sampledev.Al3qlwFadlhBook", clickAndGetUri(books, R.id.img_a1));
        assertEquals("market://details?id=com.sampledev.SeftAlgnaaBook", clickAndGetUri(books, R.id.img_a3));
        assertEquals("market://details?id=com.sampledev.ZmAldonyaBook", clickAndGetUri(books, R.id.img_a16));
        assertEquals("market://dev?id=sampledev", clickAndGetUri(books, R.id.img_download));

        // Without a store app only the browser answers, for the web addresses.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The market: addresses therefore fail, and only these two
        // addresses, each registered below, can start.
        String web = "http://play.google.com/store/apps/details?id=com.sampledev.SeftAlgnaaBook";
        String developer = "http://play.google.com/store/apps/developer?id=Sampledev";
        for (String address : new String[]{web, developer}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            // The ResolveInfo is registered for this exact action and address, so no other intent
            // resolves to the browser.
            shadowOf(books.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), browser);
        }
        // img_a3 falls back to the app's web listing and img_download to the developer page.
        assertEquals(web, clickAndGetUri(books, R.id.img_a3));
        assertEquals(developer, clickAndGetUri(books, R.id.img_download));
    }
}
