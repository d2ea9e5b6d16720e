package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad settings kept in SharedPreferences.
 */
public class AdPrefs {
    public static final String PREFS_NAME = "ad_prefs";
    public static final String KEY_ENABLED = "ad_enabled";
    public static final String KEY_REFERRER = "install_referrer";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until the flag is stored as false.
     */
    public static boolean isAdEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, true);
    }

    /**
     * The stored install source code, or -1 while none is stored.
     */
    public static int getReferrer(Context context) {
        return prefs(context).getInt(KEY_REFERRER, -1);
    }

    public static void setReferrer(Context context, int code) {
        prefs(context).edit().putInt(KEY_REFERRER, code).apply();
    }
}
