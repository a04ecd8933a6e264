// Stand-in for the analytics library's entry class, under the ProGuard name that the app calls; no registry serves it.
package com.google.android.gms.analytics;

import android.content.Context;

public class l {

    private static l instance;
    boolean dryRun;

    public static synchronized l a(final Context context) {
        if (instance == null) {
            instance = new l();
        }
        return instance;
    }

    public v a(final int configResId) {
        return new v(this);
    }

    public void a(final boolean dryRun) {
        this.dryRun = dryRun;
    }
}
