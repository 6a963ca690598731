/*
 * Lets the user pick the reading font, night mode and text-to-speech rate, previews each choice on
 * a sample text and stores it through AppPrefs. onCreate wires the spinner, switch, seek bar and
 * buttons, and restores the saved preferences into those widgets. One TextToSpeech engine is
 * shared by the test button and the reset dialog. The test button is enabled only once the engine
 * initialises and accepts Arabic. Preferences are written as the user acts, and the reset dialog
 * writes defaults back into both the preferences and the widgets.
 */
package com.velbefen.SeftAlgnaaBook;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import prefs.AppPrefs;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {
    private TextToSpeech tts;
    private AppPrefs prefs;
    private SeekBar speedSeek;
    private AlertDialog dialog;
    private TextView fontPreview;
    private Spinner fontsSpinner;
    /**
     * Spinner labels. Their order must match the font0 to font5 keys and the indexes selected in
     * onCreate's switch statements, and onItemSelected matches on these exact strings.
     */
    private final String[] fontNames = {"الخط الافتراضي", "Hamah", "Kufyan", "K-Elham", "Al-Hotham", "Al-Jazeera"};

    /**
     * Text colour code 8 (white) goes with night mode on and 7 (black) with it off, the codes the notes
     * screen reads.
     */
    private void applyNightMode(CompoundButton switchBtn, boolean checked) {
        prefs.setNightMode(checked);
        if (checked) {
            fontPreview.setTextColor(getResources().getColor(R.color.colorWhite));
            fontPreview.setBackgroundResource(R.drawable.black_rounded_bg);
            prefs.setTextColor(8);
        } else {
            fontPreview.setTextColor(getResources().getColor(R.color.quote_font));
            fontPreview.setBackgroundResource(R.drawable.white_rounded_bg);
            prefs.setTextColor(7);
        }
    }

    private void onTtsInit(Button btnTestSpeech, int status) {
        if (status == TextToSpeech.SUCCESS) {
            // When LANG_MISSING_DATA or LANG_NOT_SUPPORTED comes back, the test button is left as
            // it was and the failure is only logged.
            int result = tts.setLanguage(Locale.forLanguageTag("ar"));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language not supported");
            } else {
                btnTestSpeech.setEnabled(true);
            }
        } else {
            Log.e("TTS", "Initialization failed");
        }
    }

    private void onTestSpeechClick(View v) {
        speakPreview();
    }

    /**
     * Speech stops here; the engine is kept for the return and released in onDestroy.
     */
    private void onIntroClick(View v) {
        startActivity(new Intent(SettingsActivity.this, IntroSliders.class));
        if (tts != null) {
            tts.stop();
        }
    }

    /**
     * Restores the defaults in prefs and widgets together: night mode off, the first font, and
     * speed 50 on the seek bar, the label and the stored value. If the switch was on, unchecking
     * it also fires applyNightMode, which resets the preview colours and stores text colour 7.
     */
    private void resetDefaults(SwitchCompat switchNightMode, TextView ttsSpeedValue, DialogInterface dialog, int which) {
        prefs.setNightMode(false);
        switchNightMode.setChecked(false);
        prefs.setFontKey("font0");
        fontsSpinner.setSelection(0);
        speedSeek.setProgress(50);
        ttsSpeedValue.setText(getResources().getString(R.string.fifty_percent));
        prefs.setSpeed(50);
        tts.setSpeechRate(50);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Builds a yes/no confirmation in which yes runs resetDefaults and no only dismisses. The
     * message view is looked up after show, when the dialog's views exist, and the null check
     * skips resizing if it is absent.
     */
    private void showDefaultDialog(SwitchCompat switchNightMode, TextView ttsSpeedValue, View v) {
        AlertDialog.Builder defaultDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        defaultDialog.setMessage(getResources().getString(R.string.default_settings_msg));
        defaultDialog.setTitle(getResources().getString(R.string.default_settings_title));
        defaultDialog.setIcon(R.drawable.settings_default);
        defaultDialog.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> resetDefaults(switchNightMode, ttsSpeedValue, dialog, which));
        defaultDialog.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> dismissDialog(dialog, which));
        dialog = defaultDialog.create();
        dialog.show();
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextSize(20);
        }
    }

    private void speakPreview() {
        String previewText = fontPreview.getText().toString();
        // Progress maps linearly to the engine's rate, with 50 as normal speed: 50 gives 1.0, 100
        // gives 2.0 and 25 gives 0.5. Any value under 5 would fall below 0.1 and is clamped there,
        // so 0 still speaks at 0.1.
        float speed = speedSeek.getProgress() / 50.0f;
        if (speed < 0.1) {
            speed = 0.1f;
        }
        tts.setSpeechRate(speed);
        // QUEUE_FLUSH drops any preview that is still speaking, so repeated taps restart the
        // speech rather than queue it.
        tts.speak(previewText, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        fontsSpinner = findViewById(R.id.fonts_spinner);
        fontPreview = findViewById(R.id.font_preview);

        // Set up font spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                SettingsActivity.this,
                R.layout.support_simple_spinner_dropdown_item,
                fontNames
        );
        fontsSpinner.setAdapter(spinnerAdapter);
        fontsSpinner.setSelection(0, true);
        fontsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches on the label text, so renaming an entry in fontNames without changing
                // its case here leaves that choice with no effect. Each case sets the preview
                // typeface and stores the key that onCreate reads back.
                switch (fontsSpinner.getSelectedItem().toString()) {
                    case "الخط الافتراضي":
                        fontPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
                        prefs.setFontKey("font0");
                        fontsSpinner.setSelection(0);
                        break;
                    case "Hamah":
                        fontPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font1.otf"));
                        prefs.setFontKey("font1");
                        fontsSpinner.setSelection(1);
                        break;
                    case "Kufyan":
                        fontPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font2.otf"));
                        prefs.setFontKey("font2");
                        fontsSpinner.setSelection(2);
                        break;
                    case "K-Elham":
                        fontPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font3.ttf"));
                        prefs.setFontKey("font3");
                        fontsSpinner.setSelection(3);
                        break;
                    case "Al-Hotham":
                        fontPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font4.ttf"));
                        prefs.setFontKey("font4");
                        fontsSpinner.setSelection(4);
                        break;
                    case "Al-Jazeera":
                        fontPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font5.ttf"));
                        prefs.setFontKey("font5");
                        fontsSpinner.setSelection(5);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Forces right-to-left layout on the whole window, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        prefs = new AppPrefs(this);

        // Night mode setting
        SwitchCompat switchNightMode = findViewById(R.id.switchNightMode);
        // Only night mode being on is applied here; when it is off, the preview keeps the colours
        // it starts with.
        if (prefs.isNightMode()) {
            switchNightMode.setChecked(true);
            fontPreview.setTextColor(getResources().getColor(R.color.colorWhite));
            fontPreview.setBackgroundResource(R.drawable.black_rounded_bg);
        }
        // Maps the stored key back to a typeface and a spinner index; an unknown key hits default
        // and leaves both unchanged.
        String key = prefs.getFontKey();
        switch (key) {
            case "font0":
                fontPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
                fontsSpinner.setSelection(0);
                break;
            case "font1":
                fontPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font1.otf"));
                fontsSpinner.setSelection(1);
                break;
            case "font2":
                fontPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font2.otf"));
                fontsSpinner.setSelection(2);
                break;
            case "font3":
                fontPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font3.ttf"));
                fontsSpinner.setSelection(3);
                break;
            case "font4":
                fontPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font4.ttf"));
                fontsSpinner.setSelection(4);
                break;
            case "font5":
                fontPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font5.ttf"));
                fontsSpinner.setSelection(5);
                break;
            default:
                break;
        }
        // Attached after the saved state is applied, so setChecked(true) above does not run
        // applyNightMode or rewrite the stored text colour.
        switchNightMode.setOnCheckedChangeListener((switchBtn, checked) -> applyNightMode(switchBtn, checked));

        // Voice feature setting
        Button btnTestSpeech = findViewById(R.id.btnTestSpeech); // Get the Button
        TextView ttsSpeedValue = findViewById(R.id.ttsSpeedValue); // Get the TextView
        speedSeek = findViewById(R.id.seekSpeed);
        int progress = prefs.getSpeed();
        speedSeek.setProgress(progress);
        // The seek bar and its label both start from the stored speed.
        ttsSpeedValue.setText(prefs.getSpeed() + "%");
        // The engine initialises asynchronously; onTtsInit runs later and is what enables the test
        // button.
        tts = new TextToSpeech(SettingsActivity.this, status -> onTtsInit(btnTestSpeech, status));
        speedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int i, boolean b) {
                // Only the label follows the drag; the value is stored once, on release.
                String speedWithPercentage = i + getResources().getString(R.string.tts_speed_percentage);
                ttsSpeedValue.setText(speedWithPercentage);
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                // Saving on release writes one preference per drag instead of one per step.
                // speakPreview reads the bar directly, so the preview doesn't wait for this write.
                prefs.setSpeed(sb.getProgress());
            }
        });
        btnTestSpeech.setOnClickListener(this::onTestSpeechClick);

        // Settings buttons
        CardView introBtn = findViewById(R.id.card_intro);
        introBtn.setOnClickListener(this::onIntroClick);

        CardView defaultSettingsBtn = findViewById(R.id.card_default);
        // Passes the switch and the speed label, which are locals of onCreate, so that the reset
        // can update them.
        defaultSettingsBtn.setOnClickListener(v -> showDefaultDialog(switchNightMode, ttsSpeedValue, v));
    }

    @Override
    public void onDestroy() {
        // Null check covers a destroy before onCreate assigned tts.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }
}
