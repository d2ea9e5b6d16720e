package lib.cleaner.device.info.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Memory and storage figures of the device, read by init().
 */
public class DeviceStats {

    private static final DeviceStats INSTANCE = new DeviceStats();

    /** Percent of memory in use, e.g. 63.8. */
    public float memoryPercent;
    /** Percent of the data partition in use. */
    public float storagePercent;

    private long totalMem;
    private long availMem;

    public static DeviceStats getInstance() {
        return INSTANCE;
    }

    /**
     * Reads memory from ActivityManager and storage from a StatFs of the data directory.
     */
    public void init(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        totalMem = info.totalMem;
        availMem = info.availMem;
        memoryPercent = (totalMem - availMem) * 100f / totalMem;

        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getTotalBytes();
        long avail = stat.getAvailableBytes();
        storagePercent = (total - avail) * 100f / total;
    }

    /** memoryPercent with one decimal, e.g. "63.8". */
    public String getMemoryPercent() {
        return String.format(Locale.US, "%.1f", memoryPercent);
    }

    /** storagePercent with one decimal, e.g. "63.8". */
    public String getStoragePercent() {
        return String.format(Locale.US, "%.1f", storagePercent);
    }

    /**
     * State 2 (a scan finished and was not cleaned) says junk is waiting; any other state gives
     * the storage in use, e.g. "Storage used 63.8%".
     */
    public String getStoreTipsText(int cleanState) {
        if (cleanState == 2) return "Junk files are waiting to be cleaned";
        return "Storage used " + getStoragePercent() + "%";
    }

    /** Total memory in MB. */
    public int getTotalMemory() {
        return (int) (totalMem / (1024 * 1024));
    }

    /** Available memory in MB. */
    public int getAvailableMemory() {
        return (int) (availMem / (1024 * 1024));
    }
}
