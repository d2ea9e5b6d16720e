/*
 * Shows a screen with two actions. Back, from the button or the system key, returns to
 * MainActivity and calls mainlib.showInterstitial with "targetBack". Clean finishes this screen
 * and opens CartoonActivity with type 2.
 */
package com.pellatia.app.litecleaner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jallenex.ads.mainlib;

public class TargetActivity extends AppCompatActivity {

	public View backButton;

	public View cleanButton;

	public final void returnToMain()
	{
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();

		mainlib.showInterstitial("targetBack");
	}

	/**
	 * Matches SpeedActivity.openCartoon except that EXTRA_TYPE is 2, not 0.
	 */
	public final void openCartoon()
	{
		finish();
		Intent intent = new Intent(this, CartoonActivity.class);
		intent.putExtra(CartoonActivity.EXTRA_TYPE, 2);
		intent.setAction(Intent.ACTION_MAIN);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_target);

		this.backButton = findViewById(R.id.target_back_btn);
		this.backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				returnToMain();
			}
		});

		this.cleanButton = findViewById(R.id.target_clean_btn);
		this.cleanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				openCartoon();
			}
		});
	}

	@Override
	public void onBackPressed() {
		returnToMain();
	}
}
