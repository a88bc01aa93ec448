package app.livewallpaper.videolivewallpaper;

import android.graphics.drawable.Drawable;
import android.view.View;

import b.a.a.c.a_2;
import b.a.a.c.b.z;
import b.a.a.g.a.h;
import b.a.a.g.d;

/**
 * Attached to every gallery thumbnail load. Binding hides the preview button, and this listener is
 * what shows it again.
 */
class ThumbnailRequestListener implements d<Drawable> {
    final GalleryAdapter adapter;
    final GalleryAdapter.GalleryViewHolder holder;

    ThumbnailRequestListener(GalleryAdapter adapter, GalleryAdapter.GalleryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean a(z e, Object model, h<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, h<Drawable> target, a_2 dataSource, boolean isFirstResource) {
        // The preview button only reappears once this callback fires for this holder. The other
        // callback leaves it hidden.
        holder.getPreviewButton().setVisibility(View.VISIBLE);
        return false;
    }
}
