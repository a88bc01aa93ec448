/* Stand-in for Google Mobile Ads (not served by Maven Central): plain, no network; see stubs/README.md. */
package com.google.android.gms.ads;

/** Ad listener; told when an ad is closed. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
