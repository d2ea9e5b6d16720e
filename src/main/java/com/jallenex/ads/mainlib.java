/*
 * Static entry point for an ad layer that sits over two ad managers: AdManager, whose native ads
 * are Google Mobile Ads UnifiedNativeAd objects shown in template views, and AdManager2, whose
 * native ads are Facebook NativeBannerAd objects. initialize stores the Context and reads the
 * enabled flag and the cached referrer class from AdPrefs. If no class is cached, it starts an
 * install-referrer lookup, then initializes both managers on the main thread. The referrer string
 * is turned into a numeric source class, which is logged and persisted, and organic-looking
 * sources turn off interstitialEnabled. showInterstitial and showNativeAd choose a manager from
 * its readiness, the paid flag and AdFrequencyController, then run on the main looper, with all
 * state held in public static fields.
 */
package com.jallenex.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.etlib.ad.lib.R;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.AdAnalytics;
import app.ads.AdFrequencyController;
import app.ads.AdManager;
import app.ads.AdManager2;
import app.ads.AdPrefs;
import app.ads.core.ThreadUtils;

import java.util.ArrayList;
import java.util.Locale;

public class mainlib{
    /**
     * Read only through isPaid; when true, both show methods prefer the primary manager and skip
     * AdFrequencyController. Nothing in this file sets it.
     */
    public static boolean paid;

    public static boolean isPaid(){
        return paid;
    }

    /**
     * Called by referrerListener and open to outside callers; it only forwards the raw string to
     * processInstallReferrer.
     */
    public static void onInstallReferrer(String ref){
        processInstallReferrer(ref);
    }

    public static boolean isEnabled() {
        return enabled;
    }
    public static boolean isReviewMode()    {return reviewMode;}
    /**
     * Overwritten from AdPrefs on every initialize; the true default lasts only until then, or
     * stays if that read throws.
     */
    public static boolean enabled=true;
    public static Context getContext()
    {
        return context;
    }
    /**
     * Set by initialize. startReferrerLookup, getLanguage and the AdPrefs write in
     * processInstallReferrer read it, so initialize must come first; each of those swallows the
     * failure when it is null.
     */
    public static  Context context ;
    /**
     * Returns the default locale's country code, which can be empty for a locale without a region;
     * "default" is returned only when the lookup throws.
     */
    public static String getCountry2()
    {
        String c="default";
        try {
            c = Locale.getDefault().getCountry();
        }
        catch (Throwable t)
        {

        }
        return c;
    }
    /**
     * Holds the client between startConnection and the listener callback, which reads it back;
     * each lookup replaces it.
     */
    public static InstallReferrerClient referrerClient = null;
    /**
     * Any status other than OK is ignored, so installRef stays -1 and the next initialize tries
     * again. The connection is ended once setup has finished, whatever its status or result.
     */
    public static InstallReferrerStateListener referrerListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                try {
                    // getInstallReferrer can throw, and the catch below keeps that from skipping
                    // endConnection.
                    ReferrerDetails installReferrer = referrerClient.getInstallReferrer();
                    if (installReferrer != null) {
                        onInstallReferrer(installReferrer.getInstallReferrer());
                    }
                } catch (Throwable unused) {

                }
            }
            referrerClient.endConnection();
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {

        }

    };
    /**
     * Builds a client from the stored context and connects asynchronously, so the result arrives
     * later in referrerListener. A failure here, such as a null context, is swallowed and
     * installRef stays -1.
     */
    public  static void startReferrerLookup() {
        try {

            referrerClient = InstallReferrerClient.newBuilder(getContext()).build();
            referrerClient.startConnection(referrerListener);

        } catch (Throwable unused) {

        }
    }

    /**
     * Reads the language from the context's configuration, returning "default" if context is null
     * or the lookup throws.
     */
    public static String getLanguage()
    {
        String c="default";
        try {
            c = context.getResources().getConfiguration().locale.getLanguage();
        }
        catch (Throwable t)
        {

        }
        return c;
    }
    public static boolean testMode=false;
    public static boolean isTestMode()
    {
        return testMode;
    }
    /**
     * Cleared by processInstallReferrer for organic-looking referrers; showInterstitial in this
     * file does not read it.
     */
    public static  boolean interstitialEnabled= true;
    /**
     * Set to true along with that change and never reset here.
     */
    public static boolean organicInstall=false;
    public static boolean nativeEnabled=true;
    public static boolean bannerEnabled=false;
    public static boolean rewardedEnabled=true;
    /**
     * The Context is stored before anything else because startReferrerLookup and
     * processInstallReferrer read the static. Initializing the managers is posted to the main
     * looper, so it runs after this method returns even when the call is made on the main thread.
     * Any exception inside is swallowed, and the remaining steps are skipped.
     */
    public static void initialize(Context c)
    {
        context = c;
        try {
            enabled = AdPrefs.isAdEnabled(c);
            installRef = AdPrefs.getReferrer(context);
            // Only when AdPrefs returns -1 is a lookup started; any saved class from 0 to 5 skips
            // it, so the referrer is queried on each start until one class has been persisted.
            if(installRef == -1)
            {
                startReferrerLookup();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().initialize();
                    AdManager2.getInstance().initialize();
                }
            });

        }
        catch (Throwable t)
        {

        }

    }
    public static  boolean debugFlag=false;

    public static int defaultIndex=-2;

    public static int maxRetries=100;
    public static boolean  loggingEnabled=false;
    public static boolean reviewMode=false;
    public  static void  setReviewMode(boolean enabled)
    {
        reviewMode = enabled;
    }
    /**
     * Reports AdManager2's interstitial state, which showInterstitial uses as secondaryReady.
     */
    public  static  boolean isInterstitialReady()
    {
        return AdManager2.getInstance().isInterstitialReady();
    }
    /**
     * Returns AdManager2's native readiness rather than a rewarded state; showNativeAd treats it
     * as the secondary native-banner source being ready.
     */
    public  static  boolean isRewardedReady()
    {
            return AdManager2.getInstance().isNativeReady();
    }
    /**
     * Returns AdManager's interstitial readiness, which showInterstitial uses as primaryReady.
     */
    public  static  boolean isBannerReady()
    {
            return AdManager.getInstance().isInterstitialReady();
    }
    /**
     * Primary native source: whether AdManager holds a native ad that can be taken.
     */
    public  static  boolean isNativeReady()
    {
        return AdManager.getInstance().isNativeReady();
    }
    public static  void  logEvent(String n,Bundle b)
    {
        AdAnalytics.logCustomEvent(n, b);
    }
    /**
     * Repeats showNativeAd with tag "rena" on the Activity, container and size saved by the last
     * showNativeAd call; it does nothing before such a call.
     */
    public static  void showRenaAd()
    {
        if(activity != null && adContainer != null)
            showNativeAd("rena",activity,adContainer,adSize);
    }
    /**
     * Replaces one id list on the primary manager by clearing it and then adding the new ids.
     * Banner fills extraIds. NattiveBanner matches no branch, so nothing changes.
     */
    public static  void  setAdIds(AdIdType type,ArrayList<String> ids)
    {
        if(type == AdIdType.Banner)
        {
            AdManager.getInstance().extraIds.clear();
            AdManager.getInstance().extraIds.addAll(ids);
        }
        else if(type == AdIdType.Nattive)
        {
            AdManager.getInstance().nativeIds.clear();
            AdManager.getInstance().nativeIds.addAll(ids);
        }
        else if(type == AdIdType.InterstitialAd)
        {
            AdManager.getInstance().interstitialIds.clear();
            AdManager.getInstance().interstitialIds.addAll(ids);
        }
        else if(type == AdIdType.RewardedAd)
        {
            AdManager.getInstance().rewardedIds.clear();
            AdManager.getInstance().rewardedIds.addAll(ids);
        }
        else if(type == AdIdType.OpenAd)
        {
            AdManager.getInstance().appOpenIds.clear();
            AdManager.getInstance().appOpenIds.addAll(ids);
        }
    }
    /**
     * Same replace-in-place for AdManager2, which accepts only NattiveBanner, InterstitialAd and
     * RewardedAd. Banner and Nattive return early, and OpenAd matches no branch and changes
     * nothing.
     */
    public static  void  setSecondaryAdIds(AdIdType type,ArrayList<String> ids)
    {
        if(type == AdIdType.Banner || type == AdIdType.Nattive)
            return ;
        if(type == AdIdType.NattiveBanner)
        {
            AdManager2.getInstance().nativeIds.clear();
            AdManager2.getInstance().nativeIds.addAll(ids);
        }
        else if(type == AdIdType.InterstitialAd)
        {
            AdManager2.getInstance().interstitialIds.clear();
            AdManager2.getInstance().interstitialIds.addAll(ids);
        }
        else if(type == AdIdType.RewardedAd)
        {
            AdManager2.getInstance().rewardedIds.clear();
            AdManager2.getInstance().rewardedIds.addAll(ids);
        }
    }
     /**
      * When true, the raw referrer string is also logged as an "installinfo" event, next to the
      * numeric class.
      */
     public static  boolean sendInstallInfo=false;
     /**
      * Last non-empty referrer string. It stays empty until one arrives, which setSendInstallInfo
      * checks before logging.
      */
     public static String installInfo="";

    /**
     * Checks run in a fixed order because the markers overlap. "adsplayload" gives 1 even if
     * organic markers are present. Next, "organic", "google-play" or "com.android.chrome" gives 2
     * and turns interstitials off. After that, utm_source gives 3, youtubeads 4 and af_tranid 5,
     * and anything else stays 0. Example: "utm_source=google-play&utm_medium=organic" has no
     * adsplayload, matches the organic test, and gives 2. "utm_source=x&utm_campaign=y" gives 3.
     * Null or empty input does nothing.
     */
    public static void processInstallReferrer(String ref)
    {

        try {
            if (ref != null && ref.length() > 0) {
                installInfo = ref;
                // classify the install source from the referrer string
                int sourceType = 0;
                if (ref.contains("adsplayload")) {
                    sourceType = 1;
                } else if (!ref.contains("organic") && !ref.contains("google-play") && !ref.contains("com.android.chrome")) {
                    // utm_source is tested before youtubeads and af_tranid, so a referrer carrying
                    // both utm_source and youtubeads is class 3.
                    if (ref.contains("utm_source") && !ref.contains("google-play")) {
                        sourceType = 3;
                    } else if (ref.contains("youtubeads")) {
                        sourceType = 4;
                    } else if (ref.contains("af_tranid")) {
                        sourceType = 5;
                    }
                } else {
                    interstitialEnabled = false;
                    organicInstall = true;
                    sourceType = 2;
                }
                // One Bundle is reused. The "installref"+class event (for example "installref3")
                // is sent empty, then "info" is added for the optional "installinfo" event.
                Bundle b = new Bundle();
                AdAnalytics.logCustomEvent("installref" + sourceType,b);
                if(sendInstallInfo) {
                    b.putString("info",ref);
                    AdAnalytics.logCustomEvent("installinfo",b);
                }
                // Kept in memory and in AdPrefs so the next initialize skips the referrer lookup.
                installRef = sourceType;
                AdPrefs.setReferrer(context, sourceType);
            }
        } catch (Throwable th) {
            // If AdPrefs.setReferrer throws, installRef has already changed in memory, but the
            // class is not persisted and the lookup runs again on the next start.
            th.printStackTrace();
        }
    }
    /**
     * -1 means not yet classified; otherwise it holds a class from 0 to 5 as assigned in
     * processInstallReferrer.
     */
    public static int installRef=-1;
    /**
     * Turning the flag on after a referrer has arrived logs the saved string at once, so it is not
     * lost when the flag is set late. Each call with true logs it again.
     */
    public static void setSendInstallInfo(boolean sendInfo)
    {
        sendInstallInfo = sendInfo;
        if(sendInfo && installInfo.length()>0)
        {
            Bundle b = new Bundle();
            b.putString("info",installInfo);
            AdAnalytics.logCustomEvent("installinfo",b);
        }
    }
    /**
     * Chooses which id list setAdIds or setSecondaryAdIds replaces.
     */
    public enum AdIdType{
        Banner,NattiveBanner, Nattive, InterstitialAd, RewardedAd,OpenAd
    }
    /**
     * Both readiness values are sampled on the calling thread before posting. When neither manager
     * is ready on the unpaid path, nothing is shown or logged. On the paid path, isBannerReady is
     * read again inside the Runnable, and AdManager2 is called whenever the primary is not ready,
     * even if AdManager2 is not ready either.
     */
    public static void showInterstitial(String tag)
    {
        // Both managers get the tag, because either one may end up showing the ad.
        AdManager.getInstance().interstitialTag=tag;
        AdManager2.getInstance().interstitialTag=tag;
        boolean primaryReady=isBannerReady();
        boolean secondaryReady=isInterstitialReady();
        log("showIAd "+secondaryReady +" "+primaryReady);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(isPaid())
                {

                    if(!isBannerReady())
                    {
                        AdManager2.getInstance().showInterstitial();
                    }
                    else
                        AdManager.getInstance().showInterstitial();
                }
                else {
                        if (secondaryReady && primaryReady) {
                            // With both ready, nextDecisionA returning 1 picks the primary
                            // manager, and any other value picks AdManager2.
                            if ( AdFrequencyController.getInstance().nextDecisionA()==1) {
                                AdManager.getInstance().showInterstitial();
                            } else {
                                AdManager2.getInstance().showInterstitial();
                            }
                        } else if (primaryReady) {
                            AdManager.getInstance().showInterstitial();
                        } else if (secondaryReady) {
                            AdManager2.getInstance().showInterstitial();
                        }
                }
            }
        });

    }
    /**
     * Writes to logcat at error level under "CoreMain", only when loggingEnabled is true.
     */
    public static void log(String s)
    {
        if(loggingEnabled)
            Log.e("CoreMain",s);
    }
    /**
     * The arguments are kept in statics for showRenaAd, which holds the Activity until the next
     * call replaces it. Both managers receive the tag as nativeTag.
     */
    public static  void showNativeAd(final String tag, final Activity activity, final FrameLayout adContainer, final AdSizeType adSize)
    {
        AdManager.getInstance().nativeTag=tag;
        AdManager2.getInstance().nativeTag=tag;
        mainlib.activity=activity;
        mainlib.adContainer=adContainer;
        mainlib.adSize=adSize;
        // These values drive only the unpaid branch; the paid branch checks readiness again inside
        // the Runnable.
        boolean primaryReady=isNativeReady();
        boolean secondaryReady=isRewardedReady();

        // Paid path: use a primary template if AdManager is ready, otherwise a secondary banner,
        // otherwise logNoNative. Unpaid path: when both are ready, nextDecisionB returning 1 picks
        // the primary. When only one is ready, that one is used, and when neither is, logNoNative
        // is called. If a take call returns null, the Runnable returns without logging and the
        // container keeps its old content.
        Runnable showAd = new Runnable() {
                @Override
                public void run() {
                    if(isPaid())
                    {
                        UnifiedNativeAd nativeAd=null;
                        NativeBannerAd nativeBannerAd=null;
                        TemplateView templateView=null;
                        NativeTemplateStyle.Builder styles =null;
                        NativeAdViewAttributes     attributes=null;
                        View nativeAdView=null;
                        if(isNativeReady()) {
                            nativeAd = AdManager.getInstance().takeNativeAd();

                            if(nativeAd != null) {

                                // Layout by size: Size_90 uses adm_ad_m, Size_250 uses adm_ad_l,
                                // and Size_50 uses adm_ad_s.
                                if(adSize == AdSizeType.Size_90)
                                {
                                    templateView = (TemplateView) activity.getLayoutInflater().inflate(R.layout.adm_ad_m, null);
                                }
                                else
                                {
                                    templateView = (TemplateView) activity.getLayoutInflater().inflate(adSize == AdSizeType.Size_250? R.layout.adm_ad_l : R.layout.adm_ad_s, null);
                                }
                                styles = new NativeTemplateStyle.Builder();
                            }
                            else
                            {
                                return ;
                            }
                        }
                        else if(!isRewardedReady())
                        {
                            AdAnalytics.logNoNative(tag, tag);
                            return ;
                        }
                        else
                        {
                            nativeBannerAd = AdManager2.getInstance().takeNativeBanner();
                            if(nativeBannerAd != null) {
                                // Detaches the ad from any earlier view before it is rendered into
                                // a new one.
                                nativeBannerAd.unregisterView();
                                attributes = new NativeAdViewAttributes(activity).setBackgroundColor(activity.getResources().getColor(R.color.gnt_white2));

                                // Banner height by size: Size_50 gives HEIGHT_50, Size_90 gives
                                // HEIGHT_100, and Size_250 gives HEIGHT_120.
                                NativeBannerAdView.Type type = NativeBannerAdView.Type.HEIGHT_50;
                                if (adSize == AdSizeType.Size_90) {
                                    type = NativeBannerAdView.Type.HEIGHT_100;
                                } else if (adSize == AdSizeType.Size_250) {
                                    type = NativeBannerAdView.Type.HEIGHT_120;
                                }

                                nativeAdView = NativeBannerAdView.render(activity, nativeBannerAd, type, attributes);

                            }
                            else
                                return ;
                        }

                        // templateView is set only on the template path, so in the else branch
                        // nativeAdView has been rendered.
                        if(templateView != null) {
                            // styles is always created together with templateView, so it is not
                            // null here. removeAllViews clears any earlier ad so the container
                            // shows only this one.
                            templateView.setStyles(styles.build());
                            templateView.setNativeAd(nativeAd);
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.removeAllViews();
                            adContainer.addView(templateView);

                        }
                        else
                        {
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.removeAllViews();
                            adContainer.addView(nativeAdView);
                        }
                    }
                    else
                    {
                        UnifiedNativeAd nativeAd=null;
                        NativeBannerAd nativeBannerAd=null;
                        TemplateView templateView=null;
                        NativeTemplateStyle.Builder styles =null;
                        NativeAdViewAttributes     attributes=null;
                        View nativeAdView=null;

                            // Uses the readiness sampled before the Runnable, so a state that
                            // changes in between shows up only as a null take and a silent return.
                            if(secondaryReady && primaryReady) {
                                if ( AdFrequencyController.getInstance().nextDecisionB()==1) {
                                    nativeAd = AdManager.getInstance().takeNativeAd();
                                    if(nativeAd != null) {
                                        if(adSize == AdSizeType.Size_90)
                                        {
                                            templateView = (TemplateView) activity.getLayoutInflater().inflate(R.layout.adm_ad_m, null);
                                        }
                                        else
                                        {
                                            templateView = (TemplateView) activity.getLayoutInflater().inflate(adSize == AdSizeType.Size_250? R.layout.adm_ad_l : R.layout.adm_ad_s, null);
                                        }
                                        styles = new NativeTemplateStyle.Builder();
                                    }
                                    else
                                    {
                                        return ;
                                    }
                                } else {
                                     nativeBannerAd = AdManager2.getInstance().takeNativeBanner();
                                    if(nativeBannerAd != null) {
                                        nativeBannerAd.unregisterView();
                                        attributes = new NativeAdViewAttributes(activity).setBackgroundColor(activity.getResources().getColor(R.color.gnt_white2));

                                        NativeBannerAdView.Type type = NativeBannerAdView.Type.HEIGHT_50;
                                        if (adSize == AdSizeType.Size_90) {
                                            type = NativeBannerAdView.Type.HEIGHT_100;
                                        } else if (adSize == AdSizeType.Size_250) {
                                            type = NativeBannerAdView.Type.HEIGHT_120;
                                        }

                                        nativeAdView = NativeBannerAdView.render(activity, nativeBannerAd, type, attributes);
                                    }
                                    else
                                    {
                                        return ;
                                    }
                                }
                            } else if(secondaryReady){
                                nativeBannerAd = AdManager2.getInstance().takeNativeBanner();
                                if(nativeBannerAd != null) {
                                    nativeBannerAd.unregisterView();
                                    attributes = new NativeAdViewAttributes(activity).setBackgroundColor(activity.getResources().getColor(R.color.gnt_white2));

                                    NativeBannerAdView.Type type = NativeBannerAdView.Type.HEIGHT_50;
                                    if (adSize == AdSizeType.Size_90) {
                                        type = NativeBannerAdView.Type.HEIGHT_100;
                                    } else if (adSize == AdSizeType.Size_250) {
                                        type = NativeBannerAdView.Type.HEIGHT_120;
                                    }

                                    nativeAdView = NativeBannerAdView.render(activity, nativeBannerAd, type, attributes);
                                }
                                else
                                {
                                    return ;
                                }
                            }
                            else  if(primaryReady)
                            {
                                nativeAd = AdManager.getInstance().takeNativeAd();
                                if(nativeAd != null) {
                                    if(adSize == AdSizeType.Size_90)
                                    {
                                        templateView = (TemplateView) activity.getLayoutInflater().inflate(R.layout.adm_ad_m, null);
                                    }
                                    else
                                    {
                                        templateView = (TemplateView) activity.getLayoutInflater().inflate(adSize == AdSizeType.Size_250? R.layout.adm_ad_l : R.layout.adm_ad_s, null);
                                    }
                                    styles = new NativeTemplateStyle.Builder();
                                }
                                else
                                {
                                    return ;
                                }
                            }
                            else {
                                AdAnalytics.logNoNative(tag, tag);
                                return;
                            }


                        // Same two-way attach as the paid branch: the template view when one was
                        // inflated, otherwise the rendered banner view.
                        if(templateView != null) {
                            templateView.setStyles(styles.build());
                            templateView.setNativeAd(nativeAd);
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.removeAllViews();
                            adContainer.addView(templateView);

                        }
                        else
                        {
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.removeAllViews();
                            adContainer.addView(nativeAdView);
                        }
                    }

                }
            };
        // render right away on the main thread, otherwise hand it over to the main looper
        if(ThreadUtils.isMainThread())
        {
            // On the main thread the ad is rendered synchronously before showNativeAd returns;
            // from another thread it is rendered later.
            showAd.run();
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(showAd);
        }
    }
    /**
     * Set by every showNativeAd call, never cleared in this file, and read by showRenaAd.
     */
    public static  Activity activity=null;
    public static FrameLayout adContainer=null;
    public static  boolean adShown;
    public enum AdSizeType{
        Size_50,Size_90,Size_250
    }
    public static AdSizeType adSize = AdSizeType.Size_90;

}
