/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.util.GLState;

/** Scene: holds the background and draws it. */
public class Scene {
    private Background background;
    private boolean backgroundEnabled;
    private float x, y;

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setBackgroundEnabled(boolean enabled) {
        backgroundEnabled = enabled;
    }

    /** Position of the scene's own children (the background is drawn at the camera). */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(GLState glState, Camera camera) {
        if (backgroundEnabled && background != null) {
            background.onDraw(glState, camera);
        }
    }
}
