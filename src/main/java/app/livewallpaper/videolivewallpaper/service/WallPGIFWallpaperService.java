/*
 * Plays the app's live wallpaper file as video on the wallpaper surface through the shared
 * WallpaperVideoPlayer, starting when the wallpaper becomes visible and stopping when it is
 * hidden. Each GifEngine keeps the holder from onSurfaceCreated and reads its speed from
 * WALLPAPERS_PREFS, rereading it when "GIF_ID" or "GIF_SPEED" changes. A new speed is used from
 * the next start on.
 */
package app.livewallpaper.videolivewallpaper.service;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.livewallpaper.videolivewallpaper.AppUtils;
import app.livewallpaper.videolivewallpaper.WallpaperVideoPlayer;
import app.livewallpaper.videolivewallpaper.core.WallpaperFiles;

public class WallPGIFWallpaperService extends WallpaperService {

    /**
     * Replaced by each onCreateEngine call, so it holds only the latest engine.
     */
    private GifEngine engine;

    @Override
    public Engine onCreateEngine() {
        engine = new GifEngine();
        return this.engine;
    }

    class GifEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener{

        private SurfaceHolder surfaceHolder;
        private float gifSpeed;
        // true while the shared player plays on this engine's surface
        private boolean playing;

        public GifEngine() {
            SharedPreferences prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
            this.gifSpeed = prefs.getFloat("GIF_SPEED", 1f);

            // Stays registered until onSurfaceDestroyed; later changes are no longer seen.
            prefs.registerOnSharedPreferenceChangeListener(this);
        }


        /**
         * Does nothing before a surface exists; otherwise plays the URI of the live wallpaper file
         * at the current speed.
         */
        private void startGif() {
                if(surfaceHolder != null) {
                    WallpaperVideoPlayer.play(getApplicationContext(), AppUtils.getUriForFile(getApplicationContext(), getPackageName(), WallpaperFiles.getLiveWall(getApplicationContext(), true)), surfaceHolder.getSurface(), gifSpeed);
                    playing = true;
                }
        }

        /**
         * Stops the shared player even when this engine was not the one playing.
         */
        private void stopGif() {
            WallpaperVideoPlayer.stop();
            playing = false;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Another engine, such as the home screen's, may be playing by now.
            if (playing) stopGif();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Android can pass a null key when preferences are cleared.
            if (key == null) return;

            // A "GIF_ID" change rereads only the speed.
            if(key.equals("GIF_ID") || key.equals("GIF_SPEED")) {
                this.gifSpeed = prefs.getFloat("GIF_SPEED", 1f);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder = holder;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(GifEngine.this);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                startGif();
            } else {
                stopGif();
            }
        }

    }


}
