/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.entity.shape;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/** Shape: something with a size that draws itself at its position. */
public abstract class RectangularShape {
    protected final float x;
    protected final float y;

    protected RectangularShape(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public abstract float getWidthScaled();

    public abstract float getHeightScaled();

    /** Draws at the current translation of the GL state. */
    public void onDraw(GLState glState, Camera camera) {
        glState.draw(this, x, y);
    }
}
