/*
 * Runs the app as a phone would, from its launcher intent to the home screen, and prints what the
 * home screen shows. reportMachineFigures copies this machine's memory from /proc/meminfo and the
 * root disk's size into the shadows before anything starts, so the screens read real numbers.
 * print walks the view tree depth-first and writes texts and determinate bar levels in layout
 * order.
 */
package com.pellatia.app.litecleaner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here, from its launcher intent and prints what the
 * home screen shows. The normal test run leaves it out; README names the command. As a phone
 * would, the host reports this machine's memory and disk figures.
 */
public class StartApp extends HostTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        reportMachineFigures(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LauncherActivity> splash =
                Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        // Six seconds lets the splash run its timers and start whatever comes next.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next;
        // Each start that is not home is handed back to the splash, until the home intent arrives
        // or the queue is empty.
        while ((next = shadowOf(splash.get()).getNextStartedActivity()) != null
                && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            // the foreground start brings the singleTask splash back: it gets the intent
            splash.newIntent(next);
        }
        // Home is built from the intent the splash started, with its extras.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("Home screen:");
        print(home.getWindow().getDecorView());
    }

    private static void reportMachineFigures(Context app) throws Exception {
        long total = 0, available = 0;
        // meminfo gives kB, so a MemTotal of 16384000 becomes 16,777,216,000 bytes; a missing key
        // leaves 0.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            String[] f = line.split("\\s+");
            if (f[0].equals("MemTotal:")) total = Long.parseLong(f[1]) * 1024;
            if (f[0].equals("MemAvailable:")) available = Long.parseLong(f[1]) * 1024;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        File root = new File("/");
        // Byte counts become whole blocks of the shadow's block size; usable space is reported as
        // both free and available.
        int blocks = (int) (root.getTotalSpace() / ShadowStatFs.BLOCK_SIZE);
        int free = (int) (root.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, free, free);
    }

    private static void print(View view) {
        // A hidden view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
            System.out.println("  [bar " + ((ProgressBar) view).getProgress() + "%]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
