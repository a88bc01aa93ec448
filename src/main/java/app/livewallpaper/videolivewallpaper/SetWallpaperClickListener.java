/*
 * Click handler on the parallax display screen that records type "1" in the "activity"
 * preferences, where ChangeWallpaperRunnable records "0", then opens the system live wallpaper
 * screen. From API 16 it targets MyWallpaperService's preview directly; below that it shows the
 * general live wallpaper chooser.
 */
package app.livewallpaper.videolivewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import app.livewallpaper.videolivewallpaper.service.MyWallpaperService;

class SetWallpaperClickListener implements View.OnClickListener
    {
        final DisplayParallaxWallActivity activity;

        SetWallpaperClickListener(DisplayParallaxWallActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(final View view)
        {
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, MyWallpaperService.class));
            }
            else
            {
                intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            // The type is written before startActivity, so it is already stored when the wallpaper
            // screen opens.
            SharedPreferences prefs = activity.getSharedPreferences("activity", Context.MODE_PRIVATE);
            prefs.edit().putString("type", "1").apply();
            activity.startActivity(intent);
        }
    }
