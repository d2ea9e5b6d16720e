/*
 * Stand-in for the Audience Network (Facebook) SDK's native banner view. Ad networks are services
 * that are not rebuilt here; this only lets the project's code run. It draws the ad's name as
 * text in a plain box.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_50(50), HEIGHT_100(100), HEIGHT_120(120);

        public final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    /**
     * Returns a box of the type's height with the ad's name, on the attributes' background.
     */
    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        TextView text = new TextView(context);
        text.setText(ad.name);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF212121);
        text.setBackgroundColor(attributes.backgroundColor);
        int height = Math.round(type.heightDp * context.getResources().getDisplayMetrics().density);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ad.view = text;
        return text;
    }
}
