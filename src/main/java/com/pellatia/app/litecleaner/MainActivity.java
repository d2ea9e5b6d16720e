/*
 * Home screen logic: onCreate binds the layout and wires each tool button to a method that starts
 * CleanActivity, ScanningActivity with a scan code, SafeActivity or SysActivity. It fills the
 * memory and storage readings from the shared DeviceStats singleton and loads a native ad into
 * adContainer. A rating panel is driven by a rate state saved in Prefs: the first onCreate only
 * arms it, the next one shows it, and closing or confirming it stores a final state. The back key
 * first dismisses a visible rating panel, and otherwise two presses within two seconds are needed
 * to finish the activity.
 */
package com.pellatia.app.litecleaner;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.jallenex.ads.mainlib;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import lib.cleaner.device.info.util.DeviceStats;
import lib.cleaner.device.info.util.Prefs;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Home screen. It shows memory and storage usage, opens the tool screens, hosts a native ad and
 * shows the rating panel on the second launch.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Time in milliseconds of the back press that last showed the exit toast; starting at 0 puts
     * the first press outside the two-second window.
     */
    public long lastBackPressTime = 0;

    /**
     * Holder that the home native ad is drawn into; it is found in onCreate before showNativeAd
     * runs.
     */
    public FrameLayout adContainer;


    @Override
    public void onBackPressed() {
        // A visible rating panel takes the back key, so that press closes the panel and does not
        // count toward the double-press exit.
        if(rateBg.getVisibility() == View.VISIBLE) hideRatePanel();
        else handleBackExit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before content is added, so this comes before
        // setContentView; requesting one later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rateBg = findViewById(R.id.home_rate_bg);
        rateView = findViewById(R.id.home_rate_view);
        adContainer = findViewById(R.id.home_adbg);
        ScaleRatingBar rating = findViewById(R.id.rate_bar);
        rating.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                // Stores the latest star value in the field so the confirm button can read it
                // later; the parameter shadows the field, hence the qualified name.
                MainActivity.this.rating = rating;
            }
        });
        // Swallow clicks on the dimmed background behind the rate panel
        rateBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rateCloseBtn = findViewById(R.id.rate_close_btn);
        rateSureBtn = findViewById(R.id.rate_sure_btn);
        rateCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideRatePanel();

                // State 2 matches neither branch at the end of onCreate, so the panel does not
                // come back on later launches.
                Prefs.setRateState(MainActivity.this, 2);
            }
        });
        rateSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirm hides the panel at once, without the close animation that hideRatePanel
                // plays.
                rateBg.setVisibility(View.GONE);
                Prefs.setRateState(MainActivity.this, 2);
                // The test is strictly greater than 3.5: a rating of 4 opens the store page, while
                // 3.5 or lower only closes the panel, with the state already saved.
                if(MainActivity.this.rating > 3.5f) openMarketRating();
            }
        });

        speedView = findViewById(R.id.home_speed_view);
        speedView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // The top button and the lower clean button both start CleanActivity, each through its own
        // method with the same body.
        cleanTopBtn = findViewById(R.id.home_clean_top_btn);
        cleanTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCleanActivityTop();
            }
        });
        cleanBtn = findViewById(R.id.home_clean_btn);
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCleanActivity();
            }
        });
        cpuBtn = findViewById(R.id.home_cpu_btn);
        cpuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCpuScan();
            }
        });
        speedBtn = findViewById(R.id.home_speed_btn);
        speedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSpeedScan();
            }
        });
        targetBtn = findViewById(R.id.home_target_btn);
        targetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTargetScan();
            }
        });
        safeBtn = findViewById(R.id.home_safe_btn);
        safeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSafeActivity();
            }
        });
        batteryBtn = findViewById(R.id.home_battery_btn);
        batteryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBatteryScan();
            }
        });
        findViewById(R.id.home_sysbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSysActivity();
            }
        });

        storeUseText = findViewById(R.id.home_storeuse_txt);
        storeUseBar = findViewById(R.id.home_storeuse_bar);
        memUseText = findViewById(R.id.home_memuse_txt);
        memUseBar = findViewById(R.id.home_memuse_bar);


        // Labels come from DeviceStats text getters, while the bars read its numeric fields; the
        // singleton was initialized in MyApplication.onCreate, which runs before any activity.
        memUseText.setText(DeviceStats.getInstance().getMemoryPercent() + "%");
        storeUseText.setText(DeviceStats.getInstance().getStoragePercent() + "%");
        // The int cast drops any fraction, so a value of 63.8 fills the bar to 63.
        memUseBar.setProgress((int)DeviceStats.getInstance().memoryPercent);
        storeUseBar.setProgress((int)DeviceStats.getInstance().storagePercent);

        tipsTxtBg = findViewById(R.id.home_tips_txt_bg);
        memTipsBg = findViewById(R.id.home_mem_tips_bg);
        memTipsText = findViewById(R.id.home_mem_tips_txt);
        storeTipsBg = findViewById(R.id.home_store_tips_bg);
        storeTipsText = findViewById(R.id.home_store_tips_txt);
        memTipsBgAlias = findViewById(R.id.home_mem_tips_bg);
        storeTipsBgAlias = findViewById(R.id.home_store_tips_bg);

        animateScaleIn();

        setMemTipsText();
        // The storage tip depends on the clean state in Prefs, which ResultActivity resets to 0
        // after a garbage clean.
        setStoreTipsText();

        topText1 = findViewById(R.id.home_top_txt1);
        topText2 = findViewById(R.id.home_top_txt2);

        // "homelist" is the placement key handed to the ad library for this screen.
        showNativeAd("homelist");

        // 0: first launch, mark for rating next time; 1: show the rate panel
        int status = Prefs.getRateState(this);
        // State 0 moves to 1 without showing anything, so the panel first appears on the following
        // onCreate, which can also be a recreation such as a rotation.
        if(status == 0) Prefs.setRateState(this, 1);
        else if(status == 1) showRatePanel();

    }

    public FancyButton cleanTopBtn;


    public View cpuBtn;
    public View speedBtn;
    public View targetBtn;
    public View safeBtn;
    public View batteryBtn;


    public TextView storeUseText;
    public TextView memUseText;

    public ProgressBar storeUseBar;
    public ProgressBar memUseBar;

    public LottieAnimationView speedView;


    public View tipsTxtBg;
    public View memTipsBg;
    public TextView memTipsText;
    public View storeTipsBg;
    public View memTipsBgAlias;
    public View storeTipsBgAlias;
    public TextView storeTipsText;


    public View cleanBtn;

    public View rateBg;
    public View rateView;
    public View rateCloseBtn;
    public View rateSureBtn;
    /**
     * Last value from the rating bar; it stays 0 until the user touches the bar, so confirming
     * without rating never opens the store.
     */
    public float rating = 0.0f;

    /**
     * The dimmed background is made visible first so that dialog_open plays on a shown view.
     */
    public void showRatePanel(){
        rateBg.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_open);
        rateView.startAnimation(animation);
    }

    /**
     * Only onAnimationEnd hides the background, so the panel stays on screen until dialog_close
     * finishes; attaching the listener just after startAnimation still works because the animation
     * begins on the next draw.
     */
    public final void hideRatePanel(){
        Animation a1 = AnimationUtils.loadAnimation(this, R.anim.dialog_close);
        rateView.startAnimation(a1);
        a1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rateBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void openMarketRating(){
        try {
            String packageName = getPackageName();
            if (TextUtils.isEmpty(packageName))
                return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            String marketPackage = "com.android.vending";
            if (!TextUtils.isEmpty(marketPackage))
                intent.setPackage(marketPackage);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openCleanActivity(){
        startActivity(new Intent(MainActivity.this, CleanActivity.class));
    }

    public final void openCleanActivityTop(){
        startActivity(new Intent(MainActivity.this, CleanActivity.class));
    }

    /**
     * The scan starters send ScanningActivity a SCAN_TYPE code of 0 for speed, 1 for battery, 2
     * for target or 3 for CPU; this numbering is separate from the RESULT_TYPE codes that
     * ResultActivity reads.
     */
    public final void startSpeedScan(){
        Intent intent = new Intent(MainActivity.this, ScanningActivity.class);
        intent.putExtra(ScanningActivity.SCAN_TYPE, 0);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    public final void startBatteryScan(){
        Intent intent = new Intent(MainActivity.this, ScanningActivity.class);
        intent.putExtra(ScanningActivity.SCAN_TYPE, 1);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    public final void startTargetScan(){
        Intent intent = new Intent(MainActivity.this, ScanningActivity.class);
        intent.putExtra(ScanningActivity.SCAN_TYPE, 2);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    public final void startCpuScan(){
        Intent intent = new Intent(MainActivity.this, ScanningActivity.class);
        intent.putExtra(ScanningActivity.SCAN_TYPE, 3);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    public final void setMemTipsText(){
        memTipsText.setText(DeviceStats.getInstance().getMemoryPercent());
    }

    public final void setStoreTipsText(){
        storeTipsText.setText(DeviceStats.getInstance().getStoreTipsText(Prefs.getCleanState(this)));
    }

    public final void openSafeActivity(){
        startActivity(new Intent(MainActivity.this, SafeActivity.class));
    }

    public final void openSysActivity(){
        startActivity(new Intent(MainActivity.this, SysActivity.class));
    }

    public final void animateScaleIn() {

        Animation a1 = AnimationUtils.loadAnimation(this, R.anim.scale_open);

        tipsTxtBg.startAnimation(a1);

    }

    public TextView topText1;
    public TextView topText2;

    /**
     * A press more than 2000 ms after the last toast shows a new toast and restarts the window,
     * and a press inside the window finishes the activity. For example, presses at 10000 and 11500
     * ms exit, while presses at 10000 and 12500 ms only show the toast twice.
     */
    public final void handleBackExit() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "Press again to exit", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    public final void showNativeAd(String placement) {
        // The home ad uses Size_50, while the result screen uses Size_90.
        mainlib.showNativeAd(placement, this, adContainer, mainlib.AdSizeType.Size_50);
    }
}
