/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.c.b;

/** Scene: holds the background and draws it. */
public class e {
    private c.a.c.b.a.a_2 background;
    private boolean backgroundEnabled;
    private float x, y;

    public void a(c.a.c.b.a.a_2 background) {
        this.background = background;
    }

    public void a(boolean enabled) {
        backgroundEnabled = enabled;
    }

    /** Position of the scene's own children (the background is drawn at the camera). */
    public void d(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(org.andengine.opengl.util.d glState, c.a.b.a.a_2 camera) {
        if (backgroundEnabled && background != null) {
            background.a(glState, camera);
        }
    }
}
