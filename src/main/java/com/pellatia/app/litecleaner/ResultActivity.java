/*
 * Result screen shown after a tool finishes: when started with ACTION_MAIN, it maps the
 * RESULT_TYPE extra (0 to 6) to a title, a message, an analytics event and an ad placement. It
 * then shows an interstitial and a native ad for that placement. The back key and the back button
 * both finish the screen and start MainActivity.
 */
package com.pellatia.app.litecleaner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdAnalytics;

import com.jallenex.ads.mainlib;

import lib.cleaner.device.info.util.Prefs;

public class ResultActivity extends AppCompatActivity {

    public FrameLayout adContainer;
    @Override
    public void onBackPressed() {
        finishAndReturnHome();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        adContainer = findViewById(R.id.result_adbg);
        backBtn = findViewById(R.id.result_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAndReturnHome();
            }
        });
        titleText = findViewById(R.id.titletxt);
        resultText = findViewById(R.id.result_txt);
        Intent intent = getIntent();

        // Without ACTION_MAIN, the screen keeps only the layout's own texts and shows no ads.
        String action = intent.getAction();
        if (Intent.ACTION_MAIN.equals(action)){
            // A missing extra defaults to 0, which shows the speed result; any type outside 0 to 6
            // returns before any ad call.
            int type = intent.getIntExtra(CartoonActivity.RESULT_TYPE, 0);
            String placement;
            if(type == 0) {
                AdAnalytics.logEvent("resultspeed");
                titleText.setText("Speed Up");
                // Math.random() lies in [0,1), so the percent is 15 to 24; for example, 0.37 gives
                // 3 + 15 = 18.
                int percent = (int) (Math.random() * 10) + 15;
                resultText.setText(percent + "% faster for your phone");
                placement = "speedResult";
            }
            else if(type == 1){
                AdAnalytics.logEvent("resultclean");
                // Resetting the clean state changes the storage tip that MainActivity builds from
                // Prefs.getCleanState.
                Prefs.setCleanState(this, 0);
                titleText.setText("Garbage cleaning");
                resultText.setText("Space has been cleared for your phone");
                placement = "cleanResult";
            }
            else if(type == 2) {
                AdAnalytics.logEvent("resultfb");
                titleText.setText("FB Special Clearance");
                resultText.setText("Space has been cleared for your phone");
                placement = "fbResult";
            }
            else if(type == 3) {
                AdAnalytics.logEvent("resultvideo");
                titleText.setText("Video cleanup");
                resultText.setText("Space has been cleared for your phone");
                placement = "videoResult";
            }
            else if(type == 4) {
                AdAnalytics.logEvent("resultsecurity");
                titleText.setText("Security scan");
                resultText.setText("Your phone is in a very installed state");
                placement = "securityResult";
            }
            else if(type == 5) {
                AdAnalytics.logEvent("resultbattery");
                titleText.setText("Super power saving");
                resultText.setText("Your phone has been used for an extended period of time");
                placement = "batteryResult";
            }
            else if(type == 6) {
                AdAnalytics.logEvent("resultcpu");
                titleText.setText("CPU cooling");
                resultText.setText("Your phone's CPU temperature is normal");
                placement = "cpuResult";
            }
            else return;
            // The same placement serves both the interstitial and the native ad.
            mainlib.showInterstitial(placement);
            showNativeAd(placement);
        }
    }

    public View backBtn;
    public TextView titleText;
    public TextView resultText;

    /**
     * Finishes this screen and starts MainActivity, so leaving a result always brings the home
     * screen up next.
     */
    public final void finishAndReturnHome(){
        finish();
        startActivity(new Intent(ResultActivity.this, MainActivity.class));
    }

    public final void showNativeAd(String placement) {
        mainlib.showNativeAd(placement, this, adContainer, mainlib.AdSizeType.Size_90);
    }
}
