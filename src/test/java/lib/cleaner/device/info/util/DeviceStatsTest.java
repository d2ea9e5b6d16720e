package lib.cleaner.device.info.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import com.pellatia.app.litecleaner.*;
import java.time.Duration;
import lib.helper.core.common.util.StorageHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Checks the figures the home screen derives from memory and storage, how the storage tip changes
 * with the clean state, the rating panel and size formatting. home() sets the figures, creates the
 * splash and opens home, so each call counts as another launch for the rating panel.
 */
public class DeviceStatsTest extends HostTest {
    Application app = RuntimeEnvironment.getApplication();

    MainActivity home() {
        ActivityManager.MemoryInfo m = new ActivityManager.MemoryInfo();
        // 1000 bytes with 362 available leaves 638 in use: 63.8% as text and 63 on the bar.
        m.totalMem = 1000;
        m.availMem = 362;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(m);
        // Of 1000 blocks 255 are available, so 745 count as used: 74.5% as text and 74 on the bar.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 255);
        Robolectric.buildActivity(LauncherActivity.class).create();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Object tip() {
        return home().storeTipsText.getText();
    }

    void rate(MainActivity h, int star) {
        ((ViewGroup) h.findViewById(R.id.rate_bar)).getChildAt(star - 1).performClick();
        h.rateSureBtn.performClick();
    }

    @Test
    public void homeShowsMemoryAndStorageInUse() {
        MainActivity h = home();
        assertEquals("63.8%", h.memUseText.getText());
        assertEquals(63, h.memUseBar.getProgress());
        assertEquals("74.5%", h.storeUseText.getText());
        assertEquals(74, h.storeUseBar.getProgress());
        assertEquals("63.8", h.memTipsText.getText());
        assertEquals("Storage used 74.5%", h.storeTipsText.getText());
    }

    @Test
    public void storageTipFollowsCleanState() {
        Robolectric.buildActivity(CleanActivity.class).setup();
        // Once the clean scan has finished, the tip asks for cleaning; after result type 1 it
        // shows usage again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Junk files are waiting to be cleaned", tip());
        Intent r = new Intent(Intent.ACTION_MAIN).putExtra(CartoonActivity.RESULT_TYPE, 1);
        Robolectric.buildActivity(ResultActivity.class, r).setup();
        assertEquals("Storage used 74.5%", tip());
    }

    @Test
    public void ratingPanelOnSecondLaunchConfirmOpensStore() {
        // With state 0 the first launch shows no panel and the second does; four stars open the
        // store page and hide the panel, which stays hidden on later launches.
        Prefs.setRateState(app, 0);
        assertEquals(View.GONE, home().rateBg.getVisibility());
        MainActivity h = home();
        assertEquals(View.VISIBLE, h.rateBg.getVisibility());
        rate(h, 4);
        assertEquals(View.GONE, h.rateBg.getVisibility());
        Intent store = shadowOf(h).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(View.GONE, home().rateBg.getVisibility());
    }

    @Test
    public void ratingPanelLowRatingCloseAndBack() {
        Prefs.setRateState(app, 1);
        MainActivity h = home();
        // Three stars start an intent with no data and set the state to 2.
        rate(h, 3);
        assertNull(shadowOf(h).getNextStartedActivity().getData());
        assertEquals(2, Prefs.getRateState(app));
        Prefs.setRateState(app, 1);
        h = home();
        MainActivity p = home();
        // Close on one home and back on another both hide the panel; back does not finish the
        // screen, and the state still ends at 2.
        h.rateCloseBtn.performClick();
        p.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, Prefs.getRateState(app));
        assertEquals(View.GONE, h.rateBg.getVisibility());
        assertEquals(View.GONE, p.rateBg.getVisibility());
        assertFalse(p.isFinishing());
    }

    @Test
    public void formatSizeUnits() {
        StorageHelper s = StorageHelper.getInstance();
        // Units step by 1024 with two decimals; 1023 × 1024 bytes stays in KB and 512 bytes reads
        // 0.50 KB.
        assertEquals("2.50 GB", s.formatSize(2.5f * (1 << 30)));
        assertEquals("1.00 MB", s.formatSize(1 << 20));
        assertEquals("1023.00 KB", s.formatSize(1023 << 10));
        assertEquals("0.50 KB", s.formatSize(512));
    }
}
