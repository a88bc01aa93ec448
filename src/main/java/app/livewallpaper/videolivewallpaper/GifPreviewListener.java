/*
 * Relays VideoPlayer callbacks to a WallPPreviewGifActivity: buffering progress drives its
 * progress bar, and readiness hides the action bar and notifies its helper.
 */
package app.livewallpaper.videolivewallpaper;

import android.view.View;

class GifPreviewListener
    implements VideoPlayer.PlayerCallback
  {
    final WallPPreviewGifActivity activity;

    GifPreviewListener(WallPPreviewGifActivity previewActivity)
    {
      this.activity = previewActivity;
    }

    @Override
    public void onBufferingUpdate(int progress)
    {
      this.activity.progressBar.setProgress(progress);
    }

    @Override
    public void onPrepared()
    {
      // Hides the loading screen once playback is ready.
      this.activity.loadingScreen.setVisibility(View.GONE);
      this.activity.getSupportActionBar().hide();
      try
      {
        // The helper is optional, and any exception from onLoaded is swallowed so the preview
        // stays shown.
        if (this.activity.helper != null)
          this.activity.helper.onLoaded();
      }
      catch (Exception e)
      {
      }
    }
  }
