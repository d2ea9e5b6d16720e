package app.ads;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

/**
 * Secondary ad manager, over Audience Network. Keeps one interstitial and one native banner ad
 * loaded, each from the first id of its list that fills. rewardedIds is only stored; nothing
 * loads rewarded ads.
 */
public class AdManager2 {
    private static final AdManager2 instance = new AdManager2();

    public static AdManager2 getInstance() {
        return instance;
    }

    public ArrayList<String> nativeIds = new ArrayList<>();
    public ArrayList<String> interstitialIds = new ArrayList<>();
    public ArrayList<String> rewardedIds = new ArrayList<>();

    public String interstitialTag = "";
    public String nativeTag = "";

    public InterstitialAd interstitialAd;
    public NativeBannerAd nativeBannerAd;

    public void initialize() {
        loadInterstitial();
        loadNativeBanner();
    }

    /**
     * Tries interstitialIds in order until one fills.
     */
    public void loadInterstitial() {
        interstitialAd = AdManager.loadFirst(interstitialIds, InterstitialAd::load);
    }

    /**
     * Tries nativeIds in order until one fills.
     */
    public void loadNativeBanner() {
        nativeBannerAd = AdManager.loadFirst(nativeIds, NativeBannerAd::load);
    }

    public boolean isInterstitialReady() {
        return interstitialAd != null && !interstitialAd.shown;
    }

    public boolean isNativeReady() {
        return nativeBannerAd != null;
    }

    /**
     * Logs interstitialTag, opens the cover screen, shows the loaded ad and loads the next one.
     * Does nothing when no ad is ready (mainlib's paid path calls this without checking).
     */
    public void showInterstitial() {
        if (!isInterstitialReady()) {
            return;
        }
        AdAnalytics.logEvent(interstitialTag);
        AdManager.startCoverScreen();
        interstitialAd.show();
        loadInterstitial();
    }

    /**
     * Hands the loaded native banner ad over (null when none), logs nativeTag and loads the
     * next one.
     */
    public NativeBannerAd takeNativeBanner() {
        NativeBannerAd ad = nativeBannerAd;
        AdAnalytics.logEvent(nativeTag);
        loadNativeBanner();
        return ad;
    }
}
