/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Sprite: a texture region drawn at a position. */
public class Sprite extends RectangularShape {
    private final TextureRegion region;

    public Sprite(float x, float y, TextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y);
        this.region = region;
    }

    @Override
    public float getWidthScaled() {
        return region.getWidth();
    }

    @Override
    public float getHeightScaled() {
        return region.getHeight();
    }
}
