/*
 * Fills the about screen's two text views when it is created: the app label from resources and the
 * version name read from this package's PackageInfo.
 */
package com.pellatia.app.litecleaner;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and version. Back closes it.
 */
public class AboutActivity extends AppCompatActivity {

    public TextView nameText;
    public TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // These lookups must follow setContentView, because the views exist only once the layout
        // is inflated.
        nameText = findViewById(R.id.about_name_txt);
        versionText = findViewById(R.id.about_version_txt);

        nameText.setText(getString(R.string.app_name));
        // If the package lookup throws, the stack trace is printed and the version view keeps
        // whatever text the layout gave it.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // this app's own package is always installed
            e.printStackTrace();
        }
    }
}
