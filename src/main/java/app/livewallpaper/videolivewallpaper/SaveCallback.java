package app.livewallpaper.videolivewallpaper;

import android.widget.Toast;

import java.io.File;

import app.livewallpaper.videolivewallpaper.storage.FileCopyTask;

class SaveCallback implements FileCopyTask.FileCopyCallback {
    final WallPGalleryActivity activity;
    final String path;

    SaveCallback(WallPGalleryActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(Integer progress) {
    }

    /**
     * After a finished copy it registers the file at path in the media store, then shows the
     * toast; a failed copy does neither.
     */
    @Override
    public void onFinished(boolean result) {
        if (!result) return;
        WallPGalleryActivity.registerImage(activity, new File(path));
        Toast.makeText(activity.getApplicationContext(), "Wallpaper Saved Successfully!", Toast.LENGTH_LONG).show();
    }
}
