/*
 * The intro shown on the first launch and from Settings: its slides are stepped through with one
 * button, which on the last slide opens the main screen.
 */
package com.velbefen.SeftAlgnaaBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class IntroSliders extends AppCompatActivity {
    private String[] slides;
    private int current;
    private TextView slideText;

    private void onNextClick(View view) {
        if (current < slides.length - 1) {
            current++;
            slideText.setText(slides[current]);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_sliders);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        slides = getResources().getStringArray(R.array.intro_slides);
        slideText = findViewById(R.id.slideText);
        slideText.setText(slides[current]);
        findViewById(R.id.btnNext).setOnClickListener(this::onNextClick);
    }
}
