/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.BitmapFactory;

import java.io.File;

/** File bitmap source: an image file and its size, read from the file (0 x 0 when unreadable). */
public class FileBitmapTextureAtlasSource {
    public final File file;
    public final int width;
    public final int height;

    private FileBitmapTextureAtlasSource(File file, int width, int height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    public static FileBitmapTextureAtlasSource create(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new FileBitmapTextureAtlasSource(file, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
