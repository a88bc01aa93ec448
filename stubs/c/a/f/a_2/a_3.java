/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.f.a_2;

/** Told when the resources are created. */
public interface a_3 {
    void a();
}
