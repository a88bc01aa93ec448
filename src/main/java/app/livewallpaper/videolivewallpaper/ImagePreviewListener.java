/*
 * Glide listener for WallPPreviewImageActivity that reports a failed load with a long toast and,
 * on success, hides the loading screen and action bar.
 */
package app.livewallpaper.videolivewallpaper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

class ImagePreviewListener
    implements com.bumptech.glide.request.RequestListener<Drawable>
  {
    /**
     * The activity whose loading screen and action bar the callbacks change.
     */
    final WallPPreviewImageActivity activity;

    ImagePreviewListener(WallPPreviewImageActivity previewActivity)
    {
      this.activity = previewActivity;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean firstResource)
    {
      // Returning false leaves the failure to the loader's default handling.
      Toast.makeText(this.activity.getApplicationContext(), "Sorry Wallpaper not Load!", Toast.LENGTH_LONG).show();
      return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean firstResource)
    {
      this.activity.loadingScreen.setVisibility(View.GONE);
      this.activity.getSupportActionBar().hide();
      // Returning false lets Glide go on to set the drawable on its target, so the image is still
      // displayed.
      return false;
    }
  }
