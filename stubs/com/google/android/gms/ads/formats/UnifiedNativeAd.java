/*
 * Stand-in for the AdMob SDK's native ad. Ad networks are services that are not rebuilt here;
 * this only lets the project's code run. A load fills at once with an ad named by its unit id.
 */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public final String name;

    private UnifiedNativeAd(String name) {
        this.name = name;
    }

    /**
     * Returns an ad named by the unit id, or null (no fill) for a blank id.
     */
    public static UnifiedNativeAd load(String adUnitId) {
        if (adUnitId.trim().isEmpty()) {
            return null;
        }
        return new UnifiedNativeAd(adUnitId);
    }
}
