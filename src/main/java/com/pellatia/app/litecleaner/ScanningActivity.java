package com.pellatia.app.litecleaner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.cleaner.common.base.util.RunningAppManager;

/**
 * Shows a scan for 3 seconds, then opens the screen for SCAN_TYPE (speed=0, battery=1, target=2,
 * cpu=3) and closes.
 */
public class ScanningActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Int extra: which tool the scan leads to. */
    public static final String SCAN_TYPE = "scan_type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);

        handler.postDelayed(this::openNext, 3000);
    }

    /**
     * A recreated screen posts its own timer, so this one's is dropped.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Back is ignored, so the timer is the only way off this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public final void openNext() {
        int type = getIntent().getIntExtra(SCAN_TYPE, 0);
        if (type == 0) {
            RunningAppManager.getInstance().scan(this);
            startActivity(new Intent(this, SpeedActivity.class));
        } else if (type == 1) {
            // Battery saving has no screen of its own: it goes straight to the cleaning, type 5.
            Intent intent = new Intent(this, CartoonActivity.class);
            intent.putExtra(CartoonActivity.EXTRA_TYPE, 5);
            intent.setAction(Intent.ACTION_MAIN);
            startActivity(intent);
        } else if (type == 2) {
            startActivity(new Intent(this, TargetActivity.class));
        } else if (type == 3) {
            startActivity(new Intent(this, CpuActivity.class));
        }
        finish();
    }
}
