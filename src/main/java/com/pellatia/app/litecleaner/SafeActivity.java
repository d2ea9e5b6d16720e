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
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);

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
        intent.putExtra(CartoonActivity.RESULT_TYPE, 4);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
        finish();
    }
}
