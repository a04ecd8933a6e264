// Stand-in for the analytics library's event hit builder, under the ProGuard name that the app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class p {

    private final Map<String, String> hit = new HashMap<String, String>();

    public p a(final String category) {
        hit.put("&ec", category);
        return this;
    }

    public p b(final String action) {
        hit.put("&ea", action);
        return this;
    }

    public Map<String, String> a() {
        hit.put("&t", "event");
        return new HashMap<String, String>(hit);
    }
}
