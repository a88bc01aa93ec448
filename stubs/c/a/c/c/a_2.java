/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.c.c;

/** Shape: something with a size that draws itself at its position. */
public abstract class a_2 {
    protected final float x;
    protected final float y;

    protected a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Width. */
    public abstract float f();

    /** Height. */
    public abstract float e();

    /** Draws at the current translation of the GL state. */
    public void a(org.andengine.opengl.util.d glState, c.a.b.a.a_2 camera) {
        glState.draw(this, x, y);
    }
}
