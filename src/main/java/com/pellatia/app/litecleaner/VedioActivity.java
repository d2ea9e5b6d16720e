/*
 * Shows a screen whose only action is going back. The button and the system back key both start
 * MainActivity, finish this screen and call mainlib.showInterstitial with "VeBack".
 */
package com.pellatia.app.litecleaner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jallenex.ads.mainlib;

public class VedioActivity extends AppCompatActivity {
	public View backButton;

	public final void returnToMain()
	{
		Intent intent  = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();

		mainlib.showInterstitial("VeBack");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vedio);

		// The activity_vedio layout uses the target_back_btn id for its back button.
		backButton = findViewById(R.id.target_back_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				returnToMain();
			}
		});
	}

	@Override
	public void onBackPressed() {
		returnToMain();
	}
}
