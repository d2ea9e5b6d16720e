/*
 * Stand-in for the Audience Network (Facebook) SDK's interstitial ad. Ad networks are services
 * that are not rebuilt here; this only lets the project's code run. A load fills at once with an
 * ad named by its placement id, and showing it only marks it shown.
 */
package com.facebook.ads;

public class InterstitialAd {
    public final String name;
    public boolean shown;

    private InterstitialAd(String name) {
        this.name = name;
    }

    /**
     * Returns an ad named by the placement id, or null (no fill) for a blank id.
     */
    public static InterstitialAd load(String placementId) {
        if (placementId.trim().isEmpty()) {
            return null;
        }
        return new InterstitialAd(placementId);
    }

    public void show() {
        shown = true;
    }
}
