/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.b.c;

/** Render options. */
public class d {
    public boolean dithering;

    public void a(boolean dithering) {
        this.dithering = dithering;
    }
}
