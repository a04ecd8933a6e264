/*
 * Keeps one analytics Tracker for the whole app, built lazily from the ga_tracker XML
 * configuration.
 */
package com.brivanix.localtheme100.applocktheme.application;

import android.app.Application;

import com.brivanix.localtheme76.applocktheme.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AppLockThemeApplication extends Application {

    private Tracker tracker;

    /**
     * Synchronized so concurrent first calls create only one tracker; turning dry run off lets
     * hits actually be sent.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.ga_tracker);
            GoogleAnalytics.getInstance(this).setDryRun(false);
        }
        return tracker;
    }

}
