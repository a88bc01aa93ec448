/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/** Background: a plain color that fills the camera before the scene's children are drawn. */
public class Background {
    private final float red, green, blue;

    public Background(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void onDraw(GLState glState, Camera camera) {
        glState.clearColor = new float[]{red, green, blue};
    }
}
