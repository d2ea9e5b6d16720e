/*
 * Checks what the app does on a cold start, on a return to the foreground and with each installer,
 * by reading the activities it starts and the lines logged under the AdAnalytics tag. setUp sets
 * the installer and then runs the application's onCreate again with an empty log, so the test can
 * compare what each installer produces. The two ad managers are singletons, and the tests clear
 * their id lists before calling setUp.
 */
package com.pellatia.app.litecleaner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.ads.AdManager;
import app.ads.AdManager2;
import com.jallenex.ads.mainlib;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends HostTest {
    MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    AdManager a = AdManager.getInstance();
    AdManager2 b = AdManager2.getInstance();

    /**
     * Installer first, then onCreate, so that onCreate sees it; the idle runs its posted work.
     */
    void setUp(String installer) {
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
        ShadowLog.clear();
        app.onCreate();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Drains the start queue, so each call reports only what was started since the last one.
     */
    String started() {
        String s = "";
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            s += i.getComponent().getShortClassName() + ";";
        return s;
    }

    static String events() {
        String s = "";
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("AdAnalytics")) s += i.msg + ";";
        return s;
    }

    /**
     * Nothing may start until 100 ms before ms; by ms the splash has finished after starting the
     * ad screen and then home, and the first log line is a load.
     */
    void splashLeavesAfter(int ms) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherActivity s = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        started();
        ShadowLog.clear();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms - 100));
        assertEquals("", started());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(s.isFinishing());
        assertEquals("com.jallenex.ads.ms;.MainActivity;", started());
        assertTrue(events().startsWith("load "));
    }

    @Test
    public void coldStartGoesHomeAfter1sWithAdElse6s() {
        setUp("com.android.vending");
        // With the store installer the splash leaves after 1 s; with no installer and no
        // interstitial ids it waits the full 6 s.
        splashLeavesAfter(1000);
        a.interstitialIds.clear();
        setUp(null);
        splashLeavesAfter(6000);
    }

    @Test
    public void foregroundStartsSplashExceptOnceInReviewMode() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(".LauncherActivity;", started());
        mainlib.setReviewMode(true);
        // In review mode the first return to the foreground starts nothing, and the second brings
        // the splash back.
        for (String expected : new String[] {"", ".LauncherActivity;"}) {
            home.pause().stop();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            home.restart().resume();
            assertEquals(expected, started());
        }
    }

    @Test
    public void installerChoosesIdLists() {
        a.interstitialIds.clear();
        a.nativeIds.clear();
        b.interstitialIds.clear();
        setUp("other.store");
        // Another store leaves the first manager's two lists empty and the second's at three ids
        // each, and logs the installer name and then an error; no installer logs only the error.
        assertEquals("0033", sizes());
        assertTrue(events().matches("installname .*other\\.store.*;installerr [^;]*;"));
        setUp(null);
        assertTrue(events().matches("installerr [^;]*;"));
        setUp("com.android.vending");
        assertEquals("", events());
        assertEquals("3333", sizes());
    }

    /**
     * Four counts joined as digits, for example 0, 0, 3 and 3 give "0033".
     */
    String sizes() {
        return "" + a.interstitialIds.size() + a.nativeIds.size() + b.interstitialIds.size() + b.nativeIds.size();
    }
}
