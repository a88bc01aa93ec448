/*
 * Plays a muted, looping video from a Uri onto a given Surface at a chosen speed, keeping at most
 * one static MediaPlayer. play() releases any earlier player, configures a new one and prepares it
 * asynchronously; the nested prepared handler then starts the static player.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

public class WallpaperVideoPlayer {
    private static MediaPlayer player = null;

    public static void play(Context context, Uri src, Surface surface, float speed) {
        if (player != null)
            stop();

        player = new MediaPlayer();
        player.setVolume(0, 0);
        player.setOnPreparedListener(new PlayerPreparedHandler());

        try {
            player.setDataSource(context, src);
            player.setSurface(surface);
            player.setLooping(true);
            // Speed is applied only from API 23, where PlaybackParams exists; on older versions
            // the video plays at normal speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams params = player.getPlaybackParams();
                params.setSpeed(speed);
                player.setPlaybackParams(params);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("WallPMediaPlayerWall", "Error while setting data source in media player: " + src.getPath());
            e.printStackTrace();
        }

    }


    /**
     * Stops only a playing player, then resets and releases it and clears the field for the next
     * play().
     */
    public static void stop() {
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    static class PlayerPreparedHandler implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            player.start();
        }
    }
}
