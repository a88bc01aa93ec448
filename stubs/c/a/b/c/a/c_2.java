/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.b.c.a;

/** Resolution policy: the surface size the engine renders at. */
public class c_2 {
    public final float width;
    public final float height;

    public c_2(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
