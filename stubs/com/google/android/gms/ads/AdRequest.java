/* Stand-in for Google Mobile Ads (not served by Maven Central): plain, no network; see stubs/README.md. */
package com.google.android.gms.ads;

/** Ad request, made by its builder. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
