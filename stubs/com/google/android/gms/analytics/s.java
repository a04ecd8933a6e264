// Stand-in for the analytics library's screen-view hit builder, under the ProGuard name that the app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class s {

    public Map<String, String> a() {
        final Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "screenview");
        return hit;
    }
}
