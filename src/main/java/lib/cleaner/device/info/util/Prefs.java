/*
 * Reads and writes two integer states in one private SharedPreferences file, opening it on every
 * call through prefs(). Getters return 0 for a key that was never written. Setters use apply(), so
 * the new value is visible to readers at once while the disk write happens in the background.
 */
package lib.cleaner.device.info.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored rate and clean states. Both are 0 until set.
 */
public class Prefs {

    private static final String NAME = "cleaner_prefs";
    private static final String KEY_RATE_STATE = "rate_state";
    private static final String KEY_CLEAN_STATE = "clean_state";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getRateState(Context ctx) {
        return prefs(ctx).getInt(KEY_RATE_STATE, 0);
    }

    public static void setRateState(Context ctx, int state) {
        prefs(ctx).edit().putInt(KEY_RATE_STATE, state).apply();
    }

    public static int getCleanState(Context ctx) {
        return prefs(ctx).getInt(KEY_CLEAN_STATE, 0);
    }

    public static void setCleanState(Context ctx, int state) {
        prefs(ctx).edit().putInt(KEY_CLEAN_STATE, state).apply();
    }
}
