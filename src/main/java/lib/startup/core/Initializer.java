package lib.startup.core;

import android.content.Context;

import lib.cleaner.device.info.util.DeviceStats;

/**
 * Work done at each launch of the splash screen.
 */
public class Initializer {

    /** Refreshes DeviceStats so the home screen shows current figures. */
    public static void init(Context ctx) {
        DeviceStats.getInstance().init(ctx);
    }
}
