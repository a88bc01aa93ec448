/* Stand-in for the 3D engine (not served by Maven Central): a plain replacement that lets MyWallpaperService run; see stubs/README.md. */
package c.a.b.c;

/** Screen orientation of the engine. */
public enum e {
    PORTRAIT_SENSOR
}
