/*
 * Glide listener for one gallery row that shows the row's preview button once its thumbnail has
 * loaded.
 */
package app.livewallpaper.videolivewallpaper;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ThumbnailRequestListener implements RequestListener<Drawable> {
    final GalleryAdapter adapter;
    final GalleryAdapter.GalleryViewHolder holder;

    ThumbnailRequestListener(GalleryAdapter adapter, GalleryAdapter.GalleryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * On failure the preview button stays hidden as onBindViewHolder left it; returning false lets
     * Glide apply its own error handling to the target.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    /**
     * Returning false lets Glide put the image into the target itself.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.getPreviewButton().setVisibility(View.VISIBLE);
        return false;
    }
}
