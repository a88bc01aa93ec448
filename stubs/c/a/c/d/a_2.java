/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.c.d;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Sprite: a texture region drawn at a position. */
public class a_2 extends c.a.c.c.a_2 {
    private final org.andengine.opengl.c.c.b_2 region;

    public a_2(float x, float y, org.andengine.opengl.c.c.b_2 region, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y);
        this.region = region;
    }

    @Override
    public float f() {
        return region.getWidth();
    }

    @Override
    public float e() {
        return region.getHeight();
    }
}
