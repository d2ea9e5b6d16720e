package app.cleaner.common.base.util;

import android.content.pm.ApplicationInfo;

/**
 * One app found by RunningAppManager's scan.
 */
public class RunningApp {

    public ApplicationInfo appict;

    public RunningApp(ApplicationInfo appict) {
        this.appict = appict;
    }
}
