/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.b.c;

/** Engine options: orientation, resolution policy, camera and render options. */
public class b_2 {
    public final boolean fullscreen;
    public final e orientation;
    public final c.a.b.c.a.c_2 resolutionPolicy;
    public final c.a.b.a.a_2 camera;
    private final d renderOptions = new d();

    public b_2(boolean fullscreen, e orientation, c.a.b.c.a.c_2 resolutionPolicy, c.a.b.a.a_2 camera) {
        this.fullscreen = fullscreen;
        this.orientation = orientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public d d() {
        return renderOptions;
    }
}
