/*
 * Tells whether the calling thread runs the main thread's Looper.
 */
package app.ads.core;

import android.os.Looper;

public class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
