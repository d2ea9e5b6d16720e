package com.pellatia.app.litecleaner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jallenex.ads.mainlib;

import lib.startup.core.Initializer;

public class LauncherActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Waits 1s when the primary interstitial is already ready, otherwise 6s.
        if(mainlib.isBannerReady()){
            handler.postDelayed(this::goToMain,1000);
        }else{
            handler.postDelayed(this::goToMain,6000);
        }
        // The navigation timer is posted before init, so the app still reaches MainActivity if
        // init throws.
        try {
            Initializer.init(this);
        }catch (Throwable err){
            // startup failures are ignored
        }
    }

    /**
     * A recreated screen posts its own timer, so this one's is dropped.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    /**
     * Back is ignored, so the timer is the only way off this screen.
     */
    @Override
    public void onBackPressed() {

    }
    public final void goToMain(){
        startActivity(new Intent(this,MainActivity.class));
        finish();
        mainlib.showInterstitial("load");
    }
}
