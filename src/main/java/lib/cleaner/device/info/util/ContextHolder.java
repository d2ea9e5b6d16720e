package lib.cleaner.device.info.util;

import android.content.Context;

/**
 * Keeps the application context for the life of the process.
 */
public class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    private Context context;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
