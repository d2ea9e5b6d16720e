/*
 * Stand-in for the Audience Network (Facebook) SDK's native banner ad. Ad networks are services
 * that are not rebuilt here; this only lets the project's code run. A load fills at once with an
 * ad named by its placement id.
 */
package com.facebook.ads;

import android.view.View;

public class NativeBannerAd {
    public final String name;
    /** The view NativeBannerAdView.render last drew this ad into, null when detached. */
    public View view;

    private NativeBannerAd(String name) {
        this.name = name;
    }

    /**
     * Returns an ad named by the placement id, or null (no fill) for a blank id.
     */
    public static NativeBannerAd load(String placementId) {
        if (placementId.trim().isEmpty()) {
            return null;
        }
        return new NativeBannerAd(placementId);
    }

    public void unregisterView() {
        view = null;
    }
}
