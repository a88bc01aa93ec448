package app.livewallpaper.videolivewallpaper;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports every event as handled, so no other touch handling runs for the view
 * it is attached to.
 */
class TouchConsumeListener implements View.OnTouchListener {
    final WallPGalleryActivity activity;

    TouchConsumeListener(WallPGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
