/* Stand-in for Google Mobile Ads (not served by Maven Central): plain, no network; see stubs/README.md. */
package com.google.android.gms.ads;

/** Ad request, made by its builder a_2. */
public class c_2 {
    public static class a_2 {
        /** Build. */
        public c_2 a() {
            return new c_2();
        }
    }
}
