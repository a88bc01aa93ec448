/* Stand-in for Google Mobile Ads (not served by Maven Central): plain, no network; see stubs/README.md. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Banner view: an empty frame where the banner would show. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request; with no network there is none to show. */
    public void loadAd(AdRequest request) {
    }
}
