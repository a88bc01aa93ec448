/*
 * Click handler that opens the download screen for the parallax category on show, passing its
 * categoryIndex as CAT_INDEX.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.Intent;
import android.view.View;

class OpenDownloadClickListener implements View.OnClickListener {
    final ParallaxWallActivity activity;

    OpenDownloadClickListener(ParallaxWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(activity, DownloadParallaxWallActivity.class);
        intent.putExtra("CAT_INDEX", activity.categoryIndex);
        // Request code 99 lets this activity recognize the download screen's result when it
        // returns.
        activity.startActivityForResult(intent, 99);
    }
}
