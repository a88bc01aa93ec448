/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.f.a_2;

/** Told when the scene is populated. */
public interface c_2 {
    void a();
}
