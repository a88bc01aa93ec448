/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.opengl.texture;

/** Texture options (filtering); only the one the service uses. */
public class TextureOptions {
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

    public final boolean bilinear;

    private TextureOptions(boolean bilinear) {
        this.bilinear = bilinear;
    }
}
