/*
 * Runnable owned by a save task that records wallpaper type "0" in the "activity" preferences and
 * then opens the system live wallpaper screen. From API 16 it asks for the preview of
 * MyWallpaperService directly; below that it opens the general live wallpaper chooser.
 */
package app.livewallpaper.videolivewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.livewallpaper.videolivewallpaper.service.MyWallpaperService;

class ChangeWallpaperRunnable implements Runnable
    {
        final CustomizeParallaxWallActivity.SaveWallpaperTask owner;

        ChangeWallpaperRunnable(CustomizeParallaxWallActivity.SaveWallpaperTask owner)
        {
            this.owner = owner;
        }

        @Override
        public void run()
        {
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                SharedPreferences prefs = owner.activity.getSharedPreferences("activity", Context.MODE_PRIVATE);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the new type can be read before the wallpaper screen starts.
                prefs.edit().putString("type", "0").apply();
                intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(owner.activity, MyWallpaperService.class));
            }
            else
            {
                intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                SharedPreferences prefs = owner.activity.getSharedPreferences("activity", Context.MODE_PRIVATE);
                prefs.edit().putString("type", "0").apply();
            }
            owner.activity.startActivity(intent);
        }
    }
