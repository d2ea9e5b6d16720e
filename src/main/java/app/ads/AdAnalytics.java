package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Event log for the app and the ad library. Each event goes to the Android log under the tag
 * "AdAnalytics" with its name and bundle.
 */
public class AdAnalytics {
    public static final String TAG = "AdAnalytics";

    /**
     * The Android log needs no setup, so there is nothing to prepare here.
     */
    public static void init(Context context) {
    }

    public static void logEvent(String name) {
        logCustomEvent(name, new Bundle());
    }

    public static void logCustomEvent(String name, Bundle bundle) {
        Log.i(TAG, name + " " + bundle);
    }

    /**
     * Logs "nonative" when a native ad was asked for and neither manager had one.
     */
    public static void logNoNative(String tag, String placement) {
        Bundle b = new Bundle();
        b.putString("tag", tag);
        b.putString("placement", placement);
        logCustomEvent("nonative", b);
    }
}
