package com.pellatia.app.litecleaner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The security scan: shows it for 3 seconds, then opens the security result (type 4) and closes.
 */
public class SafeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);

        new Handler(Looper.getMainLooper()).postDelayed(this::openResult, 3000);
    }

    /**
     * Back is ignored, so the timer is the only way off this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public final void openResult() {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra(CartoonActivity.RESULT_TYPE, 4);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
        finish();
    }
}
