/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package org.andengine.engine.camera;

/** Camera: the visible rectangle of the scene. */
public class Camera {
    private float x, y, width, height;
    private boolean resizeOnSurfaceSizeChanged;

    public Camera(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setResizeOnSurfaceSizeChanged(boolean resizeOnSurfaceSizeChanged) {
        this.resizeOnSurfaceSizeChanged = resizeOnSurfaceSizeChanged;
    }

    /** Centers the camera on (centerX, centerY). */
    public void setCenter(float centerX, float centerY) {
        x = centerX - width / 2;
        y = centerY - height / 2;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
