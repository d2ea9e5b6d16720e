/*
 * Shows a screen with a back view and a clean button. Back, from the view or the system key, opens
 * MainActivity, finishes, then requests the "cpuBack" interstitial. Clean finishes and opens
 * CartoonActivity with type 6 and no size extra.
 */
package com.pellatia.app.litecleaner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jallenex.ads.mainlib;

public class CpuActivity extends AppCompatActivity {
    public View back_view,cleanButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu);
        setViews();
        back_view.setOnClickListener(it->{
            onBackTapped();
        });
        cleanButton.setOnClickListener(it->{
            onCleanTapped();
        });
        setupExtras();
    }
    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the on-screen back view, with no confirm
        // step.
        onBackTapped();
    }

    private void setViews(){
        back_view = findViewById(R.id.clean_back_btn);
        cleanButton = findViewById(R.id.clean_clean_btn);
    }

    public final void setupExtras(){

    }

    public final void onBackTapped(){
        startActivity(new Intent(this,MainActivity.class));
        finish();
        mainlib.showInterstitial("cpuBack");
    }
    public final void onCleanTapped(){
        // Finishes before starting CartoonActivity, so this screen is not left on the back stack.
        finish();
        Intent intent=new Intent(CpuActivity.this,CartoonActivity.class);
        intent.putExtra(CartoonActivity.EXTRA_TYPE,6);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }
}
