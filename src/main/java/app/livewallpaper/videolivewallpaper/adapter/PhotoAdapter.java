/*
 * Shows a grid of one category's wallpapers and passes a tapped item to the hosting download
 * activity. setItems replaces the list and refreshes the grid. onCreateViewHolder builds each cell
 * with its selection overlay visible and registers the adapter as click listener. onBindViewHolder
 * loads a jpg thumbnail found from the item's zip path and tags the cell with its position.
 * onClick reads the tag back and calls downloadWallpaper, which requires the context given to the
 * constructor to be a DownloadParallaxWallActivity. Paths are resolved through AppUtils helpers
 * using the preferences from the constructor.
 */
package app.livewallpaper.videolivewallpaper.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.livewallpaper.videolivewallpaper.AppUtils;
import app.livewallpaper.videolivewallpaper.DownloadParallaxWallActivity;
import app.livewallpaper.videolivewallpaper.R;
import app.livewallpaper.videolivewallpaper.core.Category;
import app.livewallpaper.videolivewallpaper.core.WallpaperItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    int itemCount = 0;
    Context context;
    private ArrayList<WallpaperItem> items = new ArrayList<>();
    SharedPreferences prefs;
    Category category;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        FrameLayout cell;

        ImageView photo;
        RelativeLayout selection;

        public PhotoViewHolder(View v) {
            super(v);
        }
    }

    private void loadThumbnail(int position, PhotoViewHolder holder) {
        // the thumbnail shares the item's path with "jpg" in place of "zip"
        String filePath = this.items.get(position).getPath().replace("zip", "jpg");
        // The rewritten path, for example "sets/a.zip" becoming "sets/a.jpg", goes through
        // AppUtils.getSafePremiumPath together with the preferences, and Glide loads the result.
        String thumbPath = AppUtils.getSafePremiumPath(filePath, this.prefs);



        // The placeholder drawable stays in the cell until Glide has the image.
        RequestBuilder<Drawable> thumbRequest = Glide.with(this.context).load(thumbPath);
        thumbRequest.apply(RequestOptions.placeholderOf(R.drawable.thumb));
        thumbRequest.into(holder.photo);
        // Holders are reused, so the tag is rewritten on every bind; onClick depends on it.
        holder.cell.setTag(position);
    }

    public PhotoAdapter(Context context, SharedPreferences prefs, Category category) {
        this.context = context;
        this.prefs = prefs;
        this.category = category;
    }

    public void setItems(ArrayList<WallpaperItem> items) {
        this.items.clear();
        // The caller's list is copied, so the adapter's contents change only through setItems.
        this.items.addAll(items);
        this.itemCount = items.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        loadThumbnail(position, (PhotoViewHolder)holder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flGridCell:
                // The Integer tag from loadThumbnail is turned into text and parsed back into the
                // tapped position.
                int positionFound = Integer.parseInt("" + v.getTag());
                // The activity receives the path from getPremiumFile, the item's raw path and the
                // tapped position. Casting the context throws ClassCastException if the adapter
                // was built with any other context.
                String filePath = AppUtils.getPremiumFile(this.items.get(positionFound).getPath(), this.prefs);
                ((DownloadParallaxWallActivity)this.context).downloadWallpaper(filePath, this.items.get(positionFound).getPath(), positionFound);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_photo_grid, parent, false);
        PhotoViewHolder mainGroup = new PhotoViewHolder(view);
        mainGroup.cell = view.findViewById(R.id.flGridCell);

        // Height is the screen width / 1.8 plus 20dp, e.g. a 1080px-wide screen gives 600px +
        // dpToPx(20).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (AppUtils.getScreenWidth() / 1.8d) + AppUtils.dpToPx(20.0f));
        // As in the folder grid, all cells get the same height whatever their image size.
        mainGroup.cell.setLayoutParams(params);
        // One listener for every cell; the flGridCell id is what onClick switches on.
        mainGroup.cell.setOnClickListener(this);
        mainGroup.photo = view.findViewById(R.id.ivPhoto);
        mainGroup.selection = view.findViewById(R.id.ivSelection);
        // The selection overlay is shown on every photo cell, while folder cells keep the
        // layout's default.
        mainGroup.selection.setVisibility(View.VISIBLE);
        return mainGroup;
    }
}
