/*
 * A screen that plays the preview of one video wallpaper. The item comes from the SECTION and
 * POSITION extras through PreviewItems, and its source is the local file or, for a remote item,
 * the server's video URL. Playback through VideoPlayer starts only once the SurfaceView's surface
 * exists, and it is stopped when that surface or the activity goes.
 */
package app.livewallpaper.videolivewallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import app.livewallpaper.videolivewallpaper.core.WallpaperItem;

/**
 * Preview of a video: the item named by the SECTION and POSITION extras plays on a surface through
 * VideoPlayer, and stops when the screen goes.
 */
public class WallPPreviewGifActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /** Told when the video is ready. */
    interface Helper {
        void onLoaded();
    }

    ProgressBar progressBar;
    View loadingScreen;
    Helper helper;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_gif);
        setSupportActionBar(findViewById(R.id.toolbar));
        progressBar = findViewById(R.id.progress_bar);
        loadingScreen = findViewById(R.id.loading_screen);
        WallpaperItem item = PreviewItems.item(this);
        // PreviewItems.item gives null for a missing or out-of-range section or position; the
        // screen then closes before it registers any surface callback.
        if (item == null) {
            finish();
            return;
        }
        source = PreviewItems.source(this, item, true);
        ((SurfaceView) findViewById(R.id.preview_surface)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs only after onCreate has set source, because the callback is registered after that
        // line.
        VideoPlayer.play(getApplicationContext(), source, holder.getSurface(), new GifPreviewListener(this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopped both here and in onDestroy, so playback ends whichever of the two happens first.
        VideoPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        VideoPlayer.stop();
        super.onDestroy();
    }
}
