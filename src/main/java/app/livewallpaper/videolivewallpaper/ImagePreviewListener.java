package app.livewallpaper.videolivewallpaper;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

class ImagePreviewListener
    implements com.bumptech.glide.request.RequestListener<Drawable>
  {
    final WallPPreviewImageActivity activity;

    ImagePreviewListener(WallPPreviewImageActivity previewActivity)
    {
      this.activity = previewActivity;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean firstResource)
    {
      // Duration 1 is Toast.LENGTH_LONG. Returning false leaves the failure to the loader's
      // default handling.
      Toast.makeText(this.activity.getApplicationContext(), "Sorry Wallpaper not Load!", 1).show();
      return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean firstResource)
    {
      // Returning false lets the loader still put the drawable into its target after the loading
      // screen is hidden.
      this.activity.loadingScreen.setVisibility(8);
      this.activity.getSupportActionBar().hide();
      return false;
    }
  }
