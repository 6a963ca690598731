/*
 * Shows a logo and an animated website label for four seconds, then opens either the intro slides
 * or the main screen and finishes. The destination depends on the launch count in AppPrefs, which
 * onCreate reads and then increments on each start. The delayed navigation is posted to a Handler
 * that onDestroy clears.
 */
package com.velbefen.SeftAlgnaaBook;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import prefs.AppPrefs;

public class SplashActivity extends AppCompatActivity {

	/**
	 * Built with the Looper of the thread that constructs the activity, the main one, so the
	 * delayed navigation runs on the UI thread.
	 */
	private final Handler handler = new Handler();

	private void openIntroSliders() {
		startActivity(new Intent(this, IntroSliders.class));

		finish();
	}

	private void openMainActivity() {
		startActivity(new Intent(this, MainActivity.class));

		finish();
	}

	private void delayToIntroSliders() {
		// finish() removes the splash from the back stack. onDestroy drops the posted callback if
		// the user leaves during the delay.
		handler.postDelayed(this::openIntroSliders, 4000);
	}

	private void delayToMainActivity() {
		handler.postDelayed(this::openMainActivity, 4000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ImageView iv = findViewById(R.id.img_logo);
		TextView website = findViewById(R.id.tv_website);

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/tahomabd.ttf");
		website.setTypeface(font);

		AppPrefs shared = new AppPrefs(this);
		int lc = shared.getLaunchCount();
		// Only a stored count of exactly 1 leads to the intro. Reading 1 posts the intro and
		// stores 2, so the next launch reads 2 and goes to MainActivity.
		if (lc == 1) {
			delayToIntroSliders();
		} else {
			delayToMainActivity();
		}
		shared.setLaunchCount(lc + 1);

		Animation myanim = AnimationUtils.loadAnimation(this, R.anim.translate);
		Animation myanimTxt = AnimationUtils.loadAnimation(this, R.anim.scale);
		iv.setAnimation(myanim);
		website.setAnimation(myanimTxt);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
