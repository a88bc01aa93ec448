package app.livewallpaper.videolivewallpaper;

import android.app.Activity;
import android.content.SharedPreferences;

import app.livewallpaper.videolivewallpaper.core.Category;
import app.livewallpaper.videolivewallpaper.core.WallpaperItem;

/**
 * What the two preview screens show: the item named by their SECTION and POSITION extras.
 */
final class PreviewItems {

    static WallpaperItem item(Activity activity) {
        Category category = Category.getCategory(activity.getIntent().getIntExtra("SECTION", -1));
        int position = activity.getIntent().getIntExtra("POSITION", -1);
        return category == null || position < 0 || position >= category.getCount() ? null : category.getItem(position);
    }

    /** The local file, or the item's file on the content server (its video when video is true). */
    static String source(Activity activity, WallpaperItem item, boolean video) {
        if (!item.isRemote()) return item.getPath();
        SharedPreferences prefs = activity.getSharedPreferences("WALLPAPERS_PREFS", Activity.MODE_PRIVATE);
        return video ? AppUtils.getVideoPath(item.getPath(), prefs) : AppUtils.getPremiumFilePath(item.getPath(), prefs);
    }
}
