/*
 * Handles a "more" screen whose buttons start intents: the about screen, a feedback email, a share
 * sheet with the app's store link, web pages for privacy and terms, and the store page. A rating
 * dialog lives inside the layout as an overlay, rateBackground wrapping rateView, and is shown and
 * hidden with open and close animations. The rating bar stores its latest value in rating, which
 * the confirm button reads. The close and confirm buttons both write rate state 2 through Prefs.
 * Confirm opens the store only for ratings above 3.5.
 */
package com.pellatia.app.litecleaner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import lib.cleaner.device.info.util.Prefs;

public class SysActivity extends AppCompatActivity {

    public View aboutButton;
    public View termsButton;
    public View privacyButton;

    public View feedbackButton;

    public View shareButton;

    public View rateButton;

    public View rateBackground;
    public View rateView ;
    public View closeRateButton;
    public View sureRateButton;

    /**
     * Latest value from the rating bar. It stays 0 until the user changes it, so confirming
     * without rating never opens the store.
     */
    public float rating = 0;

    /**
     * Starts MainActivity and finishes this screen. Unlike the other screens' returnToMain, it
     * makes no interstitial call.
     */
    public final void returnToMain()
    {
        Intent intent = new Intent(this, MainActivity.class);

        startActivity(intent);
        finish();
    }

    public final void openAbout()
    {
        Intent intent = new Intent(this, AboutActivity.class);

        startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the targets to email apps. The chooser lets the user
     * pick one, and the mail starts with a fixed subject and an empty body.
     */
    public final void sendFeedbackEmail()
    {
        String emailAddrInfo = "feedback@app.example";



        Uri uri= Uri.parse("mailto:"+emailAddrInfo);

        Intent intent=new Intent(Intent.ACTION_SENDTO,uri);

        intent.putExtra(Intent.EXTRA_EMAIL,emailAddrInfo);

        intent.putExtra(Intent.EXTRA_SUBJECT, "super clean feedback");
        intent.putExtra(Intent.EXTRA_TEXT, "");

        startActivity(Intent.createChooser(intent, "select email"));
    }

    /**
     * Shares plain text: a store details link built from this app's package name. Any Throwable
     * from starting the chooser is caught, so a failure leaves the screen as it is.
     */
    public final void shareApp()
    {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
        } catch (Throwable ignored) {

        }
    }

    /**
     * Opens the policy page with ACTION_VIEW. If no app can handle it, the exception is swallowed
     * and nothing happens.
     */
    public final void openPrivacyPolicy()
    {
        try
        {
            Uri uri;
            uri = Uri.parse("https://www.app-docs.example/policy.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Throwable ignored)
        {

        }
    }

    public final void openTermsPage()
    {
        try{
            Uri uri;
            uri = Uri.parse("https://www.app-docs.example/policy.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Throwable ignored) {

        }
    }

    /**
     * The rate button's entry point, delegating to showRateDialog.
     */
    public final void openRateDialog()
    {
        showRateDialog();
    }

    /**
     * Plays the close animation on rateView and hides the whole overlay only when that animation
     * ends, so the dialog animates out before it disappears.
     */
    public final void hideRateDialog()
    {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_close);
        rateView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                rateBackground.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The overlay must be made visible before the open animation starts, because an animation on a
     * GONE view would not be seen.
     */
    public void showRateDialog() {
        rateBackground.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.dialog_open);
        rateView.startAnimation(animation);
    }

    /**
     * Builds a market URI from the package name and pins the intent to marketPackage. If that app
     * is missing, startActivity throws, and the exception is caught and its stack trace printed.
     */
    public void openMarketURL() {
        try {
            if (TextUtils.isEmpty(getPackageName())) {
                return;
            }
            final String GOOGLE_MARKET_PREFIX = "market://details?id=";

            Uri uri;
            String idStr = getPackageName();
            String marketURL = GOOGLE_MARKET_PREFIX + idStr;

            uri = Uri.parse(marketURL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            String marketPackage = "com.android.vending";

            if(!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys);

        rateBackground = findViewById(R.id.home_rate_bg);
        rateView = findViewById(R.id.home_rate_view);

        ScaleRatingBar ratingbar = findViewById(R.id.rate_bar);
        ratingbar
                .setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {

                    @Override
                    public void onRatingChange(BaseRatingBar ratingBar, float mRating, boolean fromUser) {
                        // Keeps every change, whether from the user or not. The last value wins
                        // when confirm is pressed.
                        rating = mRating;
                    }

                });

        // Swallow taps on the dimmed background so they don't reach the views below
        rateBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        closeRateButton = findViewById(R.id.rate_close_btn);
        sureRateButton = findViewById(R.id.rate_sure_btn);

        closeRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideRateDialog();
                // Writes the same rate state that the confirm button writes, so either way of
                // leaving the dialog is recorded alike.
                Prefs.setRateState(SysActivity.this, 2);
            }
        });

        sureRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the overlay at once, with no close animation, unlike the close button.
                rateBackground.setVisibility(View.GONE);
                Prefs.setRateState(SysActivity.this, 2);

                // A strict threshold: a rating of 4 opens the store, while 3.5 or lower only
                // closes the dialog.
                if (rating > 3.5f) {
                    openMarketURL();
                }
            }
        });

        rateButton = findViewById(R.id.more_rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRateDialog();
            }
        });

        shareButton = findViewById(R.id.more_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        feedbackButton = findViewById(R.id.more_feedback);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedbackEmail();
            }
        });

        aboutButton = findViewById(R.id.more_aboutus);
        aboutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAbout();
            }
        });

        privacyButton = findViewById(R.id.more_pri);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPrivacyPolicy();
            }
        });

        termsButton = findViewById(R.id.more_terms);
        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTermsPage();
            }
        });

        findViewById(R.id.sys_back_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                returnToMain();
            }
        });
    }
}
