/*
 * Stand-in for the AdMob native template style. Ad networks are services that are not rebuilt
 * here; this only lets the project's code run. The stand-in style carries no settings.
 */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
