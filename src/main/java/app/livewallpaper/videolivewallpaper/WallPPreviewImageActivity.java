package app.livewallpaper.videolivewallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import app.livewallpaper.videolivewallpaper.core.WallpaperItem;

import com.bumptech.glide.Glide;

/**
 * Full-screen preview of a still: the item named by the SECTION and POSITION extras, from its local
 * file or, when remote, from the content server.
 */
public class WallPPreviewImageActivity extends AppCompatActivity {

    View loadingScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        setSupportActionBar(findViewById(R.id.toolbar));
        loadingScreen = findViewById(R.id.loading_screen);
        WallpaperItem item = PreviewItems.item(this);
        if (item == null) {
            finish();
            return;
        }
        Glide.with(this).load(PreviewItems.source(this, item, false))
                .listener(new ImagePreviewListener(this))
                .into((ImageView) findViewById(R.id.preview_image));
    }
}
