/* Stand-in for the carousel layout manager (not served by Maven Central): a small working replacement; see stubs/README.md. */
package com.azoft.carousellayoutmanager;

import android.view.View;

/** Zoom post-layout listener: the further an item is from the center, the smaller it shows. */
public class CarouselZoomPostLayoutListener {
    /** distance: 0 at the center, 1 at the edge. */
    public void transformChild(View child, float distance) {
        float scale = 1f - Math.min(distance, 1f) * 0.3f;
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
