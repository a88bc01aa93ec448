/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.c.b.a;

/** Background: a plain color that fills the camera before the scene's children are drawn. */
public class a_2 {
    private final float red, green, blue;

    public a_2(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void a(org.andengine.opengl.util.d glState, c.a.b.a.a_2 camera) {
        glState.clearColor = new float[]{red, green, blue};
    }
}
