/*
 * Binds the items of one wallpaper category into a grid of thumbnail rows. For each position
 * onBindViewHolder picks a thumbnail path, decides which lock overlays and action buttons show,
 * and starts a Glide load whose listener reveals the preview button once the image arrives. Each
 * view holder keeps the category position and item index from its last bind and wires its buttons
 * once, in the constructor. The button listeners read those stored values at click time and
 * forward them to the static WallPGalleryActivity.instance, or start the preview activity chosen
 * at bind time.
 */
package app.livewallpaper.videolivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.livewallpaper.videolivewallpaper.core.Category;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    LayoutInflater inflater;
    private Context context;
    private Category wallpaper;
    private SharedPreferences prefs;

    /**
     * The category supplies the item count, paths and flags; prefs is only passed through to the
     * AppUtils path helpers.
     */
    public GalleryAdapter(Category categoryWallpaper, Context context, SharedPreferences prefs) {
        this.wallpaper = categoryWallpaper;
        this.context = context;
        this.prefs = prefs;
        inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to parent itself.
        View imageRowView = LayoutInflater.from(context).inflate(R.layout.image_row_gallery_item, parent, false);
        GalleryViewHolder galleryViewHolder = new GalleryViewHolder(imageRowView, context);
        return galleryViewHolder;
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        // Rows are reused, so each bind first hides the preview button and lock overlays left from
        // the row's previous item; the preview button comes back only when
        // ThumbnailRequestListener sees this thumbnail load.
        holder.getPreviewButton().setVisibility(View.GONE);
        holder.getLockView().setVisibility(View.GONE);
        holder.getUnlockView().setVisibility(View.GONE);
        holder.getThumbnail().setPadding(1, 1, 1, 1);
        // Live categories preview in WallPPreviewGifActivity and the others in
        // WallPPreviewImageActivity; the preview listener reads this choice when clicked.
        holder.setTargetActivity(wallpaper.isLive() ? WallPPreviewGifActivity.class : WallPPreviewImageActivity.class);
        // Section is the category's own position and position is the item's index inside it; both
        // travel to the click handlers and the preview extras.
        holder.setSectionPosition(wallpaper.getPosition(), position);
        // Checks the suffix as mp4, then gif, then png, otherwise jpg; for example "x/beach.mp4"
        // gives "mp4", and the replace below turns it into "x/beach.jpg", so the thumbnail is the
        // same name with a jpg suffix. A path already ending in jpg stays unchanged.
        String extension = wallpaper.getItemPath(position).endsWith("mp4") ? "mp4" : wallpaper.getItemPath(position).endsWith("gif") ? "gif" : wallpaper.getItemPath(position).endsWith("png") ? "png" : "jpg";
        String thumbnailPath = "";
        // Remote items resolve their thumbnail through getSafePremiumPath and show the locked
        // overlays while hiding the unlock overlay.
        if (wallpaper.getItem(position).isRemote()) {
            thumbnailPath = AppUtils.getSafePremiumPath(wallpaper.getItemPath(position).replace(extension, "jpg"), prefs);
            holder.getUnlockView().setVisibility(View.GONE);
            holder.getLockedView().setVisibility(View.VISIBLE);
            holder.getLockView().setVisibility(View.VISIBLE);
        } else {
            // Local items resolve through toSafePath, hide both lock overlays and show the unlock
            // overlay.
            thumbnailPath = AppUtils.toSafePath(wallpaper.getItemPath(position).replace(extension, "jpg"), prefs);
            holder.getLockedView().setVisibility(View.GONE);
            holder.getLockView().setVisibility(View.GONE);
            holder.getUnlockView().setVisibility(View.VISIBLE);
            // Animated items offer the fast and slow speed buttons, still images offer save and
            // share instead, so in this branch only one of the two pairs is visible.
            if (wallpaper.getItem(position).isAnimated()) {
                holder.getFastButton().setVisibility(View.VISIBLE);
                holder.getSlowButton().setVisibility(View.VISIBLE);
                holder.getSaveButton().setVisibility(View.GONE);
                holder.getShareButton().setVisibility(View.GONE);

            } else {
                holder.getFastButton().setVisibility(View.GONE);
                holder.getSlowButton().setVisibility(View.GONE);
                holder.getSaveButton().setVisibility(View.VISIBLE);
                holder.getShareButton().setVisibility(View.VISIBLE);

            }
        }
        // Loads the jpg thumbnail; the loading_thunb drawable shows until it arrives.
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(thumbnailPath);
        // The listener only toggles the preview button and returns false, so Glide still places
        // the image itself.
        request.listener(new ThumbnailRequestListener(this, holder));
        request.apply(RequestOptions.placeholderOf(R.drawable.loading_thunb));
        // Reads the holder's private thumbnail field directly, which Java allows from the
        // enclosing class.
        request.into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        // One row per item in the category.
        return wallpaper.getCount();
    }

    /**
     * Holds one row's views and the section and position of the item last bound to it. Listeners
     * are created once per holder and read these fields when clicked, so a recycled row acts on
     * the item it currently shows.
     */
    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private RoundedImageView thumbnail = null;
        private ImageButton downloadButton = null;
        private ImageButton setButton = null;
        private ImageButton previewButton = null;
        private ImageButton slowButton = null;
        private ImageButton fastButton = null;
        private ImageButton saveButton = null;
        private ImageButton shareButton = null;
        private LottieAnimationView animationView;
        private RelativeLayout lockedView;
        private RelativeLayout lockView;
        private RelativeLayout unlockView;
        /**
         * Both stay 0 until setSectionPosition runs during the first bind.
         */
        private int position;
        private int section;
        /**
         * Activity class for the preview intent, null until the first bind sets it.
         */
        private Class targetActivity;

        public GalleryViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            thumbnail = itemView.findViewById(R.id.imageView);
            downloadButton = itemView.findViewById(R.id.downloadButton);
            animationView = itemView.findViewById(R.id.animation_view);
            lockedView = itemView.findViewById(R.id.locked_view);
            lockView = itemView.findViewById(R.id.lock);
            unlockView = itemView.findViewById(R.id.unlock);
            downloadButton.setOnClickListener(new DownloadClickListener());
            setButton = itemView.findViewById(R.id.setButton);
            previewButton = itemView.findViewById(R.id.previewButton);
            slowButton = itemView.findViewById(R.id.slowButton);
            fastButton = itemView.findViewById(R.id.fastButton);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            // Each listener is an inner class of this holder, so it reaches the holder's current
            // section, position and target class.
            previewButton.setOnClickListener(new PreviewClickListener());
            slowButton.setOnClickListener(new SlowClickListener());
            fastButton.setOnClickListener(new FastClickListener());
            shareButton.setOnClickListener(new ShareClickListener());
            saveButton.setOnClickListener(new SaveClickListener());
            setButton.setOnClickListener(new SetClickListener());
        }

        public RoundedImageView getThumbnail() {
            return this.thumbnail;
        }

        /**
         * Takes the section first and the item position second, the reverse of the field order.
         */
        public void setSectionPosition(int section, int position) {
            this.position = position;
            this.section = section;
        }

        public void setTargetActivity(Class targetActivity) {
            this.targetActivity = targetActivity;
        }

        public RelativeLayout getLockView() {
            return lockView;
        }

        public RelativeLayout getLockedView() {
            return lockedView;
        }

        public RelativeLayout getUnlockView() {
            return unlockView;
        }

        public ImageButton getFastButton() {
            return fastButton;
        }

        public ImageButton getPreviewButton() {
            return previewButton;
        }

        public ImageButton getSaveButton() {
            return saveButton;
        }

        public ImageButton getShareButton() {
            return shareButton;
        }

        public ImageButton getSlowButton() {
            return slowButton;
        }

        /**
         * Opens the preview chosen at bind time with SECTION and POSITION extras, then swaps the
         * default transition for a slide in from the bottom; the cast needs the holder's context
         * to be an Activity.
         */
        class PreviewClickListener implements View.OnClickListener {
            @Override
            public void onClick(final View view) {
                openPreview();
            }

            private void openPreview() {
                Intent intent = new Intent(context, targetActivity);
                intent.putExtra("SECTION", section);
                intent.putExtra("POSITION", position);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
            }
        }

        /**
         * Forwards to applyWallpaper; this and the forwarding listeners below need
         * WallPGalleryActivity.instance to be set when the click happens.
         */
        class SetClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                handleSet();
            }

            private void handleSet() {
                WallPGalleryActivity.instance.applyWallpaper(section, position);
            }
        }

        /**
         * Forwards the stored section and item index to saveWallpaper.
         */
        class SaveClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                handleSave();
            }

            private void handleSave() {
                WallPGalleryActivity.instance.saveWallpaper(section, position);
            }
        }

        /**
         * Forwards the stored section and item index to shareWallpaper.
         */
        class ShareClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                handleShare();
            }

            private void handleShare() {
                WallPGalleryActivity.instance.shareWallpaper(section, position);
            }
        }

        /**
         * Forwards to speedUp; this button is shown only for animated local items.
         */
        class FastClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                handleFast();
            }

            private void handleFast() {
                WallPGalleryActivity.instance.speedUp(section, position);
            }
        }

        /**
         * Forwards to slowDown; shown under the same condition as the fast button.
         */
        class SlowClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                handleSlow();
            }

            private void handleSlow() {
                WallPGalleryActivity.instance.slowDown(section, position);
            }
        }

        /**
         * Forwards the stored section and item index to startDownload.
         */
        class DownloadClickListener implements View.OnClickListener {
            @Override
            public void onClick(final View view) {
                handleDownload();
            }

            private void handleDownload() {
                WallPGalleryActivity.instance.startDownload(section, position);
            }
        }
    }
}
