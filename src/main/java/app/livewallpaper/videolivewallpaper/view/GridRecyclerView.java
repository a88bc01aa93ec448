/*
 * A RecyclerView subclass with only the XML-inflation constructor, adding no behaviour of its own.
 */
package app.livewallpaper.videolivewallpaper.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the 3D grids.
 */
public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
