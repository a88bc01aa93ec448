package app.livewallpaper.videolivewallpaper;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

/**
 * One shared, muted, looping player for URL playback. Any new URL stops and releases the previous
 * player first.
 */
public class VideoPlayer {
    static MediaPlayer player = null;
    private static String currentUrl;

    public static void play(Context context, String url, Surface surface, PlayerCallback callback) {
        // A call with the same URL is skipped only while that URL is playing. During preparation
        // isPlaying() is false, so the player is rebuilt.
        if (currentUrl != null && currentUrl.equals(url) && player != null && player.isPlaying())
            return;
        stop();

        currentUrl = url;
        player = new MediaPlayer();
        player.setVolume(0, 0);
        player.setOnPreparedListener(new PlayerPreparedListener(callback));
        try {
            // A failure here is logged and ends the setup: a player with no source cannot prepare.
            player.setDataSource(url);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        player.setSurface(surface);
        player.setLooping(true);
        player.setOnBufferingUpdateListener(new PlayerBufferingListener(callback));
        player.prepareAsync();
    }

    /**
     * Clearing currentUrl here keeps the next play() from matching a player that has been
     * released. stop() is called only while playing: a player still preparing refuses it.
     */
    public static void stop() {
        if (player != null) {
            currentUrl = null;
            if (player.isPlaying())
                player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    public interface PlayerCallback {

        void onPrepared();

        void onBufferingUpdate(int perc);
    }
}
