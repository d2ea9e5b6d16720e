package app.cleaner.common.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;

/**
 * Holds the apps that the speed screen lists. scan() refills the list.
 */
public class RunningAppManager {

    private static final RunningAppManager instance = new RunningAppManager();

    public ArrayList<RunningApp> runningApps = new ArrayList<>();

    public static RunningAppManager getInstance() {
        return instance;
    }

    /**
     * Replaces the list with the installed apps that are neither system apps nor stopped, leaving
     * out this app.
     */
    public void scan(Context context) {
        runningApps.clear();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            if ((info.flags & ApplicationInfo.FLAG_STOPPED) != 0) continue;
            if (info.packageName.equals(context.getPackageName())) continue;
            runningApps.add(new RunningApp(info));
        }
    }
}
