/*
 * Stand-in for the AdMob native template view. Ad networks are services that are not rebuilt
 * here; this only lets the project's code run. It shows the native ad's name as text in a plain
 * box.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public NativeTemplateStyle styles;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        TextView text = new TextView(getContext());
        text.setText(nativeAd.name);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF212121);
        text.setBackgroundColor(0xFFEEEEEE);
        removeAllViews();
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
