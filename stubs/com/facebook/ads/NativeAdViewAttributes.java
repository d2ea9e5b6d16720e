/*
 * Stand-in for the Audience Network (Facebook) SDK's native ad view attributes. Ad networks are
 * services that are not rebuilt here; this only lets the project's code run.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;

public class NativeAdViewAttributes {
    public int backgroundColor = Color.WHITE;

    public NativeAdViewAttributes(Context context) {
    }

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }
}
