package app.livewallpaper.videolivewallpaper;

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
      // 8 is View.GONE, which hides the loading screen once playback is ready.
      this.activity.loadingScreen.setVisibility(8);
      this.activity.getSupportActionBar().hide();
      // Failures in the helper's onLoaded are swallowed, so preparation still counts as finished.
      try
      {
        if (this.activity.helper != null)
          this.activity.helper.onLoaded();
      }
      catch (Exception e)
      {
      }
    }
  }
