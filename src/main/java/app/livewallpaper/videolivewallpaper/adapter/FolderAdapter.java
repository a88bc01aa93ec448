/*
 * Shows a grid of downloaded wallpaper folders and opens the display screen for the folder that is
 * tapped. Each cell loads the thumb.jpg inside its folder, which sits under the directory stored
 * in the "path" preference. setFolders replaces the list and refreshes the grid.
 * onCreateViewHolder builds every cell and registers the adapter itself as the click listener.
 * onBindViewHolder stores the cell's position as its tag. onClick reads that tag back to choose
 * the folder and writes the folder name under "wallPfolder" in WALLPAPERS_PREFS before starting
 * DisplayParallaxWallActivity.
 */
package app.livewallpaper.videolivewallpaper.adapter;

import android.content.Context;
import android.content.Intent;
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
import app.livewallpaper.videolivewallpaper.DisplayParallaxWallActivity;
import app.livewallpaper.videolivewallpaper.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Tracks the size of the last list passed to setFolders.
     */
    int itemCount = 0;
    Context context;
    /**
     * The adapter owns this list: setFolders copies into it, so later changes to the caller's list
     * only show after another setFolders call.
     */
    private ArrayList<String> folders = new ArrayList<>();
    SharedPreferences prefs;

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        FrameLayout cell;

        ImageView photo;
        RelativeLayout selection;

        public FolderViewHolder(View v) {
            super(v);
        }
    }

    private void loadThumbnail(int position, FolderViewHolder holder) {
        // For example, path "/data/w" and folder "ocean" give "/data/w/ocean/thumb.jpg". String
        // concatenation turns an unset "path" into the text "null".
        String thumbPath = this.prefs.getString("path", null) + "/" + folders.get(position) + "/thumb.jpg";
        RequestBuilder<Drawable> thumbRequest = Glide.with(this.context).load(thumbPath);
        thumbRequest.apply(RequestOptions.placeholderOf(R.drawable.thumb));
        thumbRequest.into(holder.photo);
        // RecyclerView reuses holders for other positions, so the tag must be rewritten on every
        // bind for onClick to find the right folder.
        holder.cell.setTag(position);
    }

    public FolderAdapter(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    public void setFolders(ArrayList<String> folders) {
        // Clearing first makes the call a full replace; duplicate names in the input are kept as
        // separate cells.
        this.folders.clear();
        this.folders.addAll(folders);
        this.itemCount = folders.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        loadThumbnail(position, (FolderViewHolder)holder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flGridCell:
                // The tag is the Integer set in loadThumbnail; joining it to "" gives text that
                // parseInt reads back.
                int positionFound = Integer.parseInt("" + v.getTag());
                SharedPreferences sp = this.context.getSharedPreferences("WALLPAPERS_PREFS", Context.MODE_PRIVATE);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the started activity can already read the folder.
                sp.edit().putString("wallPfolder", this.folders.get(positionFound)).apply();

                context.startActivity(new Intent(context, DisplayParallaxWallActivity.class));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_photo_grid, parent, false);
        FolderViewHolder mainGroup = new FolderViewHolder(view);
        mainGroup.cell = view.findViewById(R.id.flGridCell);

        // Width follows the parent. Height depends only on screen width, so every cell is the same
        // height whatever the image size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (AppUtils.getScreenWidth() / 1.8d) + AppUtils.dpToPx(20.0f));
        mainGroup.cell.setLayoutParams(params);
        // One listener serves all cells; onClick tells them apart by view id and tag.
        mainGroup.cell.setOnClickListener(this);
        mainGroup.photo = view.findViewById(R.id.ivPhoto);
        mainGroup.selection = view.findViewById(R.id.ivSelection);

        return mainGroup;
    }
}
