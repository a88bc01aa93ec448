/*
 * Shows the list of wallpaper categories as thumbnail rows that open the category's screen on tap.
 * The adapter keeps its own copy of the category list, replaced as a whole through setWallpapers.
 * onBindViewHolder resolves an icon path for each row and hands it, with the row index and
 * category, to the view holder, which loads the icon with Glide. On click the holder starts
 * ParallaxWallActivity for 3D categories or WallPGalleryActivity otherwise, passing the row index
 * as CAT_INDEX. Any exception while building or binding a row opens the error screen through
 * AppUtils.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.livewallpaper.videolivewallpaper.core.Category;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.CategoryViewHolder> {
    private final Context context;
    SharedPreferences prefs;
    private List<Category> wallpapers;

    public WallpaperAdapter(Context context, List<Category> wallpapers, SharedPreferences prefs) {
        this.context = context;
        // Copies the list, so later changes to the caller's list do not reach the adapter until
        // setWallpapers is called.
        this.wallpapers = new ArrayList<>(wallpapers);
        this.prefs = prefs;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View categoryView = LayoutInflater.from(context).inflate(R.layout.recyclerview_category, parent, false);
        final CategoryViewHolder categoryViewHolder = new CategoryViewHolder(categoryView, context);
        return categoryViewHolder;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        try {
            Category wallpaper = wallpapers.get(position);
            String thumb;
            // The first two rows first look for a local icon at the mydatapath preference plus the
            // icon name; if that file exists, its path is used directly.
            if (position == 0 || position == 1) {
                if (new File(prefs.getString("mydatapath", null) + wallpaper.getIcon()).exists()) {
                    thumb = prefs.getString("mydatapath", null) + wallpaper.getIcon();
                } else {
                    // Otherwise icons ending in .gif, .jpg, .jpeg or .png go through
                    // getPremiumFilePath and any other name through getSafePremiumPath; for
                    // example "sky.png" takes the first helper and "sky.webp" the second.
                    if (wallpaper.getIcon().endsWith(".gif") || wallpaper.getIcon().endsWith(".jpg") || wallpaper.getIcon().endsWith(".jpeg") || wallpaper.getIcon().endsWith(".png")) {
                        thumb = AppUtils.getPremiumFilePath(wallpaper.getIcon(), prefs);
                    } else {
                        thumb = AppUtils.getSafePremiumPath(wallpaper.getIcon(), prefs);
                    }
                }
            } else {
                // Rows from index 2 on skip the local file check and apply the same suffix rule.
                if (wallpaper.getIcon().endsWith(".gif") || wallpaper.getIcon().endsWith(".jpg") || wallpaper.getIcon().endsWith(".jpeg") || wallpaper.getIcon().endsWith(".png")) {
                    thumb = AppUtils.getPremiumFilePath(wallpaper.getIcon(), prefs);
                } else {
                    thumb = AppUtils.getSafePremiumPath(wallpaper.getIcon(), prefs);
                }
            }
            // Position and category are set on every bind because rows are reused and the click
            // listener reads them at tap time.
            holder.loadThumbnail(thumb);
            holder.setPosition(position);
            holder.setWallpaper(wallpaper);
        } catch (Exception e) {
            // Any failure while resolving or loading, such as a null icon name, sends the user to
            // the error screen.
            AppUtils.startErrorActivity(context);
        }
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    /**
     * Refills the adapter's own list instead of adopting the argument, then redraws every row.
     */
    public void setWallpapers(List<Category> wallpapers) {
        this.wallpapers.clear();
        this.wallpapers.addAll(wallpapers);
        notifyDataSetChanged();
    }

    /**
     * Represents the main category views the user will visually
     * interact with.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row index of the last bind, passed on as CAT_INDEX.
         */
        private int position;

        private Category wallpaper;
        private ImageView thumbnail = null;
        private AppCompatActivity activity = null;

        public CategoryViewHolder(View itemView, Context context) {
            super(itemView);
            try {
                thumbnail = itemView.findViewById(R.id.imageView);
                // If the context is not an AppCompatActivity, the cast throws and the error screen opens. In that
                // case no click listener is set.
                activity = (AppCompatActivity) context;
                itemView.setOnClickListener(new CategoryClickListener());
            } catch (Exception e) {
                AppUtils.startErrorActivity(context);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setWallpaper(Category wallpaper) {
            this.wallpaper = wallpaper;
        }

        public void loadThumbnail(String thumb) {
            // Glide is given the activity, so the load follows that activity's lifecycle; the
            // loading_image drawable shows until the icon arrives.
            RequestBuilder<Drawable> request = Glide.with(activity).load(thumb);
            request.apply(RequestOptions.placeholderOf(R.drawable.loading_image));
            request.into(thumbnail);
        }

        class CategoryClickListener implements View.OnClickListener {

            @Override
            public void onClick(final View view) {
                openWallpaper();
            }

            private void openWallpaper() {
                Intent intent = null;
                // 3D categories open ParallaxWallActivity and all others WallPGalleryActivity,
                // both with the row index as CAT_INDEX.
                if (wallpaper.isThreeD())
                    intent = new Intent(activity, ParallaxWallActivity.class);
                else
                    intent = new Intent(activity, WallPGalleryActivity.class);
                intent.putExtra("CAT_INDEX", position);
                // setFlags replaces any earlier flags, leaving only NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }
}
