/*
 * Process setup: onCreate initializes the DeviceStats and ContextHolder singletons and analytics,
 * then registers ad unit id lists with the ad library according to the install source. It calls
 * mainlib.initialize after those lists are set and then observes the process lifecycle. Each time
 * the app as a whole comes to the foreground, onStart either clears the library's review flag or
 * starts LauncherActivity in a new task.
 */
package com.pellatia.app.litecleaner;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdAnalytics;

import com.jallenex.ads.mainlib;

import lib.cleaner.device.info.util.ContextHolder;
import lib.cleaner.device.info.util.DeviceStats;

import java.util.ArrayList;

public class MyApplication extends Application implements LifecycleObserver {

    @Override
    public void onCreate() {
        super.onCreate();
        // These singletons get the application object before any activity runs, which screens such
        // as MainActivity depend on when they read DeviceStats.
        DeviceStats.getInstance().init(this);
        ContextHolder.getInstance().init(this);

        AdAnalytics.init(this);

        // Play Store installs register primary interstitial and native lists as well as secondary
        // lists; other installs log "installerr" and register only the secondary lists.
        if (isInstalledFromPlayStore()) {
            ArrayList<String> interstitialIds = new ArrayList<>();
            interstitialIds.add("YOUR_ADMOB_INTERSTITIAL_ID_1");
            interstitialIds.add("YOUR_ADMOB_INTERSTITIAL_ID_2");
            interstitialIds.add("YOUR_ADMOB_INTERSTITIAL_ID_3");
            mainlib.setAdIds(mainlib.AdIdType.InterstitialAd, interstitialIds);
            ArrayList<String> nativeIds = new ArrayList<>();
            nativeIds.add("YOUR_ADMOB_NATIVE_ID_1");
            nativeIds.add("YOUR_ADMOB_NATIVE_ID_2");
            nativeIds.add("YOUR_ADMOB_NATIVE_ID_3");
            mainlib.setAdIds(mainlib.AdIdType.Nattive, nativeIds);
            ArrayList<String> secondaryIds = new ArrayList<>();
            secondaryIds.add("YOUR_FB_INTERSTITIAL_ID_1");
            secondaryIds.add("YOUR_FB_INTERSTITIAL_ID_2");
            secondaryIds.add("YOUR_FB_INTERSTITIAL_ID_3");
            mainlib.setSecondaryAdIds(mainlib.AdIdType.InterstitialAd, secondaryIds);
            secondaryIds = new ArrayList<>();
            secondaryIds.add("YOUR_FB_NATIVE_BANNER_ID_1");
            secondaryIds.add("YOUR_FB_NATIVE_BANNER_ID_2");
            secondaryIds.add("YOUR_FB_NATIVE_BANNER_ID_3");
            mainlib.setSecondaryAdIds(mainlib.AdIdType.NattiveBanner, secondaryIds);
        }else {
            AdAnalytics.logEvent("installerr");
            ArrayList<String> interstitialIds = new ArrayList<>();
            interstitialIds.add("YOUR_FB_INTERSTITIAL_ID_1");
            interstitialIds.add("YOUR_FB_INTERSTITIAL_ID_2");
            interstitialIds.add("YOUR_FB_INTERSTITIAL_ID_3");
            mainlib.setSecondaryAdIds(mainlib.AdIdType.InterstitialAd, interstitialIds);
            ArrayList<String> secondaryIds = new ArrayList<>();
            secondaryIds.add("YOUR_FB_NATIVE_BANNER_ID_1");
            secondaryIds.add("YOUR_FB_NATIVE_BANNER_ID_2");
            secondaryIds.add("YOUR_FB_NATIVE_BANNER_ID_3");
            mainlib.setSecondaryAdIds(mainlib.AdIdType.NattiveBanner, secondaryIds);
        }

        // initialize runs after every id list for the chosen branch has been set.
        mainlib.initialize(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


    }

    /**
     * Returns true only when the installer package is com.android.vending. Any other installer
     * name is logged as "installname" first, a null installer returns false without logging, and
     * any Throwable from the lookup is swallowed and also gives false.
     */
    public boolean isInstalledFromPlayStore(){
        try {
            String installer = getPackageManager().getInstallerPackageName(getPackageName());

            if (installer != null  && installer.equals("com.android.vending")) {
                // from Play Store
                return true;
            } else if(installer != null) {
                Bundle bundle = new Bundle();
                bundle.putString("item_name", installer);
                AdAnalytics.logCustomEvent("installname", bundle);
            }
        } catch (Throwable t) {}

        return false;
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the process's first activity starts, not once per
     * activity, so moving between screens does not trigger this.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (mainlib.isReviewMode()) {
            mainlib.setReviewMode(false);
        } else {
            // FLAG_ACTIVITY_NEW_TASK is required because the application context is not an
            // activity.
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
