/*
 * Stand-in for the AdMob SDK's interstitial ad. Ad networks are services that are not rebuilt
 * here; this only lets the project's code run. A load fills at once with an ad named by its unit
 * id, and showing it only marks it shown.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
    public final String name;
    public boolean shown;

    private InterstitialAd(String name) {
        this.name = name;
    }

    /**
     * Returns an ad named by the unit id, or null (no fill) for a blank id.
     */
    public static InterstitialAd load(String adUnitId) {
        if (adUnitId.trim().isEmpty()) {
            return null;
        }
        return new InterstitialAd(adUnitId);
    }

    public void show() {
        shown = true;
    }
}
