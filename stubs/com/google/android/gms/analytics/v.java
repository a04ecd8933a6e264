// Stand-in for the analytics library's tracker, under the ProGuard name that the app calls: it writes hits to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class v {

    private final l analytics;
    private String screenName;

    v(final l analytics) {
        this.analytics = analytics;
    }

    public void a(final String screenName) {
        this.screenName = screenName;
    }

    public void a(final Map<String, String> hit) {
        if (!analytics.dryRun) {
            Log.i("Analytics", "screen=" + screenName + " " + hit);
        }
    }
}
