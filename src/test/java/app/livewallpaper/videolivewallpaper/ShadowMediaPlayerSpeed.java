/*
 * Replaces MediaPlayer's playback params in Robolectric tests with one held value, so code that
 * reads the speed, changes it and writes it back sees what it last set.
 */
package app.livewallpaper.videolivewallpaper;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Host fix: Robolectric's MediaPlayer has no playback params (getPlaybackParams gives null). */
@Implements(value = MediaPlayer.class, isInAndroidSdk = false)
public class ShadowMediaPlayerSpeed extends ShadowMediaPlayer {
    /**
     * Starts as a default PlaybackParams, so a read before any set returns an object.
     */
    private PlaybackParams params = new PlaybackParams();

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        // Stores the given object itself, so passing null makes later reads return null.
        this.params = params;
    }
}
