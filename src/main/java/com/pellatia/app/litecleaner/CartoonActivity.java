package com.pellatia.app.litecleaner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import lib.helper.core.common.util.StorageHelper;

/**
 * Shows the cleaning in progress for 3 seconds, then opens ResultActivity for the same type and
 * closes.
 */
public class CartoonActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Int extra: the clean type, passed on to ResultActivity as RESULT_TYPE. */
    public static final String EXTRA_TYPE = "extra_type";
    /** Float extra: the size being cleaned, in bytes. */
    public static final String EXTRA_SIZE = "extra_size";
    /** Int extra read by ResultActivity. */
    public static final String RESULT_TYPE = "result_type";

    public TextView sizeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon);

        sizeText = findViewById(R.id.cartoon_size_txt);
        if (getIntent().hasExtra(EXTRA_SIZE)) {
            float size = getIntent().getFloatExtra(EXTRA_SIZE, 0);
            sizeText.setText(StorageHelper.getInstance().formatSize(size));
        }

        handler.postDelayed(this::openResult, 3000);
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

    public final void openResult() {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra(RESULT_TYPE, getIntent().getIntExtra(EXTRA_TYPE, 0));
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
        finish();
    }
}
