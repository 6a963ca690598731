/*
 * Shows one book entry with its title, two extra text parts and a round author image, and lets the
 * user change theme, font and text size, mark it as a favorite, share or copy it, open notes and
 * hear it read aloud. onCreate finds the views, wires the handlers and restores night mode, font
 * and size from AppPrefs. It then starts the TextToSpeech engine and picks the entry, either from
 * the database by id or from a serialized list by index. The nightMode field and the stored
 * preference are kept in step by applyNightTheme and applyDayTheme. The speech button stays
 * disabled until onTtsInit reports a usable voice, and the engine is released in onDestroy.
 */
package com.velbefen.SeftAlgnaaBook;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import prefs.AppPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import toast.CustomToast;

public class QuoteActivity extends AppCompatActivity {
    /**
     * Entry on screen, set once in onCreate; its getLanguage value, "0" or "1", picks the favorite
     * icon and is flipped and written back by onFavClick.
     */
    private BookEntry quote;
    private MainScreenHelper database;
    Context context = this;
    private TextView quoteText, partOneText, partTwoText;
    private ImageView authorImage, partOneImage, partTwoImage, fullScreenButton, nightButton, backButton, favButton, shareButton, notesButton;
    LinearLayout quoteLayout, toolsLayout, fontSizeLayout;
    private ImageView speechButton;
    AppPrefs settings;
    SeekBar fontSizeSeekBar;
    /**
     * Mirrors the stored night mode preference; onNightClick flips it, and the theme methods save
     * the new value.
     */
    private boolean nightMode;
    /**
     * Created in onCreate with onTtsInit as its init listener; the speech button is only enabled
     * from that listener.
     */
    private TextToSpeech tts;

    /**
     * Speech is allowed only with at least 6 points in AppPrefs. Below that, a dialog that cannot
     * be cancelled offers the gifts screen or closing, so the user has to press one of its
     * buttons.
     */
    private void onSpeechClick(final View view) {
        if (settings.getPoints() >= 6) {
            toggleSpeech();
        } else {
            AlertDialog.Builder alert;
            alert = new AlertDialog.Builder(QuoteActivity.this, R.style.AlertDialogCustom);

            alert.setMessage(R.string.notes_error_msg)
                    .setCancelable(false)
                    .setNegativeButton("احصل علي هديتك", (dialogInterface, i) -> onGiftClick(dialogInterface, i))
                    .setNeutralButton("اغلاق", (dialogInterface, i) -> dismissDialog(dialogInterface, i));

            final AlertDialog dialog = alert.create();
            dialog.show();

            // The message view is looked up after show(), once the dialog content exists; the null
            // check skips resizing if it is not found.
            TextView messageText = dialog.findViewById(android.R.id.message);
            if (messageText != null) messageText.setTextSize(20);
        }
    }

    private void onNightClick(final View view) {
        nightMode = !nightMode;

        if (nightMode) {
            applyNightTheme();
        } else {
            applyDayTheme();
        }
    }

    private void onFavClick(final View view) {
        // A value other than "0" or "1" matches neither branch, so the tap changes nothing. For
        // example, "0" becomes "1", is saved through updateQuote, and the icon switches to the on
        // image with the first toast.
        if (quote.getLanguage().equals("0")) {
            quote.setLanguage("1");
            database.updateQuote(quote);
            favButton.setImageResource(R.drawable.quote_fav_on);
            CustomToast.makeText(context, "تمت الاضافة الي المفضلة", Toast.LENGTH_LONG, R.style.mytoast).show();
        } else if (quote.getLanguage().equals("1")) {
            quote.setLanguage("0");
            database.updateQuote(quote);
            favButton.setImageResource(R.drawable.quote_fav_off);
            CustomToast.makeText(context, "تم الحذف من المفضلة", Toast.LENGTH_LONG, R.style.mytoast2).show();
        }
    }

    /**
     * Hides the font size bar, the tool row and the author image; no handler in this class makes
     * them visible again.
     */
    private void onFullScreenClick(final View view) {
        fontSizeLayout.setVisibility(View.GONE);
        toolsLayout.setVisibility(View.GONE);
        authorImage.setVisibility(View.GONE);
    }

    private void onShareClick(final View view) {
        shareQuote();
    }

    private void onBackClick(final View view) {
        finish();
    }

    /**
     * Any speech in progress is stopped when the notes screen opens. The engine is kept for the
     * return and released in onDestroy.
     */
    private void onNotesClick(final View view) {
        final Intent intent = new Intent(this, NotesActivity.class);
        startActivity(intent);

        if (tts != null) {
            tts.stop();
        }
    }

    private void onGiftClick(DialogInterface dialogInterface, int i) {
        final Intent intent = new Intent(this, Gifts.class);
        startActivity(intent);
    }

    /**
     * Reads whatever the quote view holds at tap time. A tap while speaking stops speech;
     * otherwise QUEUE_FLUSH drops any queued speech before the new utterance, tagged
     * "settings_speech". The icon changes only on these taps.
     */
    private void toggleSpeech() {
        final String text = quoteText.getText().toString();

        if (tts.isSpeaking()) {
            tts.stop();
            speechButton.setImageResource(R.drawable.quote_tts_off);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "settings_speech");
            speechButton.setImageResource(R.drawable.quote_tts_on);
        }
    }

    private void openAppStore(final String linkName) {
        final Uri uri = Uri.parse("market://details?id=com.velbefen." + linkName);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.velbefen." + linkName)));
        }
    }

    /**
     * Replaces the primary clip with plain text under the label "text".
     */
    private void copyToClipboard(final String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }

    private void onBanner1Click(final View v) {
        openAppStore(getString(R.string.quote_banner_link_1));
    }

    private void onBanner2Click(final View v) {
        openAppStore(getString(R.string.quote_banner_link_2));
    }

    /**
     * Enables speech only when the engine started and accepted the "ar" language tag. Missing
     * language data, an unsupported language or a failed start is only logged, and the button
     * stays disabled.
     */
    private void onTtsInit(int status) {
        String TAG = "TTS";
        String message;
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.forLanguageTag("ar"));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                message = "Language not supported";
                Log.e(TAG, message);
            } else {
                speechButton.setEnabled(true);
            }
        } else {
            message = "Initialization failed";
            Log.e(TAG, message);
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Sets the night icon, saves true, and paints the three texts white on quote_font, with the
     * same background on the two part images and the layout. applyDayTheme sets the same views
     * with the colors swapped, so a view added to one method has to be added to the other.
     */
    public void applyNightTheme() {
        nightButton.setImageResource(R.drawable.notes_night_on);
        settings.setNightMode(true);
        quoteText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        quoteText.setBackgroundColor(ContextCompat.getColor(context, R.color.quote_font));
        partOneText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        partOneText.setBackgroundColor(ContextCompat.getColor(context, R.color.quote_font));
        partOneImage.setBackgroundColor(ContextCompat.getColor(context, R.color.quote_font));
        partTwoText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        partTwoText.setBackgroundColor(ContextCompat.getColor(context, R.color.quote_font));
        partTwoImage.setBackgroundColor(ContextCompat.getColor(context, R.color.quote_font));
        quoteLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.quote_font));
    }

    public void applyDayTheme() {
        nightButton.setImageResource(R.drawable.notes_night_off);
        settings.setNightMode(false);
        quoteText.setTextColor(ContextCompat.getColor(context, R.color.quote_font));
        quoteText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        partOneText.setTextColor(ContextCompat.getColor(context, R.color.quote_font));
        partOneText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        partOneImage.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        partTwoText.setTextColor(ContextCompat.getColor(context, R.color.quote_font));
        partTwoText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        partTwoImage.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        quoteLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    /**
     * Called once from onCreate after every button is found; tts is created later in the same
     * onCreate, so it exists before any click can reach the speech or notes handler.
     */
    public void bindClickListeners() {
        nightButton.setOnClickListener(this::onNightClick);
        favButton.setOnClickListener(this::onFavClick);
        fullScreenButton.setOnClickListener(this::onFullScreenClick);
        shareButton.setOnClickListener(this::onShareClick);
        backButton.setOnClickListener(this::onBackClick);
        notesButton.setOnClickListener(this::onNotesClick);
        speechButton.setOnClickListener(this::onSpeechClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // The status bar color is applied together with the flag that lets the window draw system
        // bar backgrounds; the whole window is laid out right to left.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        database = new MainScreenHelper(this);

        settings = new AppPrefs(this);
        TextView quoteAuth = findViewById(R.id.textAuth);
        quoteText = findViewById(R.id.textQuote);
        partOneText = findViewById(R.id.textPartOne);
        partTwoText = findViewById(R.id.textPartTwo);

        authorImage = findViewById(R.id.imgcon);
        partOneImage = findViewById(R.id.imgPartOne);
        partTwoImage = findViewById(R.id.imgPartTwo);
        quoteLayout = findViewById(R.id.LinearQuote);
        toolsLayout = findViewById(R.id.linearTools);
        fontSizeLayout = findViewById(R.id.linearFontSize);
        nightButton = findViewById(R.id.imgNight);
        favButton = findViewById(R.id.imgFav);
        fullScreenButton = findViewById(R.id.imgFullScreen);
        shareButton = findViewById(R.id.imgShare);
        backButton = findViewById(R.id.imgBack);
        notesButton = findViewById(R.id.imgNotes);
        speechButton = findViewById(R.id.imgSpeech);
        // Disabled until onTtsInit finds the engine ready.
        speechButton.setEnabled(false);

        // Roboto is applied first and may be replaced by applyFont; tahoma stays on the title
        // view, which applyFont does not touch. The size of 20 is replaced by the saved size later
        // in onCreate.
        Typeface RobotoFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface tahomaFont = Typeface.createFromAsset(getAssets(), "fonts/tahoma.ttf");

        quoteText.setTypeface(RobotoFont);
        quoteText.setTextSize(20);
        quoteAuth.setTypeface(tahomaFont);

        bindClickListeners();

        fontSizeSeekBar = findViewById(R.id.seekBar);
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is saved only when the drag ends, while onProgressChanged resizes all
                // three texts on every step, so resizing is live but the preference is written
                // once per drag.
                int progress = seekBar.getProgress();
                settings.setFontSize(progress);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {
                quoteText.setTextSize(progress);
                partOneText.setTextSize(progress);
                partTwoText.setTextSize(progress);
            }
        });

        // The field starts false, so it only needs setting in the night branch.
        if (settings.isNightMode()) {
            applyNightTheme();
            nightMode = true;
        } else {
            applyDayTheme();
        }
        applyFont();
        // The listener is already attached, so setProgress fires onProgressChanged and resizes all
        // three texts when the stored size differs from the bar's current progress; the next line
        // sets the quote text's size either way.
        fontSizeSeekBar.setProgress(settings.getFontSize());
        quoteText.setTextSize(settings.getFontSize());

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ImageView qteBanner1 = findViewById(R.id.quote_banner);
        ImageView qteBanner2 = findViewById(R.id.quote_banner_2);

        qteBanner1.setOnClickListener(this::onBanner1Click);
        qteBanner2.setOnClickListener(this::onBanner2Click);

        // The engine reports to onTtsInit once it has started; the speech rate is set right after
        // construction.
        tts = new TextToSpeech(this, status -> onTtsInit(status));

        // The stored speed is cast to float before dividing by 50, so 50 gives rate 1.0, 100 gives
        // 2.0 and 25 gives 0.5.
        float ttsSpeed = (float) settings.getSpeed() / 50;
        tts.setSpeechRate(ttsSpeed);

        // "id" is a database id in "qteday" mode and an index into the "array" list otherwise;
        // requireNonNull throws if the intent carries no extras.
        int pos = Objects.requireNonNull(getIntent().getExtras()).getInt("id");

        if (getIntent().getExtras().getString("mode").equals("qteday")) {
            quote = database.getQuoteById(pos);
        } else {
            // The list comes from the caller as a serializable extra of BookEntry items; pos has
            // to lie within its size.
            final ArrayList arrayList = (ArrayList) getIntent().getSerializableExtra("array");
            quote = (BookEntry) arrayList.get(pos);
        }

        quoteAuth.setText(quote.getTitle());
        quoteText.setText(quote.getQuote());
        partOneText.setText(quote.getSubtitle());
        partTwoText.setText(quote.getSource());

        loadAuthorImage();

        // "0" and "1" pick the off and on icons; any other value leaves the image set by the
        // layout.
        final String favCheck = quote.getLanguage();
        if (favCheck.equals("0")) {
            favButton.setImageResource(R.drawable.quote_fav_off);
        }
        if (favCheck.equals("1")) {
            favButton.setImageResource(R.drawable.quote_fav_on);
        }
    }

    @Override
    public void onDestroy() {
        // stop ends any speech and shutdown releases the engine; the null check covers an engine
        // that was never created.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quote, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. Copy joins the quote, "- " and the title, so quote "Q" with
        // title "T" becomes "Q- T". The method returns true for every item, handled or not.
        if (item.getItemId() == android.R.id.home)
            finish();
        else if (item.getItemId() == R.id.copy) {
            copyToClipboard(quote.getQuote() + "- " + quote.getTitle());
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.copy_msg), Toast.LENGTH_LONG).show();
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Maps the stored key to an asset font for the quote and both part texts, loading a new
     * Typeface from assets for each view. A key outside font0 to font5 matches no case, which
     * leaves Roboto on the quote text and the layout's font on the parts.
     */
    public void applyFont() {
        final String appTheme = settings.getFontKey();

        switch (appTheme) {
            case "font0" -> {
                quoteText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
                partOneText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
                partTwoText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
            }
            case "font1" -> {
                quoteText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font1.otf"));
                partOneText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font1.otf"));
                partTwoText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font1.otf"));
            }
            case "font2" -> {
                quoteText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font2.otf"));
                partOneText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font2.otf"));
                partTwoText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font2.otf"));
            }
            case "font3" -> {
                quoteText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font3.ttf"));
                partOneText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font3.ttf"));
                partTwoText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font3.ttf"));
            }
            case "font4" -> {
                quoteText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font4.ttf"));
                partOneText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font4.ttf"));
                partTwoText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font4.ttf"));
            }
            case "font5" -> {
                quoteText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font5.ttf"));
                partOneText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font5.ttf"));
                partTwoText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font5.ttf"));
            }
        }
    }

    /**
     * Opens authors/<getAuthorImage>.jpg from assets, decodes it and closes the stream. If opening
     * fails, the bundled R.mipmap.author bitmap is used instead. Either bitmap is wrapped in a
     * CircularBitmapDrawable before it is set on the author view.
     */
    public void loadAuthorImage() {
        InputStream authorImageStream = null;
        Bitmap authorImageBitmap;
        boolean isPicLoaded = true;

        try {
            authorImageStream = getAssets().open("authors/" + quote.getAuthorImage() + ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
            isPicLoaded = false;
        }

        CircularBitmapDrawable circularBitmapDrawable;

        if (isPicLoaded) {
            // load asset Bitmap
            authorImageBitmap = BitmapFactory.decodeStream(authorImageStream);
            try {
                authorImageStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            circularBitmapDrawable = new CircularBitmapDrawable(authorImageBitmap);
        } else {
            // otherwise use embedded default pic
            authorImageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.author);
            circularBitmapDrawable = new CircularBitmapDrawable(authorImageBitmap);
        }
        authorImage.setImageDrawable(circularBitmapDrawable);
    }

    /**
     * The subject is the title. The body is the quote, a blank line, the share_quote_activity
     * string and then the title. It is offered through a chooser headed by the share string.
     */
    public void shareQuote() {
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, quote.getTitle());
        sendIntent.putExtra(Intent.EXTRA_TEXT, quote.getQuote() + "\n\n" + getResources().getString(R.string.share_quote_activity) + quote.getTitle());
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share)));
    }
}
