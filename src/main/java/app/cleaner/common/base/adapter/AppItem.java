package app.cleaner.common.base.adapter;

import android.graphics.drawable.Drawable;

/**
 * One row of the speed screen's list: an app's icon and label.
 */
public class AppItem {

    public Drawable icon;
    public String name;
}
