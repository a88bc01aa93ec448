/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.b.a;

/** Camera: the visible rectangle of the scene. */
public class a_2 {
    private float x, y, width, height;
    private boolean hudEnabled;

    public a_2(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void a(boolean enabled) {
        hudEnabled = enabled;
    }

    /** Centers the camera on (centerX, centerY). */
    public void a(float centerX, float centerY) {
        x = centerX - width / 2;
        y = centerY - height / 2;
    }

    public float l() {
        return width;
    }

    public float i() {
        return height;
    }
}
