/*
 * Click handler that hands the activity's own mediaPicker field, read at click time, to its
 * startPicker method.
 */
package app.livewallpaper.videolivewallpaper;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {
    final WallPMainActivity activity;

    MainActionClickListener(WallPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startPicker(activity.mediaPicker);
    }
}
