/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.opengl.c.c;

/** Texture region: a part of an atlas, the size of the source it was made from. */
public class b_2 {
    private final float width;
    private final float height;

    public b_2(float width, float height) {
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
