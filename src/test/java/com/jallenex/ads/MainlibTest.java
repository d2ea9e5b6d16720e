/*
 * Robolectric tests that drive mainlib's static entry points and check the results through the
 * AdManager and AdManager2 singletons, AdPrefs, AdAnalytics lines captured by ShadowLog, and the
 * views placed into containers. The ready() helper sets both managers' id lists, initializes, runs
 * due looper work and resets AdFrequencyController, so each scenario starts from a known decision.
 * Singletons and stored preferences carry over between calls within a test, which is why ready()
 * is called again before each branch.
 */
package com.jallenex.ads;

import static android.os.Looper.getMainLooper;
import static com.jallenex.ads.mainlib.AdIdType.*;
import static com.jallenex.ads.mainlib.AdSizeType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.AdFrequencyController;
import app.ads.AdManager;
import app.ads.AdManager2;
import app.ads.AdPrefs;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.pellatia.app.litecleaner.HostTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class MainlibTest extends HostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static ArrayList<String> list(String... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due; idle(0) runs only the
     * work already due.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Matches on the event name plus a space, because logCustomEvent writes the name, a space,
     * then the bundle, so "t" does not match a "t2 ..." line.
     */
    private static List<String> logs(String event) {
        return ShadowLog.getLogsForTag("AdAnalytics").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(event + " ")).collect(Collectors.toList());
    }

    // null leaves that manager with nothing to load
    private void ready(String primary, String secondary, boolean paid) {
        // One shared list feeds both kinds of a manager, so each scenario switches a whole manager
        // on or off.
        ArrayList<String> p = primary == null ? list() : list(primary), s = secondary == null ? list() : list(secondary);
        mainlib.setAdIds(InterstitialAd, p);
        mainlib.setAdIds(Nattive, p);
        mainlib.setSecondaryAdIds(InterstitialAd, s);
        mainlib.setSecondaryAdIds(NattiveBanner, s);
        mainlib.initialize(app);
        idle(0);
        mainlib.paid = paid;
        // Storing 2 makes the next nextDecisionA and nextDecisionB calls return 1, so with both
        // managers ready the first show is expected from the primary manager and the second from
        // the secondary.
        AdFrequencyController.getInstance().lastA = 2;
        AdFrequencyController.getInstance().lastB = 2;
    }

    /**
     * Shows a native ad tagged t into a fresh container of a new activity, and returns the view
     * placed there or null when nothing was added.
     */
    private View shown(mainlib.AdSizeType size) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(a);
        mainlib.showNativeAd("t", a, box, size);
        return box.getChildCount() == 0 ? null : box.getChildAt(0);
    }

    @Test
    public void adSetupLoadsRegisteredLists() {
        // The blank first id is expected to yield no ad, so the loaded interstitial must come from
        // a2.
        mainlib.setAdIds(InterstitialAd, list(" ", "a2"));
        mainlib.setAdIds(Nattive, list());
        mainlib.setSecondaryAdIds(InterstitialAd, list("f1"));
        mainlib.setSecondaryAdIds(NattiveBanner, list("n1"));
        // These Nattive and Banner lists are expected not to overwrite AdManager2.nativeIds, which
        // keeps n1.
        mainlib.setSecondaryAdIds(Nattive, list("x"));
        mainlib.setSecondaryAdIds(Banner, list("x"));
        mainlib.initialize(app);
        idle(0);
        assertEquals("a2", AdManager.getInstance().interstitialAd.name);
        assertTrue(mainlib.isBannerReady() && mainlib.isInterstitialReady() && mainlib.isRewardedReady());
        // Native readiness is expected false with an empty primary native list, even though the
        // secondary banner list holds n1.
        assertFalse(mainlib.isNativeReady());
        assertEquals(list("n1"), AdManager2.getInstance().nativeIds);
    }

    @Test
    public void interstitialOpensCoverLogsTagAndReloads() {
        ready("a", null, false);
        var ad = AdManager.getInstance().interstitialAd;
        // The tag passed here is the event name expected in the log, once per show.
        mainlib.showInterstitial("load");
        idle(0);
        assertTrue(ad.shown);
        assertEquals(1, logs("load").size());
        assertEquals(ms.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A different instance in the manager after the show shows that the next interstitial was
        // loaded.
        assertNotSame(ad, AdManager.getInstance().interstitialAd);
        assertTrue(mainlib.isBannerReady());
    }

    @Test
    public void interstitialBranches() {
        ready("a", "f", false);
        var a = AdManager.getInstance().interstitialAd;
        var f = AdManager2.getInstance().interstitialAd;
        // Unpaid with both managers ready, the first show uses the primary ad and the second uses
        // the secondary.
        mainlib.showInterstitial("t");
        idle(0);
        assertTrue(a.shown && !f.shown);
        mainlib.showInterstitial("t");
        idle(0);
        assertTrue(f.shown);

        ready("a", "f", true);
        f = AdManager2.getInstance().interstitialAd;
        // Paid with both ready, two shows leave the secondary ad unshown.
        mainlib.showInterstitial("t");
        mainlib.showInterstitial("t");
        idle(0);
        assertFalse(f.shown);
        // With only the secondary manager loaded, the paid path shows its ad.
        ready(null, "f", true);
        f = AdManager2.getInstance().interstitialAd;
        mainlib.showInterstitial("t");
        idle(0);
        assertTrue(f.shown);

        ready(null, null, false);
        // With nothing loaded, nothing is logged under the given tag.
        mainlib.showInterstitial("none");
        idle(0);
        assertTrue(logs("none").isEmpty());
    }

    @Test
    public void nativeAdFillsContainerAndRenaReplays() {
        ready("a", null, false);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(a);
        // The container starts GONE to check that a successful show makes it visible.
        box.setVisibility(View.GONE);
        mainlib.showNativeAd("homelist", a, box, Size_90);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(box.getChildAt(0) instanceof TemplateView);
        assertEquals(1, logs("homelist").size());
        // The container must still hold exactly one child afterward, and rena is logged once.
        mainlib.showRenaAd();
        assertEquals(1, box.getChildCount());
        assertEquals(1, logs("rena").size());
    }

    @Test
    public void nativeSizesAndBranches() {
        // Expected heights are indexed by AdSizeType ordinal, so each array follows the enum's
        // declaration order: template minimum heights for primary ads, layout heights for
        // secondary banners.
        int[] template = {50, 90, 250}, banner = {50, 100, 120};
        for (boolean paid : new boolean[]{false, true})
            for (mainlib.AdSizeType s : mainlib.AdSizeType.values()) {
                ready("a", null, paid);
                assertEquals(template[s.ordinal()], shown(s).getMinimumHeight());
                ready(null, "f", paid);
                assertEquals(banner[s.ordinal()], shown(s).getLayoutParams().height);
            }
        // Unpaid, the same call alternates primary then secondary; paid, primary wins when ready
        // and secondary is used otherwise.
        ready("a", "f", false);
        assertTrue(shown(Size_50) instanceof TemplateView);
        assertFalse(shown(Size_50) instanceof TemplateView);
        ready("a", "f", true);
        assertTrue(shown(Size_50) instanceof TemplateView);
        ready(null, "f", true);
        assertFalse(shown(Size_50) instanceof TemplateView);

        ready(null, null, true);
        assertNull(shown(Size_50));
        ready(null, null, false);
        assertNull(shown(Size_50));
        // Each of the two cases with no ads logs nonative once.
        assertEquals(2, logs("nonative").size());
    }

    @Test
    public void initializeAsksPlayStoreOnceAndStoresCode() {
        // Runs any due work first, then checks that no referrer code is stored yet.
        idle(0);
        assertEquals(-1, AdPrefs.getReferrer(app));
        int[] asked = {0};
        // Counts each request and answers with a bundle whose install_referrer is utm_source=ads.
        IGetInstallReferrerService.Stub service = new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle in) {
                asked[0]++;
                Bundle b = new Bundle();
                b.putString("install_referrer", "utm_source=ads");
                return b;
            }
        };
        // Registers a store package and its referrer service so that binding with this intent
        // reaches the service object above.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 90000000;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(store);
        ComponentName c = new ComponentName(store.packageName,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(c);
        pm.addServiceIfNotPresent(c);
        pm.addIntentFilterForService(c, new IntentFilter(bind.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, c, service);

        mainlib.initialize(app);
        idle(0);
        // That referrer is expected to store code 3 and log installref3 once.
        assertEquals(3, AdPrefs.getReferrer(app));
        assertEquals(1, logs("installref3").size());
        // A second initialize must not query the service again, so asked stays at 1.
        mainlib.initialize(app);
        idle(0);
        assertEquals(1, asked[0]);
    }

    @Test
    public void referrerCodesAndInstallInfo() {
        mainlib.setSendInstallInfo(false);
        String[] refs = {"x=1", "adsplayload&utm_medium=organic", "utm_source=x&utm_medium=organic",
                "utm_source=google-play", "com.android.chrome", "utm_source=a&af_tranid=1", "youtubeads", "af_tranid=2"};
        // Expected code for each referrer at the same index; passing the referrer as the assert
        // message names any input that fails.
        int[] codes = {0, 1, 2, 2, 2, 3, 4, 5};
        for (int i = 0; i < refs.length; i++) {
            mainlib.onInstallReferrer(refs[i]);
            assertEquals(refs[i], codes[i], AdPrefs.getReferrer(app));
        }
        // The three inputs expected to map to 2 each log installref2.
        assertEquals(3, logs("installref2").size());
        // Empty and null referrers must leave the last code, 5, in place.
        mainlib.onInstallReferrer("");
        mainlib.onInstallReferrer(null);
        assertEquals(5, AdPrefs.getReferrer(app));
        assertTrue(logs("installinfo").isEmpty());

        // Enabling logs installinfo at once with the last accepted referrer, af_tranid=2, and each
        // later referrer logs it again.
        mainlib.setSendInstallInfo(true);
        assertTrue(logs("installinfo").get(0).contains("info=af_tranid=2"));
        mainlib.onInstallReferrer("youtubeads");
        assertEquals(2, logs("installinfo").size());
        // Switched off again so later tests start with it disabled.
        mainlib.setSendInstallInfo(false);
    }

    @Test
    public void coverScreenShowsAndClosesAfter1200ms() {
        ms m = Robolectric.buildActivity(ms.class).setup().get();
        TextView text = (TextView) ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Loading ad", text.getText().toString());
        // Still open at 1150 ms and finishing by 1200 ms, which brackets its close delay.
        idle(1150);
        assertFalse(m.isFinishing());
        idle(50);
        assertTrue(m.isFinishing());
    }
}
