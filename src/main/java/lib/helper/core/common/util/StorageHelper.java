package lib.helper.core.common.util;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Size of the data partition and size formatting.
 */
public class StorageHelper {

    private static final StorageHelper INSTANCE = new StorageHelper();

    private static final float KB = 1024f;
    private static final float MB = KB * 1024f;
    private static final float GB = MB * 1024f;

    public static StorageHelper getInstance() {
        return INSTANCE;
    }

    /** Total bytes of the data partition. */
    public float getTotalSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** Two decimals in GB, or in MB or KB below that, e.g. "2.56 GB", "512.00 MB", "1.50 KB". */
    public String formatSize(float bytes) {
        if (bytes >= GB) return String.format(Locale.US, "%.2f GB", bytes / GB);
        if (bytes >= MB) return String.format(Locale.US, "%.2f MB", bytes / MB);
        return String.format(Locale.US, "%.2f KB", bytes / KB);
    }
}
