/*
 * Forwards MediaPlayer buffering percentages to an optional callback; with a null callback the
 * updates are dropped.
 */
package app.livewallpaper.videolivewallpaper;

import android.media.MediaPlayer;

final class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoPlayer.PlayerCallback callback;

    PlayerBufferingListener(VideoPlayer.PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (callback != null)
            callback.onBufferingUpdate(percent);
    }
}
