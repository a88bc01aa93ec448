/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.f.a_2;

/** Handed the scene once it is created. */
public interface b_2 {
    void a(c.a.c.b.e scene);
}
