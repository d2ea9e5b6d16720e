/*
 * Drives each screen of the app under Robolectric by clicking its views, advancing the main
 * looper's clock and reading back the activities it starts, the texts it shows and the analytics
 * lines it logs. Every test gets fixed memory and disk figures from figures(), so sizes and
 * percentages can be checked exactly. Screens are opened with start(), which empties the
 * started-activity queue, so the next() calls that follow see only what the test's own clicks and
 * timers launched. events() counts lines under the AdAnalytics log tag by their first word.
 */
package com.pellatia.app.litecleaner;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static com.pellatia.app.litecleaner.CartoonActivity.*;
import static com.pellatia.app.litecleaner.ScanningActivity.SCAN_TYPE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;

import lib.cleaner.device.info.util.*;
import lib.helper.core.common.util.StorageHelper;

public class ScreensTest extends HostTest {
    /**
     * Drawable ids of a checked and an unchecked box, compared with the resource an ImageView's
     * drawable was created from.
     */
    static final int ON = R.drawable.home_scan_selected, OFF = R.drawable.home_scan_disseleted;
    /**
     * Static so the static helpers can reach it; figures() sets it again for each test.
     */
    static Application app;

    @Before
    public void figures() {
        app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 4096 MB total with 1536 MB available leaves 2560 MB in use, which is 62.5%, the share
        // the speed screen is expected to show.
        mi.totalMem = 4096L << 20;
        mi.availMem = 1536L << 20;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(mi);
        // Data partition with 2^20 blocks, a quarter of them free and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
        // Set up only after the shadows hold the figures above.
        DeviceStats.getInstance().init(app);
        idle(0);
    }

    /**
     * Runs the activity through setup and then drops every start queued so far, such as a splash
     * the screen launches from onCreate.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        shadowOf(app).clearNextStartedActivities();
        return a;
    }

    /**
     * Advances the looper clock by ms and runs every task due by then; 0 runs only what is already
     * due.
     */
    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Pops the oldest queued start; with a class it also checks the target, without one it may
     * return null when nothing was started.
     */
    static Intent next(Class<?> screen) {
        Intent i = shadowOf(app).getNextStartedActivity();
        if (screen != null) assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Idles first so posted log calls run; matching on name plus a space keeps "clean" from
     * counting "cleanBack" lines.
     */
    static int events(String name) {
        idle(0);
        return (int) ShadowLog.getLogsForTag("AdAnalytics").stream().filter(l -> l.msg.startsWith(name + " ")).count();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Expected texts go through the same formatter the screens use, so units and rounding match.
     */
    static String fmt(float size) {
        return StorageHelper.getInstance().formatSize(size);
    }

    static int icon(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /**
     * Back from a tool screen must go straight home, finish it and log exactly one event of the
     * given name.
     */
    static void backHome(Activity a, String ad) {
        a.onBackPressed();
        next(MainActivity.class);
        assertTrue(a.isFinishing());
        assertEquals(1, events(ad));
    }

    @Test
    public void homeBackExitsOnSecondPressWithin2s() throws Exception {
        MainActivity home = start(MainActivity.class, null);
        home.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the 2 s window runs on wall-clock time
        home.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeButtonsOpenScreensAndHomeShowsAd() {
        MainActivity home = start(MainActivity.class, null);
        // ids and to run in parallel; the four scan buttons sit at indexes 2 to 5, so each must
        // pass SCAN_TYPE i - 2, that is 0 to 3.
        int[] ids = {R.id.home_clean_top_btn, R.id.home_clean_btn, R.id.home_speed_btn, R.id.home_battery_btn,
                R.id.home_target_btn, R.id.home_cpu_btn, R.id.home_safe_btn, R.id.home_sysbtn};
        Class<?> sc = ScanningActivity.class;
        Class<?>[] to = {CleanActivity.class, CleanActivity.class, sc, sc, sc, sc, SafeActivity.class, SysActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            Intent it = next(to[i]);
            if (to[i] == sc) assertEquals(i - 2, it.getIntExtra(SCAN_TYPE, -1));
        }
        assertEquals(1, home.adContainer.getChildCount());
        assertEquals(1, events("homelist"));
    }

    @Test
    public void settingsShareFeedbackLinksAndBack() {
        SysActivity sys = start(SysActivity.class, null);
        sys.shareButton.performClick();
        // Share and feedback start a chooser, and the real intent travels in its EXTRA_INTENT.
        Intent share = next(null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        sys.feedbackButton.performClick();
        Intent mail = next(null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@app.example", mail.getDataString());
        // Privacy and terms open the same page.
        for (View link : new View[]{sys.privacyButton, sys.termsButton}) {
            link.performClick();
            assertEquals("https://www.app-docs.example/policy.html", next(null).getDataString());
        }
        sys.findViewById(R.id.sys_back_btn).performClick();
        next(MainActivity.class);
        assertTrue(sys.isFinishing());
    }

    @Test
    public void settingsRateOpensStoreAbove3AndHalfStars() {
        SysActivity sys = start(SysActivity.class, null);
        ViewGroup bar = sys.findViewById(R.id.rate_bar);
        // Three stars and then four: both confirm and hide the panel and set the rate state to 2,
        // but only the one queued start, the store page, follows, so three stars launch nothing.
        for (int stars = 3; stars <= 4; stars++) {
            sys.rateButton.performClick();
            assertEquals(View.VISIBLE, sys.rateBackground.getVisibility());
            bar.getChildAt(stars - 1).performClick();
            sys.sureRateButton.performClick();
            assertEquals(GONE, sys.rateBackground.getVisibility());
            assertEquals(2, Prefs.getRateState(app));
        }
        Intent store = next(null);
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertNull(next(null));
    }

    @Test
    public void aboutFromSettingsShowsNameAndVersion() {
        start(SysActivity.class, null).aboutButton.performClick();
        // The intent the about button started is used to open the about screen.
        AboutActivity about = start(AboutActivity.class, next(AboutActivity.class));
        assertEquals("Lite Cleaner", text(about.nameText));
        assertEquals("Version 1.0", text(about.versionText));
    }

    @Test
    public void cleanRowsFinishThenCleanOpensAnimation() {
        CleanActivity c = start(CleanActivity.class, null);
        assertEquals(1, events("clean"));
        // After 5 s every row has its size; each lies between 1% and 6% of the disk, and the total
        // is the formatted sum.
        idle(5000);
        assertEquals("One Click Cleaned", text(c.status_text));
        float sum = 0, disk = StorageHelper.getInstance().getTotalSize();
        for (float row : new float[]{c.list1Amount, c.list2Amount, c.list3Amount, c.list4Amount, c.list5Amount}) {
            assertTrue(row >= disk / 100 && row <= disk * 6 / 100);
            sum += row;
        }
        assertEquals(fmt(sum), text(c.total_text));
        c.clean_btn.performClick();
        Intent it = next(CartoonActivity.class);
        assertEquals(1, it.getIntExtra(EXTRA_TYPE, -1));
        // The cartoon screen gets type 1 and the summed size, within one byte.
        assertEquals(sum, it.getFloatExtra(EXTRA_SIZE, 0), 1f);
        assertTrue(c.isFinishing());
    }

    @Test
    public void cleanTotalCountsOnlySelectedRows() {
        CleanActivity c = start(CleanActivity.class, null);
        idle(5000);
        float all = c.allAmount;
        // Unchecking row 3 takes its size out of the total while the row still shows it; checking
        // it again restores the full total.
        c.list3Check.performClick();
        assertEquals(OFF, icon(c.list3Check));
        assertEquals(ON, icon(c.list2Check));
        assertEquals(fmt(all - c.list3Amount), text(c.total_text));
        assertEquals(fmt(c.list3Amount), text(c.list3Text));
        c.list3Check.performClick();
        assertEquals(ON, icon(c.list3Check));
        assertEquals(fmt(all), text(c.total_text));
    }

    @Test
    public void cleanBackShowsCloseDialogBeforeLeaving() {
        CleanActivity c = start(CleanActivity.class, null);
        // The first back opens the close dialog and starts nothing; cancel hides it after its 500
        // ms.
        c.onBackPressed();
        assertEquals(View.VISIBLE, c.close_bg.getVisibility());
        assertNull(next(null));
        c.close_cancel.performClick();
        idle(500);
        assertEquals(GONE, c.close_bg.getVisibility());
        // Once the dialog has been dismissed, the next back goes home; a fresh screen instead
        // confirms the dialog to leave.
        backHome(c, "cleanBack");
        CleanActivity leave = start(CleanActivity.class, null);
        leave.onBackPressed();
        leave.close_sure.performClick();
        next(MainActivity.class);
        assertTrue(leave.isFinishing());
    }

    @Test
    public void scanningOpensTheToolForItsTypeAfter3s() {
        Class<?>[] to = {SpeedActivity.class, CartoonActivity.class, TargetActivity.class, CpuActivity.class};
        // Scan types 0 to 3 lead to speed, cartoon, target and cpu in turn; back is ignored while
        // scanning, nothing opens at 2.9 s and the tool opens at 3 s.
        for (int t = 0; t < 4; t++) {
            ScanningActivity s = start(ScanningActivity.class,
                    new Intent(app, ScanningActivity.class).putExtra(SCAN_TYPE, t));
            s.onBackPressed(); assertFalse(s.isFinishing());
            idle(2900);
            assertNull(next(null));
            idle(100);
            Intent it = next(to[t]);
            // Type 1 goes to the cartoon screen with type 5.
            if (t == 1) assertEquals(5, it.getIntExtra(EXTRA_TYPE, -1));
            assertTrue(s.isFinishing());
        }
    }

    /**
     * Installs the given packages so they show in the speed list, then reaches the speed screen
     * through a scan started without a type, as the real flow does.
     */
    static SpeedActivity speed(String... apps) {
        for (String pkg : apps) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(p);
        }
        start(ScanningActivity.class, null);
        idle(3000);
        SpeedActivity s = start(SpeedActivity.class, next(SpeedActivity.class));
        // Lets the list fill its rows.
        idle(100);
        return s;
    }

    static int check(SpeedActivity s, int row) {
        return icon(s.speedList.getChildAt(row).findViewById(R.id.item_app_check));
    }

    @Test
    public void speedListsAppsAndMemoryThenCleansOrGoesHome() {
        SpeedActivity s = speed("com.example.a");
        assertEquals("com.example.a", text(s.speedList.findViewById(R.id.item_app_name)));
        // 1536 MB of 4096 MB reads 1.5GB/4.0GB; the 62.5% is the share in use.
        assertEquals("1.5GB/4.0GB", text(s.selectedNumText));
        assertEquals("62.5%", text(s.allNumText));
        assertEquals(1, events("speed"));
        s.cleanButton.performClick();
        assertEquals(0, next(CartoonActivity.class).getIntExtra(EXTRA_TYPE, -1));
        backHome(start(SpeedActivity.class, null), "speedBack");
    }

    @Test
    public void speedTapTogglesOneRowSelectAllTogglesAll() {
        SpeedActivity s = speed("com.example.a", "com.example.b");
        // Tapping row 0 unchecks it alone; select-all then turns every box and its own icon off,
        // and a second tap turns them all on.
        s.speedList.getChildAt(0).performClick();
        idle(100);
        assertEquals(OFF, check(s, 0));
        assertEquals(ON, check(s, 1));
        for (int res : new int[]{OFF, ON}) {
            s.selectAllImage.performClick();
            idle(100);
            assertEquals(res, icon(s.selectAllImage));
            assertEquals(res, check(s, 0));
            assertEquals(res, check(s, 1));
        }
    }

    @Test
    public void targetCleansWithType2OrGoesHome() {
        start(TargetActivity.class, null).cleanButton.performClick();
        assertEquals(2, next(CartoonActivity.class).getIntExtra(EXTRA_TYPE, -1));
        backHome(start(TargetActivity.class, null), "targetBack");
    }

    @Test
    public void cpuCleansWithType6OrGoesHome() {
        start(CpuActivity.class, null).cleanButton.performClick();
        assertEquals(6, next(CartoonActivity.class).getIntExtra(EXTRA_TYPE, -1));
        backHome(start(CpuActivity.class, null), "cpuBack");
    }

    @Test
    public void safeScanOpensSecurityResultAfter3s() {
        SafeActivity s = start(SafeActivity.class, null);
        // Back is ignored during the scan; at 3 s it opens result type 4 with the MAIN action.
        s.onBackPressed(); assertFalse(s.isFinishing());
        idle(3000);
        Intent it = next(ResultActivity.class);
        assertEquals(4, it.getIntExtra(RESULT_TYPE, -1));
        assertEquals(Intent.ACTION_MAIN, it.getAction());
        assertTrue(s.isFinishing());
    }

    @Test
    public void cartoonShowsSizeThenOpensResult() {
        CartoonActivity c = start(CartoonActivity.class, new Intent(app, CartoonActivity.class)
                .putExtra(EXTRA_TYPE, 1).putExtra(EXTRA_SIZE, 3f * (1 << 30)));
        assertEquals("3.00 GB", text(c.sizeText));
        c.onBackPressed(); assertFalse(c.isFinishing());
        idle(3000);
        assertEquals(1, next(ResultActivity.class).getIntExtra(RESULT_TYPE, -1));
        assertTrue(c.isFinishing());
    }

    @Test
    public void resultShowsTextsAndAdsByTypeThenGoesHome() {
        String freed = "Space has been cleared for your phone";
        // Per type: title, event suffix and result text; type 0 has no fixed text because its
        // percent varies.
        String[][] want = {{"Speed Up", "speed", null}, {"Garbage cleaning", "clean", freed},
                {"FB Special Clearance", "fb", freed}, {"Video cleanup", "video", freed},
                {"Security scan", "security", "Your phone is in a very installed state"},
                {"Super power saving", "battery", "Your phone has been used for an extended period of time"},
                {"CPU cooling", "cpu", "Your phone's CPU temperature is normal"}};
        // Starting from clean state 2, the state must read 0 after all seven result screens.
        Prefs.setCleanState(app, 2);
        ResultActivity r = null;
        for (int t = 0; t < 7; t++) {
            r = start(ResultActivity.class, new Intent(app, ResultActivity.class)
                    .setAction(Intent.ACTION_MAIN).putExtra(RESULT_TYPE, t));
            assertEquals(want[t][0], text(r.titleText));
            assertEquals(1, events("result" + want[t][1]));
            // Each result screen logs its suffixed event twice, as against once for the prefixed
            // one.
            assertEquals(2, events(want[t][1] + "Result"));
            assertEquals(1, r.adContainer.getChildCount());
            String shown = text(r.resultText);
            if (t > 0) assertEquals(want[t][2], shown);
            else assertTrue(shown, shown.matches("(1[5-9]|2[0-4])% faster for your phone"));
        }
        assertEquals(0, Prefs.getCleanState(app));
        r.onBackPressed();
        next(MainActivity.class);
        assertTrue(r.isFinishing());
    }

    @Test
    public void videoBackGoesHomeWithAd() {
        backHome(start(VedioActivity.class, null), "VeBack");
    }
}
