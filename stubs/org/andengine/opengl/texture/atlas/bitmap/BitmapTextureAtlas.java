/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;

import java.util.ArrayList;
import java.util.List;

/** Bitmap texture atlas: the sources placed on it, loaded into and unloaded from the manager. */
public class BitmapTextureAtlas {
    private final TextureManager manager;
    public final int width;
    public final int height;
    public final TextureOptions options;
    private final List<FileBitmapTextureAtlasSource> sources = new ArrayList<>();

    public BitmapTextureAtlas(TextureManager manager, int width, int height, TextureOptions options) {
        this.manager = manager;
        this.width = width;
        this.height = height;
        this.options = options;
    }

    public void addTextureAtlasSource(FileBitmapTextureAtlasSource source) {
        sources.add(source);
    }

    public void load() {
        manager.load(this);
    }

    public void unload() {
        manager.unload(this);
    }

    public void clearTextureAtlasSources() {
        sources.clear();
    }
}
