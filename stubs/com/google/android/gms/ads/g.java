/* Stand-in for Google Mobile Ads (not served by Maven Central): plain, no network; see stubs/README.md. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Interstitial ad. With no network there is no ad content: once loaded (a with a request), show (b)
 * closes the empty ad at once, which its listener is told; before that, show does nothing.
 */
public class g {
    private final Context context;
    private String adUnitId;
    private a listener;
    private boolean loaded;

    public g(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void a(a listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(c_2 request) {
        loaded = true;
    }

    /** Show. */
    public void b() {
        if (loaded && listener != null) {
            listener.a();
        }
    }
}
