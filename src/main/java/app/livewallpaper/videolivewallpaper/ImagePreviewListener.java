package app.livewallpaper.videolivewallpaper;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

class ImagePreviewListener
    implements b.a.a.g.d<Drawable>
  {
    final WallPPreviewImageActivity activity;

    ImagePreviewListener(WallPPreviewImageActivity previewActivity)
    {
      this.activity = previewActivity;
    }

    @Override
    public boolean a(b.a.a.c.b.z exception, Object model, b.a.a.g.a.h<Drawable> target, boolean firstResource)
    {
      // Duration 1 is Toast.LENGTH_LONG. Returning false leaves the failure to the loader's
      // default handling.
      Toast.makeText(this.activity.getApplicationContext(), "Sorry Wallpaper not Load!", 1).show();
      return false;
    }

    @Override
    public boolean a(Drawable drawable, Object model, b.a.a.g.a.h<Drawable> target, b.a.a.c.a_2 dataSource, boolean firstResource)
    {
      // Returning false lets the loader still put the drawable into its target after the loading
      // screen is hidden.
      this.activity.loadingScreen.setVisibility(8);
      this.activity.getSupportActionBar().i();
      return false;
    }
  }
