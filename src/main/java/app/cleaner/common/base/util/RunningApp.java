package app.cleaner.common.base.util;

import android.content.pm.ApplicationInfo;

/**
 * One app found by RunningAppManager's scan.
 */
public class RunningApp {

    public ApplicationInfo appInfo;

    public RunningApp(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
}
