/*
 * Runs a points screen. Tapping showAD hands the stored rewardedAd object a callback, and each
 * reward it reports adds to the points kept in AppPrefs. Reaching exactly 3 or 6 points opens a
 * prize dialog and reveals the matching prizeDone image, while onCreate restores those images from
 * the saved total by range. loadRewardedAd refills rewardedAd through asynchronous callbacks and
 * runs again after every tap.
 */
package com.velbefen.SeftAlgnaaBook;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import prefs.AppPrefs;

public class Gifts extends AppCompatActivity {
    private final String logTag = "Gifts";
    /**
     * Null until the load callback succeeds, and set back to null when a load fails or the ad is
     * shown, since a shown ad can't be shown again. onShowAdClick uses it only when it is non-null.
     */
    private RewardedAd rewardedAd;
    ImageView showAdImage;
    ImageView prizeInfo1Image;
    ImageView prizeInfo2Image;
    ImageView prizeDone1Image;
    ImageView prizeDone2Image;
    private TextView pointsText;

    private AppPrefs pointsStore;
    /**
     * Copy of the last total written by onRewardEarned.
     */
    private int rewardPoints;

    /**
     * The message view is looked up only after show(), once the dialog has built its content. A
     * null result leaves the default size; otherwise the text becomes 20sp.
     */
    private void showInfoDialog(String message) {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setMessage(message);
        builder.setCancelable(false);
        String closeLabel = getResources().getString(R.string.notes_btn_close);
        builder.setNeutralButton(closeLabel,
                (dialog, which) -> dismissDialog(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if ((messageView != null)) {
            float textSize = 20.f;
            messageView.setTextSize(textSize);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The int from rewardItem.getAmount() is added to the stored total, which is saved before the switch
     * reads it back. Only exact totals act. For example, 2 plus 1 gives 3, which opens prize 1 and
     * records it as claimed, while 5 plus 2 gives 7, which matches no case and shows no dialog.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        Log.d("Gifts", "The user earned the reward.");
        int amount = rewardItem.getAmount();
        rewardPoints = pointsStore.getPoints() + amount;
        pointsStore.setPoints(rewardPoints);
        pointsText.setText(String.valueOf(pointsStore.getPoints()));
        switch (pointsStore.getPoints()) {
            case 6:
                String msg2 = getResources().getString(R.string.prize_msg_2);
                String title6 = getResources().getString(R.string.prize_msg_title);
                showPrizeDialog(title6, msg2);
                prizeDone2Image.setVisibility(View.VISIBLE);
                break;
            case 3:
                String msg1 = getResources().getString(R.string.prize_msg_1);
                String title3 = getResources().getString(R.string.prize_msg_title);
                showPrizeDialog(title3, msg1);
                prizeDone1Image.setVisibility(View.VISIBLE);
                pointsStore.setPrize1Claimed(true);
                break;
        }
    }

    /**
     * A new load always starts after the tap, whether or not an object was ready. Until that load
     * finishes rewardedAd is null, so a tap in between shows nothing.
     */
    private void onShowAdClick(View v) {
        RewardedAd ad = rewardedAd;
        if ((ad != null)) {
            ad.show(this, reward -> onRewardEarned(reward));
            rewardedAd = null;
        } else {
            Log.d(logTag, "The rewarded ad wasn't ready yet.");
        }
        loadRewardedAd();
    }

    private void onPrizeInfo1Click(View v) {
        String message = getResources().getString(R.string.prize_info_1);
        showInfoDialog(message);
    }

    private void onPrizeInfo2Click(View v) {
        String message = getResources().getString(R.string.prize_info_2);
        showInfoDialog(message);
    }

    private static void dismissInfoDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissCongratsDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Builds a fresh request on each call, with the unit id taken from string resources.
     */
    private void loadRewardedAd() {
        AdRequest adRequest =
                new AdRequest.Builder().build();
        RewardedAd.load(this, getResources().getString(R.string.reward_ad_unit_id),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(logTag, loadAdError.toString());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }
                        });
                        Log.d(logTag, "Ad was loaded.");
                    }
                });
    }

    /**
     * Built the same way as showInfoDialog, plus a title and the gifts_congrats icon. The message
     * is resized to 20sp after show().
     */
    private void showPrizeDialog(String title, String message) {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setMessage(message);
        builder.setTitle(title);
        int iconRes = R.drawable.gifts_congrats;
        builder.setIcon(iconRes);
        builder.setCancelable(false);
        String closeLabel = getResources().getString(R.string.notes_btn_close);
        builder.setNeutralButton(closeLabel,
                (dialog, which) -> dismissCongratsDialog(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if ((messageView != null)) {
            float textSize = 20.f;
            messageView.setTextSize(textSize);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        showAdImage = findViewById(R.id.showAD);
        prizeInfo1Image = findViewById(R.id.prizeInfo1);
        prizeInfo2Image = findViewById(R.id.prizeInfo2);
        prizeDone1Image = findViewById(R.id.prizeDone1);
        prizeDone2Image = findViewById(R.id.prizeDone2);
        pointsText = findViewById(R.id.points_count);
        // MobileAds.initialize(this) runs before the first load request.
        MobileAds.initialize(this);
        loadRewardedAd();
        // pointsStore is created before any click listener is attached, so onRewardEarned always
        // finds it.
        pointsStore = new AppPrefs(this);
        pointsText.setText(String.valueOf(pointsStore.getPoints()));
        int milestone6 = 6;
        int milestone3 = 3;
        // Checks ranges here, not exact values: a saved total of 4 shows only prizeDone1, and 7
        // shows both.
        if ((pointsStore.getPoints() >= milestone6)) {
            prizeDone1Image.setVisibility(View.VISIBLE);
            prizeDone2Image.setVisibility(View.VISIBLE);
        } else if ((pointsStore.getPoints() >= milestone3)) {
            prizeDone1Image.setVisibility(View.VISIBLE);
        }
        showAdImage.setOnClickListener(view -> onShowAdClick(view));
        prizeInfo1Image.setOnClickListener(view -> onPrizeInfo1Click(view));
        prizeInfo2Image.setOnClickListener(view -> onPrizeInfo2Click(view));
    }

    /**
     * Returning true shows the menu with its gifts_info item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gifts, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The gifts_info item opens an info dialog built like the others, with a 20sp message.
        // Every item, that one included, then goes to super, and its result is returned.
        int itemId = item.getItemId();
        if ((itemId == R.id.gifts_info)) {
            AlertDialog.Builder builder = new
                    AlertDialog.Builder(this, R.style.AlertDialogCustom);
            builder.setMessage(getResources().getString(R.string.gifts_info_msg));
            builder.setTitle(getResources().getString(R.string.notes_info_title));
            int iconRes = R.drawable.notes_info2;
            builder.setIcon(iconRes);
            builder.setCancelable(false);
            String closeLabel = getResources().getString(R.string.notes_btn_close);
            builder.setNeutralButton(closeLabel,
                    (dialog, which) -> dismissInfoDialog(dialog, which));
            AlertDialog dialog = builder.create();
            dialog.show();
            TextView messageView = dialog.findViewById(android.R.id.message);
            if ((messageView != null)) {
                float textSize = 20.f;
                messageView.setTextSize(textSize);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
