/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;

/** Texture region factory: places a source on an atlas and gives its region. */
public class TextureRegionFactory {
    public static TextureRegion createFromSource(BitmapTextureAtlas atlas, FileBitmapTextureAtlasSource source, int x, int y) {
        atlas.addTextureAtlasSource(source);
        return new TextureRegion(source.width, source.height);
    }

    public static TextureRegion createFromSource(BitmapTextureAtlas atlas, FileBitmapTextureAtlasSource source, int x, int y, boolean rotated) {
        return createFromSource(atlas, source, x, y);
    }
}
