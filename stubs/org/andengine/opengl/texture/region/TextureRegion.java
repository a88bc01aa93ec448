/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.opengl.texture.region;

/** Texture region: a part of an atlas, the size of the source it was made from. */
public class TextureRegion {
    private final float width;
    private final float height;

    public TextureRegion(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
