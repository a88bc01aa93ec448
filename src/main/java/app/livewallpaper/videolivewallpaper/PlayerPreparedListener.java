/*
 * Prepared listener for VideoPlayer that notifies the optional callback first, then starts the
 * static VideoPlayer.player.
 */
package app.livewallpaper.videolivewallpaper;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayer.PlayerCallback callback;

    PlayerPreparedListener(VideoPlayer.PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (callback != null) {
            callback.onPrepared();
        }
        VideoPlayer.player.start();
    }
}
