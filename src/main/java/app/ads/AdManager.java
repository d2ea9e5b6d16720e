package app.ads;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.jallenex.ads.mainlib;
import com.jallenex.ads.ms;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Primary ad manager, over AdMob. Keeps one interstitial and one native ad loaded, each from the
 * first id of its list that fills. An empty list loads nothing, so that kind is never ready.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public ArrayList<String> interstitialIds = new ArrayList<>();
    public ArrayList<String> nativeIds = new ArrayList<>();
    public ArrayList<String> rewardedIds = new ArrayList<>();
    public ArrayList<String> appOpenIds = new ArrayList<>();
    public ArrayList<String> extraIds = new ArrayList<>();

    public String interstitialTag = "";
    public String nativeTag = "";

    public InterstitialAd interstitialAd;
    public UnifiedNativeAd nativeAd;

    public void initialize() {
        loadInterstitial();
        loadNative();
    }

    /**
     * Tries interstitialIds in order until one fills.
     */
    public void loadInterstitial() {
        interstitialAd = loadFirst(interstitialIds, InterstitialAd::load);
    }

    /**
     * Tries nativeIds in order until one fills.
     */
    public void loadNative() {
        nativeAd = loadFirst(nativeIds, UnifiedNativeAd::load);
    }

    /**
     * The first ad of ids that fills, tried in order; null when none does.
     */
    static <T> T loadFirst(List<String> ids, Function<String, T> load) {
        for (String id : ids) {
            T ad = load.apply(id);
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }

    public boolean isInterstitialReady() {
        return interstitialAd != null && !interstitialAd.shown;
    }

    public boolean isNativeReady() {
        return nativeAd != null;
    }

    /**
     * Logs interstitialTag, opens the cover screen, shows the loaded ad and loads the next one.
     * Does nothing when no ad is ready.
     */
    public void showInterstitial() {
        if (!isInterstitialReady()) {
            return;
        }
        AdAnalytics.logEvent(interstitialTag);
        startCoverScreen();
        interstitialAd.show();
        loadInterstitial();
    }

    /**
     * Starts the cover screen ms over the app while an interstitial shows.
     */
    static void startCoverScreen() {
        Context context = mainlib.getContext();
        Intent intent = new Intent(context, ms.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hands the loaded native ad over (null when none), logs nativeTag and loads the next one.
     */
    public UnifiedNativeAd takeNativeAd() {
        UnifiedNativeAd ad = nativeAd;
        AdAnalytics.logEvent(nativeTag);
        loadNative();
        return ad;
    }
}
